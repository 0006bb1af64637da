/*
 * Checks the OpenTP report, where statement types are the roots, with the programs and source
 * lines under them. A program filter keeps only that program's statements. A limit of one
 * statement type keeps RECEIVE MAP, the first root, after the limit message.
 */
package com.ez.analysis.mainframe.usage.opentp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class OpenTPUsageTest {

	private static final String ID = OpenTPDescriptor.MAINFRAME_OPENTP_USAGE;

	@Test
	void statementsWithTheirPrograms() throws Exception {
		// SEND MAP has two programs, with BILLING listed before REPORTS.
		assertEquals(List.of("RECEIVE MAP", "  BILLING", "    BILLING (line 88)", "SEND MAP", "  BILLING", "    BILLING (line 84)", "  REPORTS",
				"    REPORTS (line 50)"), UsageRuns.rows(UsageRuns.run(ID)));
		// a program keeps only its statements
		assertEquals(List.of("SEND MAP", "  REPORTS", "    REPORTS (line 50)"), UsageRuns.rows(UsageRuns.run(ID, "program=REPORTS")));
		// a limit of 1 on statement types keeps the first one
		assertEquals(List.of("Statement Type limit reached, more results are not shown", "RECEIVE MAP", "  BILLING", "    BILLING (line 88)"),
				LimitedRuns.rows(ID, LimitedRuns.limit(new OpenTPFilter(null), "STMT_TYPE", 1), true));
	}
}
