/*
 * Checks that what the user sets in the filter area of the usage viewer takes effect on the next
 * run: a value typed in a cell, one picked from a combo, a check box cleared, or an entry moved up
 * or down. Each test starts a run for one descriptor id and opens the filter table through Gui. It
 * acts on the table's cells by row name and column header, presses Filter, and reads the results
 * tree back through UsageRuns. A limit out of range is refused with a message box. That box is
 * answered by a Gui.whenOpens handler registered before the edit, so the handler is polling when
 * the dialog blocks. Every test disposes the viewer's shell in finally, so the next test starts
 * without the window.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.example.UsageRuns;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

/** The filter area: values edited, entries moved, Filter pressed; refused values. */
class FilterAreaTest {

	private static final String COBOL = CobolDescriptor.MAINFRAME_COBOL_USAGE;
	/**
	 * A descriptor id passed to UsageRuns.run in the same way as the Cobol descriptor constant.
	 */
	private static final String SQL_TABLES = "com.ez.analysis.mainframe.usage.sqltables";

	@Test
	void editedValueIsUsedWhenFilterIsPressed() throws Exception {
		UsageViewer viewer = UsageRuns.run(COBOL);
		try {
			// This is the unfiltered baseline of three programs that the PAY* filter must narrow
			// to one.
			assertEquals(List.of("BILLING", "PAYROLL", "REPORTS"), Gui.top(viewer));
			Table table = Gui.showFilters(viewer);
			Gui.edit(table, "Program", "Filter", "PAY*");
			assertEquals("PAY*", Gui.cell(table, "Program", "Filter"));
			// the includes are no longer asked for
			TableItem include = table.getItem(2);
			// setChecked alone notifies no listener, so the Selection event with detail CHECK is
			// sent as a click on the check box would send it; without the event the viewer would
			// still ask for the includes.
			include.setChecked(false);
			Event check = new Event();
			check.item = include;
			check.detail = SWT.CHECK;
			table.notifyListeners(SWT.Selection, check);
			Gui.filter(viewer);
			assertEquals(List.of("PAYROLL"), Gui.top(viewer));
			// Rows are indented two spaces per level; only the Paragraphs category is left under
			// PAYROLL because the includes row was unchecked.
			assertEquals(List.of("PAYROLL", "  Paragraphs", "    CALC-PAY", "    MAIN-PARA", "    WRITE-REPORT"), UsageRuns.rows(viewer));
			// The summary records each filter as name(filter; limit); 10 is the default limit that
			// the limit test below sees restored.
			assertTrue(Gui.summary(viewer).contains("Program(PAY*; 10)"), Gui.summary(viewer));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void valuePickedFromAComboIsUsedWhenFilterIsPressed() throws Exception {
		UsageViewer viewer = UsageRuns.run("com.ez.analysis.mainframe.usage.ddcl");
		try {
			assertEquals(List.of("Dialogue", "File", "Record", "Screen", "Set"), Gui.top(viewer));
			Table table = Gui.showFilters(viewer);
			// The combo editor has no Text field, so activateAny is used instead of activate.
			CCombo types = (CCombo) Gui.activateAny(table, "DDCL Element Types", "Filter");
			types.select(List.of(types.getItems()).indexOf("Record"));
			// select() fires no event, so Selection and then DefaultSelection are sent as a pick
			// and its commit.
			types.notifyListeners(SWT.Selection, new Event());
			types.notifyListeners(SWT.DefaultSelection, new Event());
			assertEquals("Record", Gui.cell(table, "DDCL Element Types", "Filter"));
			Gui.filter(viewer);
			assertEquals(List.of("Record", "  ORDER", "    WITHIN"), UsageRuns.rows(viewer));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void movedEntryMakesTheNextRunGroupByIt() throws Exception {
		UsageViewer viewer = UsageRuns.run(SQL_TABLES);
		try {
			assertEquals(List.of("CUSTOMER", "EMPLOYEE"), Gui.top(viewer));
			Table table = Gui.showFilters(viewer);
			Gui.click(table, table.getItem(1));
			// Moving row 1 up puts it at index 0, which gives the order checked on the next line.
			Gui.press(Gui.button(Gui.shell(viewer), "Move the selected filter up"));
			assertEquals(List.of("Program", "SQL Table", "Statement Type"), names(table));
			Gui.click(table, table.getItem(2));
			// Up and then down on row 2 returns the same order, so no change is expected on the
			// next line.
			Gui.press(Gui.button(Gui.shell(viewer), "Move the selected filter up"));
			Gui.press(Gui.button(Gui.shell(viewer), "Move the selected filter down"));
			assertEquals(List.of("Program", "SQL Table", "Statement Type"), names(table));
			Gui.filter(viewer);
			// the programs now come first, by language, each with the tables it uses
			List<String> rows = UsageRuns.rows(viewer);
			assertEquals(List.of("Cobol", "PL/I"), Gui.top(viewer));
			assertEquals("    CUSTOMER", rows.get(rows.indexOf("  BILLING") + 1));
			assertEquals("    EMPLOYEE", rows.get(rows.indexOf("  PAYCALC") + 1));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void limitTheValidatorRefusesIsReplacedWithItsMessage() throws Exception {
		UsageViewer viewer = UsageRuns.run(COBOL);
		try {
			Table table = Gui.showFilters(viewer);
			List<String> said = new ArrayList<>();
			// The predicate matches any new shell whose labels mention the limit, so both the
			// refused edits and the empty one below are covered.
			Gui.whenOpens(s -> Gui.labels(s).contains("limit"), s -> {
				said.add(Gui.labels(s));
				Gui.press(Gui.button(s, "OK"));
			});
			// the largest limit the preferences allow for Cobol programs is 200
			Gui.edit(table, "Program", "Limit", "500");
			// settle lets the answer's timer run and rethrows anything that failed inside it.
			Gui.settle();
			assertEquals(1, said.size());
			assertTrue(said.get(0).contains("The limit is outside the allowed range; the default limit is used instead."), said.toString());
			assertEquals("10", Gui.cell(table, "Program", "Limit"));
			Gui.edit(table, "Program", "Limit", "3");
			assertEquals("3", Gui.cell(table, "Program", "Limit"));
			// an empty limit is no number: the default comes back, without a message
			Gui.edit(table, "Program", "Limit", "");
			Gui.settle();
			// The count is still 1, so the empty value opened no second dialog.
			assertEquals(1, said.size());
			assertEquals("10", Gui.cell(table, "Program", "Limit"));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	/**
	 * The text of column 1 is used as the row name for the lookup through cell, so the list only
	 * comes out when column 1 holds the names; otherwise cell fails with no row.
	 */
	private static List<String> names(Table table) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < table.getItemCount(); i++) {
			names.add(Gui.cell(table, table.getItem(i).getText(1), "Name"));
		}
		return names;
	}
}
