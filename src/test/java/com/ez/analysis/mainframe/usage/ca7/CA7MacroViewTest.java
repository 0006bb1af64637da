/*
 * Launches the CA7 macro view by its ID in the example browser and checks the action and result
 * viewer its descriptor carries and the widgets that viewer shows. It also checks that the launch
 * refuses a program input.
 */
package com.ez.analysis.mainframe.usage.ca7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.example.UsageRuns;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class CA7MacroViewTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.ca7macroview";

	@Test
	void opensItsLongResultsViewerAsWritten() throws Exception {
		BrowserManager browser = UsageRuns.start().launch(ID);
		IActionDescriptor descriptor = browser.getCurrentEntryInfo().getDescriptor();
		assertInstanceOf(CA7SearchAction.class, descriptor.getAction());
		assertInstanceOf(LongResultsViewer.class, descriptor.getResultViewer());
		// the unfinished viewer: a label and a virtual table of 1000 rows its lazy provider does not fill
		Composite viewer = (Composite) ((CTabFolder) browser.getControl().getChildren()[0]).getSelection().getControl();
		assertEquals("cucurigu", ((Label) viewer.getChildren()[0]).getText());
		assertEquals(1000, ((Table) viewer.getChildren()[1]).getItemCount());
		// Disposing the browser's shell releases the widgets this launch created.
		browser.getControl().getShell().dispose();
	}

	@Test
	void takesTheWholeProjectOnly() throws Exception {
		// CA7SearchAction.canHandle accepts everything: the start's check (plugin.xml's input classes, CA7AnalysisFilter) refuses
		assertThrows(IllegalArgumentException.class, () -> UsageRuns.start().launch(ID, "program=PAYROLL"));
	}
}
