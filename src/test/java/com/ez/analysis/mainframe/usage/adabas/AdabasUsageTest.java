/*
 * Runs Adabas usage on the example data and checks the printed tree of databases, files, views and
 * the programs using them. It then checks how a view, a file, a database or a program as input
 * narrows the tree, and what a limit of one file leaves. Rows are indented two spaces a level, so
 * the indent tells the level.
 */
package com.ez.analysis.mainframe.usage.adabas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class AdabasUsageTest {

	private static final String ID = AdabasDescriptor.MAINFRAME_ADABAS_USAGE;

	/** the databases, files and views of the tree */
	private static List<String> adabas(List<String> rows) {
		// Keeps rows indented 0, 2 or 4 spaces that start with a non-space: the database, file and
		// view levels. Deeper rows such as languages, programs and statements are dropped.
		return rows.stream().filter(r -> r.matches("( {0}| {2}| {4})\\S.*")).toList();
	}

	@Test
	void databasesFilesViewsWithTheirPrograms() throws Exception {
		// The run without input gives the whole tree that the narrowed runs are compared with.
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("001", "  EMPLOYEES", "    EMPLOYEES-VIEW(EMPL-VIEW)(NATORD)", "  ORDERS", "    ORDERS-VIEW(ORD-VIEW)(NATINV)"),
				adabas(rows));
		int orders = rows.indexOf("  ORDERS");
		// orders + 2 skips the ORDERS row and its view row, so the rest is the language group
		// under that view with its two programs.
		assertEquals(List.of("      Natural", "        NATINV", "          FIND", "            NATINV (line 28)", "        NATORD",
				"          READ LOGICAL", "            NATORD (line 40)"), rows.subList(orders + 2, rows.size()));
		// a view, a file, a database or a program keeps only its rows
		assertEquals(List.of("001", "  ORDERS", "    ORDERS-VIEW(ORD-VIEW)(NATINV)"), adabas(UsageRuns.rows(UsageRuns.run(ID, "EZSourceAdabas=ORDERS-VIEW"))));
		assertEquals(List.of("001", "  EMPLOYEES", "    EMPLOYEES-VIEW(EMPL-VIEW)(NATORD)"),
				adabas(UsageRuns.rows(UsageRuns.run(ID, "EZSourceAdabasFile=EMPLOYEES"))));
		// The only database as input gives exactly the unfiltered rows.
		assertEquals(rows, UsageRuns.rows(UsageRuns.run(ID, "EZSourceAdabasDB=001")));
		assertEquals(List.of("001", "  ORDERS", "    ORDERS-VIEW(ORD-VIEW)(NATINV)", "      Natural", "        NATINV", "          FIND",
				"            NATINV (line 28)"), UsageRuns.rows(UsageRuns.run(ID, "program=NATINV")));
		// a limit of 1 on files keeps one file
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new AdabasFilter(null), "ADABAS_FILE", 1), true);
		// The notice row sits at file level, before the one file kept.
		assertEquals(List.of("001", "  Adabas File limit reached, more results are not shown", "  EMPLOYEES",
				"    EMPLOYEES-VIEW(EMPL-VIEW)(NATORD)"), adabas(limited));
	}
}
