/*
 * Checks the files report against the sample repository, where each physical file roots a tree of
 * its logical name, language, program, statement and source line. The full run is split at the
 * size of the first expected tree. Runs with a file, logical name or program parameter must give
 * back exactly one such tree.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class FileInPrgUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.files";

	@Test
	void filesWithTheirLogicalNamesProgramsAndStatements() throws Exception {
		List<String> cust = List.of("CUSTFILE", "  CUST-FILE", "    Cobol", "      BILLING", "        WRITE", "          BILLING (line 50)");
		List<String> emp = List.of("EMPFILE", "  EMP-FILE", "    Cobol", "      PAYROLL", "        OPEN", "          PAYROLL (line 44)", "        READ",
				"          PAYROLL (line 62)");
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// CUSTFILE's tree has 6 rows, so rows 0 to 5 are that tree and everything from row 6 on
		// must be EMPFILE's 8 rows.
		assertEquals(cust, rows.subList(0, cust.size()));
		assertEquals(emp, rows.subList(cust.size(), rows.size()));
		// a physical file, a logical name, a program keep only their rows
		assertEquals(cust, UsageRuns.rows(UsageRuns.run(ID, "EZSourceFile=CUSTFILE")));
		assertEquals(emp, UsageRuns.rows(UsageRuns.run(ID, "EZSourceFile=EMP-FILE")));
		assertEquals(emp, UsageRuns.rows(UsageRuns.run(ID, "program=PAYROLL")));
		// two logical names keep the rows of both
		assertEquals(rows, UsageRuns.rows(UsageRuns.run(ID, "EZSourceFile=EMP-FILE", "EZSourceFile=CUST-FILE")));
	}
}
