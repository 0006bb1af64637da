/*
 * Checks two parts of the usage viewer. First, the Enable limits check button: a limit cuts the
 * results and adds a limit row, and turning limits off hides the Limit column and drops the limit
 * from the next run and its summary. Second, the search field and the EZSpinner arrows next to it:
 * they step the tree's selection through the matching rows and show the position as n/m in a
 * label. The arrows are driven by MouseUp, and the search field by the KeyUp that Gui.type sends.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.common.ui.guielements.EZSpinner;
import com.ez.example.UsageRuns;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Limits on and off (EnableLimitsListener), and the spinner over the results (SpinnerController). */
class LimitsTest {

	@Test
	void limitCutsTheResultsUntilLimitsAreTurnedOff() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		try {
			Shell shell = Gui.shell(viewer);
			Table table = Gui.showFilters(viewer);
			// A limit of 2 on three programs leaves two of them, and the row saying the limit was
			// reached is put first.
			Gui.edit(table, "Program", "Limit", "2");
			Gui.filter(viewer);
			// the limit row comes first
			assertEquals(List.of("Program limit reached, more results are not shown", "BILLING", "PAYROLL"), Gui.top(viewer));

			Button limits = Gui.button(shell, "Enable limits");
			// press flips the check button, so a selection of false means that limits are off; the
			// Limit column is hidden by giving it a width of 0.
			Gui.press(limits);
			assertEquals(false, limits.getSelection());
			TableColumn limit = table.getColumn(Gui.column(table, "Limit"));
			assertEquals(0, limit.getWidth());
			Gui.filter(viewer);
			assertEquals(List.of("BILLING", "PAYROLL", "REPORTS"), Gui.top(viewer));
			// With limits off, the summary carries no limit for Program, compared with
			// Program(PAY*; 10) when limits are on.
			assertTrue(Gui.summary(viewer).contains("Program(*)"), Gui.summary(viewer));

			Gui.press(limits);
			assertTrue(limit.getWidth() > 0);
			Gui.filter(viewer);
			assertEquals(3, Gui.top(viewer).size());

			// toggled with the space key: a selection and no mouse-up
			limits.setSelection(false);
			// setSelection fires no event, so Selection is sent alone; the Limit column must hide
			// from that event without a mouse-up.
			limits.notifyListeners(SWT.Selection, new Event());
			assertEquals(0, limit.getWidth());
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void spinnerStepsThroughTheMatchingResults() throws Exception {
		UsageViewer viewer = UsageRuns.run("com.ez.analysis.mainframe.usage.sqltables");
		try {
			Shell shell = Gui.shell(viewer);
			UsageRuns.rows(viewer);
			// Cell editors have the filter table as their parent, so the search field is the Text
			// that lies outside any table.
			Text search = Gui.find(shell, Text.class, t -> !(t.getParent() instanceof Table));
			Label count = Gui.find(shell, Label.class, l -> l.getText().matches("\\d+/\\d+"));
			// UP and DOWN index the spinner's children to find the two arrow controls.
			Control[] arrows = Gui.find(shell, EZSpinner.class, s -> true).getChildren();
			Control up = arrows[EZSpinner.UP];
			Control down = arrows[EZSpinner.DOWN];

			Gui.type(search, "*(line 95)");
			assertEquals("1/1", count.getText());
			assertEquals("PAYROLL (line 95)", selected(viewer));

			// a star on both sides finds the text anywhere in the label
			Gui.type(search, "*illin*");
			assertEquals("1/3", count.getText());
			// Plain text with no star and in lower case finds the same three rows, and the first
			// of them is selected.
			Gui.type(search, "billing");
			assertEquals("1/3", count.getText());
			assertEquals("BILLING", selected(viewer));
			click(down);
			click(down);
			assertEquals("3/3", count.getText());
			assertEquals("BILLING (line 60)", selected(viewer));
			// At the last match a further step down stays at 3/3 and does not wrap around.
			click(down);
			assertEquals("3/3", count.getText());
			click(up);
			assertEquals("2/3", count.getText());
			assertEquals("BILLING (line 70)", selected(viewer));

			// right after a step: no match shows 0/0
			Gui.type(search, "nothing like it");
			assertEquals("0/0", count.getText());
			// A search that finds nothing turns the field red and clears the tree's selection.
			assertEquals(shell.getDisplay().getSystemColor(SWT.COLOR_RED), search.getForeground());
			assertTrue(viewer.getTreeViewer().getSelection().isEmpty());
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	/**
	 * The arrows act on MouseUp, so no Selection event is sent.
	 */
	private static void click(Control arrow) {
		arrow.notifyListeners(SWT.MouseUp, new Event());
	}

	private static String selected(UsageViewer viewer) {
		Object e = ((IStructuredSelection) viewer.getTreeViewer().getSelection()).getFirstElement();
		return ((com.ez.analysis.mainframe.usage.model.ResultElement) e).getDisplayName();
	}
}
