/*
 * Checks the Change Levels Order dialog for the SQL tables usage: OK regroups the results tree in
 * the order the dialog shows, and Cancel leaves the order as it was. The dialog blocks when it
 * opens, so its steps run in a Gui.whenOpens answer registered before the tool item is pressed. In
 * the first test the answer records the dialog table's rows before and after the moves, and these
 * are checked after settle returns.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** The change levels order dialog: the tree regroups in the new order. */
class LevelsOrderTest {

	@Test
	void treeRegroupsInTheNewOrder() throws Exception {
		UsageViewer viewer = UsageRuns.run("com.ez.analysis.mainframe.usage.sqltables");
		try {
			assertEquals(List.of("CUSTOMER", "EMPLOYEE"), Gui.top(viewer));
			List<List<String>> levels = new ArrayList<>();
			Gui.whenOpens(Gui.titled("Change Levels Order"), dialog -> {
				Table table = Gui.find(dialog, Table.class, t -> true);
				levels.add(Gui.rows(table));
				// the statement types first
				Gui.click(table, table.getItem(2));
				// Two moves up take row 2 to the top: SQL Table, Program, Statement Type becomes
				// SQL Table, Statement Type, Program, and then Statement Type, SQL Table, Program.
				Gui.press(Gui.button(dialog, "Move the selected level up"));
				Gui.press(Gui.button(dialog, "Move the selected level up"));
				levels.add(Gui.rows(table));
				Gui.press(Gui.button(dialog, "OK"));
			});
			Gui.press(Gui.toolItem(Gui.shell(viewer), "Change the order of the levels"));
			Gui.settle();
			assertEquals(List.of("SQL Table", "Program", "Statement Type"), levels.get(0));
			assertEquals(List.of("Statement Type", "SQL Table", "Program"), levels.get(1));
			List<String> rows = UsageRuns.rows(viewer);
			assertEquals(List.of("INSERT", "SELECT", "UPDATE"), Gui.top(viewer));
			int select = rows.indexOf("SELECT");
			// Under each statement type come its table, then the language, the program and the
			// statement's line, each two spaces deeper than the level above it.
			assertEquals(List.of("  CUSTOMER", "    Cobol", "      BILLING", "        BILLING (line 60)", "  EMPLOYEE"),
					rows.subList(select + 1, select + 6));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void cancelKeepsTheOrder() throws Exception {
		UsageViewer viewer = UsageRuns.run("com.ez.analysis.mainframe.usage.sqltables");
		try {
			Gui.whenOpens(Gui.titled("Change Levels Order"), dialog -> {
				Table table = Gui.find(dialog, Table.class, t -> true);
				Gui.click(table, table.getItem(1));
				Gui.press(Gui.button(dialog, "Move the selected level up"));
				// A level was moved before Cancel, so the unchanged grouping by table shows that
				// the move was thrown away.
				Gui.press(Gui.button(dialog, "Cancel"));
			});
			Shell shell = Gui.shell(viewer);
			Gui.press(Gui.toolItem(shell, "Change the order of the levels"));
			Gui.settle();
			assertEquals(List.of("CUSTOMER", "EMPLOYEE"), Gui.top(viewer));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}
}
