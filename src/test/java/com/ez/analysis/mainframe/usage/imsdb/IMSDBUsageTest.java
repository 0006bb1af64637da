/*
 * Checks the IMS DB report, which groups databases and terminals under their own headers with the
 * programs, statements and source lines that use them. The full run is checked in three fixed
 * slices, a database or terminal parameter keeps one tree, and a limited run is built through
 * LimitedRuns.
 */
package com.ez.analysis.mainframe.usage.imsdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class IMSDBUsageTest {

	private static final String ID = IMSDBDescriptor.MAINFRAME_IMSDB_USAGE;

	@Test
	void databasesAndTerminalsWithTheirPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		List<String> paydb = List.of("IMS Databases", "  PAYDB", "    Cobol", "      PAYROLL", "        GU", "          PAYROLL (line 130)",
				"        REPL", "          PAYROLL (line 140)");
		List<String> term01 = List.of("IMS Terminals", "  TERM01", "    Cobol", "      BILLING", "        ISRT", "          BILLING (line 95)");
		assertEquals(List.of("IMS Databases", "  CUSTDB", "    Cobol", "      BILLING", "        ISRT", "          BILLING (line 90)"),
				rows.subList(0, 6));
		// In the full run PAYDB sits under CUSTDB's "IMS Databases" header, so the header is
		// dropped from the expected list and rows 6 to 12 are PAYDB's seven rows.
		assertEquals(paydb.subList(1, paydb.size()), rows.subList(6, 13));
		assertEquals(term01, rows.subList(13, rows.size()));
		// a database or a terminal keeps only its rows (IMSDBQueryBuilder restricts to the kind picked)
		assertEquals(paydb, UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDB=PAYDB")));
		assertEquals(term01, UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDB=TERM01")));
		// a limit of 1 on statement types keeps one statement of PAYROLL
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IMSDBFilter(null), "STMT_TYPE", 1), true);
		int payroll = limited.indexOf("      PAYROLL");
		// The slice runs from after PAYROLL up to the terminals header: the limit message, then GU
		// with its line, so REPL is cut.
		assertEquals(List.of("        Statement Type limit reached, more results are not shown", "        GU", "          PAYROLL (line 130)"),
				limited.subList(payroll + 1, limited.indexOf("IMS Terminals")));
	}
}
