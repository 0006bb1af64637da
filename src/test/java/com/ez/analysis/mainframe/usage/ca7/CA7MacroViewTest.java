package com.ez.analysis.mainframe.usage.ca7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.example.Start;
import com.ez.example.UsageRuns;
import com.ez.mainframe.projects.info.SampleRepository;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

class CA7MacroViewTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.ca7macroview";

	@Test
	void opensItsLongResultsViewerAsWritten() throws Exception {
		Start start = UsageRuns.start();
		IActionDescriptor descriptor = start.descriptor(ID);
		assertInstanceOf(CA7SearchAction.class, descriptor.getAction());
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		BrowserManager browser = new BrowserManager(shell);
		Throwable[] error = { null };
		browser.launch(descriptor, start.context(ID, start.inputs(SampleRepository.SAMPLE_PROJECT)), (canceled, t) -> error[0] = t);
		assertEquals(null, error[0]);
		assertInstanceOf(LongResultsViewer.class, descriptor.getResultViewer());
		// the unfinished viewer: a label and a virtual table of 1000 rows its lazy provider does not fill
		Composite viewer = (Composite) ((CTabFolder) browser.getControl().getChildren()[0]).getSelection().getControl();
		assertEquals("cucurigu", ((Label) viewer.getChildren()[0]).getText());
		assertEquals(1000, ((Table) viewer.getChildren()[1]).getItemCount());
		shell.dispose();
	}
}
