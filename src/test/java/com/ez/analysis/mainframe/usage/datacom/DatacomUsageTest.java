/*
 * Runs Datacom usage and checks the tree of tables, language groups, programs and statements. It
 * then narrows by a table and by a program, and limits the programs to one per table.
 */
package com.ez.analysis.mainframe.usage.datacom;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class DatacomUsageTest {

	private static final String ID = DatacomDescriptor.MAINFRAME_DATACOM_USAGE;

	@Test
	void datacomTablesWithTheirPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("CUS", "  Cobol", "    BILLING", "      READ DATACOM", "        BILLING (line 80)", "    REPORTS",
				"      READ DATACOM", "        REPORTS (line 50)", "EMP", "  Cobol", "    PAYROLL", "      READ DATACOM",
				"        PAYROLL (line 120)"), rows);
		// a Datacom table, or a program, keeps only its rows
		assertEquals(rows.subList(0, rows.indexOf("EMP")), UsageRuns.rows(UsageRuns.run(ID, "EZSourceDatacom=CUS")));
		// A REPORTS input keeps the CUS table and its Cobol group, with only REPORTS under them.
		assertEquals(List.of("CUS", "  Cobol", "    REPORTS", "      READ DATACOM", "        REPORTS (line 50)"),
				UsageRuns.rows(UsageRuns.run(ID, "program=REPORTS")));
		// a limit of 1 on programs keeps one program a table
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new DatacomFilter(null), "PROGRAM", 1), true);
		// Rows indented four spaces are programs. With a limit of 1, CUS keeps BILLING and EMP
		// keeps PAYROLL.
		assertEquals(List.of("BILLING", "PAYROLL"), limited.stream().filter(r -> r.matches("    \\S.*")).map(String::trim).toList());
	}
}
