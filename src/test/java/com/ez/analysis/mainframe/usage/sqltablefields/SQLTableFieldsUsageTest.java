/*
 * Checks the SQL table field usage analysis on the sample project. The tree runs from tables to
 * fields, then languages, programs, statements and source lines. Filters by field, table or
 * program, and a limit on fields, trim that tree.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class SQLTableFieldsUsageTest {

	private static final String ID = SQLTableFieldsDescriptor.MAINFRAME_SQLTABLE_FIELDS_USAGE;

	private static List<String> fields(List<String> rows) {
		// Keeps rows indented exactly two spaces, the field level, and trims them. Limit notices
		// at that level pass the filter too.
		return rows.stream().filter(r -> r.matches("  \\S.*")).map(String::trim).toList();
	}

	@Test
	void fieldsOfTablesWithTheirPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("BALANCE", "CUST_ID", "EMP_ID", "SALARY"), fields(rows));
		// SALARY is the last field, so its block runs from the next row to the end of the tree.
		int salary = rows.indexOf("  SALARY");
		assertEquals(List.of("    Cobol", "      PAYROLL", "        UPDATE", "          PAYROLL (line 110)", "    PL/I",
				"      PAYCALC", "        SELECT", "          PAYCALC (line 40)"), rows.subList(salary + 1, rows.size()));
		// a field, a table or a program keeps only its rows
		assertEquals(List.of("EMPLOYEE", "  SALARY"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceSQLTableField=SALARY")).subList(0, 2));
		assertEquals(List.of("BALANCE", "CUST_ID"), fields(UsageRuns.rows(UsageRuns.run(ID, "EZSourceSQLTable=CUSTOMER"))));
		assertEquals(List.of("SALARY"), fields(UsageRuns.rows(UsageRuns.run(ID, "program=PAYCALC"))));
		// a limit of 1 on fields keeps the first field of each table
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new SQLTableFieldsFilter(null), "SQL_FIELD_TABLE", 1), true);
		// Each table's block starts with the notice and then its first field: BALANCE for CUSTOMER
		// and EMP_ID for EMPLOYEE.
		assertEquals(List.of("SQL Table Field limit reached, more results are not shown", "BALANCE",
				"SQL Table Field limit reached, more results are not shown", "EMP_ID"), fields(limited));
	}
}
