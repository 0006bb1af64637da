/*
 * Checks the physical IMS DB report, where databases are grouped under their access type, then
 * segments, programs, statements and source lines. Filters by segment, field, database or program
 * each cut the tree to their rows, and a limited run keeps one segment per database. The
 * descriptor's CSV column layout for segments is also compared across two calls.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;

import org.junit.jupiter.api.Test;

class IMSDBPhysicalUsageTest {

	private static final String ID = IMSDBPhysicalUsageDescriptor.IMSDB_PHISICAL_USAGE;

	@Test
	void databasesByAccessTypeWithSegmentsAndPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// PAYDB has two segments, DEPTSEG before EMPSEG, each reached by a different PAYROLL
		// statement.
		assertEquals(List.of("File Access Databases", "  CUSTDB", "    CUSTSEG", "      BILLING", "        ISRT", "          BILLING (line 90)",
				"  PAYDB", "    DEPTSEG", "      PAYROLL", "        REPL", "          PAYROLL (line 140)", "    EMPSEG", "      PAYROLL",
				"        GU", "          PAYROLL (line 130)"), rows);
		// a segment, a field, a database or a program keeps only its rows
		assertEquals(List.of("File Access Databases", "  PAYDB", "    DEPTSEG", "      PAYROLL", "        REPL", "          PAYROLL (line 140)"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDBSegment=DEPTSEG")));
		// A field filter puts the field row, EMPNO, between the statement and the source line.
		assertEquals(List.of("File Access Databases", "  PAYDB", "    EMPSEG", "      PAYROLL", "        GU", "          EMPNO",
				"            PAYROLL (line 130)"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDBField=EMPNO")));
		assertEquals(rows.subList(0, 6), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDatabase=CUSTDB")));
		assertEquals(rows.subList(0, 6), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")));
		// a limit of 1 on segments keeps one segment a database
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IMSDBPhysicalUsageFilter(null), "IMSDB_SEGMENT", 1), true);
		// Rows indented 4 spaces are segments: CUSTDB's only segment and PAYDB's first, DEPTSEG,
		// so EMPSEG is cut.
		assertEquals(List.of("CUSTSEG", "DEPTSEG"), limited.stream().filter(r -> r.matches(" {4}\\S.*") && !r.contains("limit")).map(String::trim).toList());
		// a second CSV export lays out the segment columns as the first did
		IMSDBPhysicalUsageDescriptor descriptor = (IMSDBPhysicalUsageDescriptor) UsageRuns.start().descriptor(ID);
		String segments = descriptor.getCSVColumnInfo().get(ResultElementType.IMSDB_SEGMENT.name()).toString();
		// Getting the same string twice means a second getCSVColumnInfo call does not alter the
		// segment columns that the first call laid out.
		assertEquals(segments, descriptor.getCSVColumnInfo().get(ResultElementType.IMSDB_SEGMENT.name()).toString());
	}
}
