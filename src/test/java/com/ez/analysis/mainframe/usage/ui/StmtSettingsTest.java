/*
 * Drives the Statement Settings dialog, opened by clicking the Statement Type filter cell's field.
 * On SQL tables, Deselect All plus ticking SELECT makes the cell read SELECT, and the next run
 * shows only SELECT at statement depth. On file usage, Deselect All shows a message and disables
 * OK, and Cancel leaves the cell at All.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.example.UsageRuns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.Test;

/** The statement settings dialog of the statement type filter entry (SQL tables, files in programs). */
class StmtSettingsTest {

	private static final String SQL_TABLES = "com.ez.analysis.mainframe.usage.sqltables";

	@Test
	void pickedStatementTypesAreUsedByTheNextRun() throws Exception {
		UsageViewer viewer = UsageRuns.run(SQL_TABLES);
		try {
			// The unfiltered run already has program rows (four levels deep, eight spaces) before
			// the filter narrows it.
			assertTrue(UsageRuns.rows(viewer).contains("        BILLING (line 70)"));
			Table table = Gui.showFilters(viewer);
			Gui.whenOpens(Gui.titled("Statement Settings"), dialog -> {
				Gui.press(Gui.button(dialog, "Deselect All"));
				check(dialog, "SELECT");
				Gui.press(Gui.button(dialog, "OK"));
			});
			// The handler waits for the dialog that openDialog makes appear.
			openDialog(table);
			Gui.settle();
			assertEquals("SELECT", Gui.cell(table, "Statement Type", "Filter"));
			Gui.filter(viewer);
			List<String> rows = UsageRuns.rows(viewer);
			// Rows indented exactly six spaces (third level, not deeper) are the statement types;
			// after filtering, the only distinct one must be SELECT.
			assertEquals(List.of("      SELECT"), rows.stream().filter(r -> r.startsWith("      ") && !r.startsWith("        ")).distinct().toList());
			assertTrue(rows.containsAll(List.of("        BILLING (line 60)", "        PAYROLL (line 95)", "        PAYCALC (line 40)")), rows.toString());
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void noTypeLeftIsRefusedAndCancelKeepsTheEntry() throws Exception {
		UsageViewer viewer = UsageRuns.run("com.ez.analysis.mainframe.usage.files");
		try {
			Table table = Gui.showFilters(viewer);
			List<String> said = new ArrayList<>();
			Gui.whenOpens(Gui.titled("Statement Settings"), dialog -> {
				Gui.press(Gui.button(dialog, "Deselect All"));
				said.add(Gui.labels(dialog));
				said.add(String.valueOf(Gui.button(dialog, "OK").isEnabled()));
				// SWT's Widget.toString gives "TreeItem {text}", hence the check for "{Files}"
				// among the first item's children.
				said.add(Arrays.toString(Gui.find(dialog, Tree.class, t -> true).getItem(0).getItems()));
				Gui.press(Gui.button(dialog, "Cancel"));
			});
			openDialog(table);
			Gui.settle();
			assertTrue(said.get(0).contains("Select at least one statement type."), said.toString());
			assertEquals("false", said.get(1));
			// the statement groups of File Usage in Programs under "All statements"
			assertTrue(said.get(2).contains("{Files}"), said.get(2));
			// Cancel after a refused selection keeps the earlier value All.
			assertEquals("All", Gui.cell(table, "Statement Type", "Filter"));
			assertFalse(Gui.rows(table).toString().contains("SELECT"));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	/** Clicks the statement type cell, then its field: the dialog opens. */
	private static void openDialog(Table table) {
		// Activating the cell yields its editor field; a left-button MouseUp on it opens the
		// dialog.
		Text field = Gui.activate(table, "Statement Type", "Filter");
		Event up = new Event();
		up.button = 1;
		field.notifyListeners(SWT.MouseUp, up);
	}

	/** Ticks the statement type in the dialog's list of types. */
	private static void check(Shell dialog, String type) {
		// The types list is the table with the CHECK style, telling it apart from other tables in
		// the dialog.
		Table types = Gui.find(dialog, Table.class, t -> (t.getStyle() & SWT.CHECK) != 0);
		for (TableItem item : types.getItems()) {
			if (type.equals(item.getText())) {
				// setChecked sends no event, so a Selection with detail CHECK and the item is sent
				// to let the dialog update OK and its message.
				item.setChecked(true);
				Event e = new Event();
				e.item = item;
				e.detail = SWT.CHECK;
				types.notifyListeners(SWT.Selection, e);
			}
		}
	}
}
