/*
 * Checks the logical IMS DB report, where each logical database lists its logical segment, the
 * physical database and segment under it, then the programs, statements and source lines. Filters
 * by logical database, logical segment, field or program each leave one tree, and a limited run
 * keeps one program per segment.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class IMSDBLogicalUsageTest {

	private static final String ID = IMSDBLogicalUsageDescriptor.IMSDB_LOGICAL_USAGE;

	@Test
	void logicalDatabasesOverTheirPhysicalSegments() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		List<String> payldb = List.of("PAYLDB", "  LEMPSEG", "    PAYDB", "      EMPSEG", "        PAYROLL", "          GU",
				"            PAYROLL (line 130)", "        REPORTS", "          GU", "            REPORTS (line 60)");
		assertEquals(List.of("CUSTLDB", "  LCUSTSEG", "    CUSTDB", "      CUSTSEG", "        BILLING", "          ISRT",
				"            BILLING (line 90)"), rows.subList(0, 7));
		assertEquals(payldb, rows.subList(7, rows.size()));
		// a logical database, a logical segment, a field seen in a logical segment, or a program keeps only its rows
		assertEquals(payldb, UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDatabase=PAYLDB")));
		assertEquals(rows.subList(0, 7), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDBSegment=LCUSTSEG")));
		// A field filter adds the field row, EMPNO, between the statement and its source line, so
		// only the first 8 rows are compared.
		assertEquals(List.of("PAYLDB", "  LEMPSEG", "    PAYDB", "      EMPSEG", "        PAYROLL", "          GU", "            EMPNO",
				"              PAYROLL (line 130)"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDBField=LEMPSEG/EMPNO")).subList(0, 8));
		// The program filter drops CUSTLDB entirely, as well as PAYROLL's branch under EMPSEG.
		assertEquals(List.of("PAYLDB", "  LEMPSEG", "    PAYDB", "      EMPSEG", "        REPORTS", "          GU",
				"            REPORTS (line 60)"), UsageRuns.rows(UsageRuns.run(ID, "program=REPORTS")));
		// a limit of 1 on programs keeps one program a segment
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IMSDBLogicalUsageFilter(null), "PROGRAM", 1), true);
		// Rows indented 8 spaces are programs; with the limit messages left out, CUSTSEG keeps
		// BILLING and EMPSEG keeps PAYROLL, so REPORTS is cut.
		assertEquals(List.of("BILLING", "PAYROLL"), limited.stream().filter(r -> r.matches(" {8}\\S.*") && !r.contains("limit")).map(String::trim).toList());
	}
}
