/*
 * Checks the SQL table usage analysis on the sample project: tables, then languages, programs,
 * statements and source lines. Table and program filters keep the matching block, and a table
 * limit of one keeps only the first table.
 */
package com.ez.analysis.mainframe.usage.sqltables;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class SQLTablesUsageTest {

	private static final String ID = SQLTablesDescriptor.MAINFRAME_SQLTABLE_USAGE;

	@Test
	void tablesWithTheirProgramsAndStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("CUSTOMER", "  Cobol", "    BILLING", "      INSERT", "        BILLING (line 70)", "      SELECT",
				"        BILLING (line 60)", "EMPLOYEE", "  Cobol", "    PAYROLL", "      SELECT", "        PAYROLL (line 95)",
				"      UPDATE", "        PAYROLL (line 110)", "  PL/I", "    PAYCALC", "      SELECT", "        PAYCALC (line 40)"), rows);
		// a table, or a program, keeps only its rows
		List<String> employee = UsageRuns.rows(UsageRuns.run(ID, "EZSourceSQLTable=EMPLOYEE"));
		// EMPLOYEE is the last table, so its block runs from its row to the end.
		assertEquals(rows.subList(rows.indexOf("EMPLOYEE"), rows.size()), employee);
		// BILLING appears only under CUSTOMER, so filtering on it gives the whole CUSTOMER block.
		assertEquals(rows.subList(0, rows.indexOf("EMPLOYEE")), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")));
		// a limit of 1 on tables keeps the first one
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new SQLTablesFilter(null), "SQL_TABLE", 1), true);
		// The notice row sits at the top level, before the one table kept.
		assertEquals(List.of("SQL Table limit reached, more results are not shown", "CUSTOMER"),
				limited.stream().filter(r -> !r.startsWith(" ")).toList());
	}
}
