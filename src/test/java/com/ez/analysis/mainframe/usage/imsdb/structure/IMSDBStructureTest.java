/*
 * Checks the IMS DB structure report, which lists databases under their access type and each
 * segment with its fields. A child segment (DEPTSEG) is nested under its parent at the same depth
 * as the parent's fields. Filters by database, segment or field keep only their branch.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class IMSDBStructureTest {

	private static final String ID = IMSDBStructureDescriptor.MAINFRAME_IMSDB_STRUCTURE;

	@Test
	void databasesWithTheirSegmentTreeAndFields() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		List<String> paydb = List.of("File Access Databases", "  PAYDB", "    EMPSEG", "      EMPNAME", "      EMPNO", "      DEPTSEG",
				"        DEPTNO");
		assertEquals(List.of("File Access Databases", "  CUSTDB", "    CUSTSEG", "      CUSTNO"), rows.subList(0, 4));
		assertEquals(paydb.subList(1, paydb.size()), rows.subList(4, rows.size()));
		// a database, a segment or a field keeps only its part of the structure
		assertEquals(paydb, UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDatabase=PAYDB")));
		assertEquals(List.of("File Access Databases", "  PAYDB", "    DEPTSEG", "      DEPTNO"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDBSegment=DEPTSEG")));
		assertEquals(List.of("File Access Databases", "  PAYDB", "    EMPSEG", "      EMPNAME"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIMSDBField=EMPNAME")));
		// a limit of 1 on fields keeps one field a segment
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IMSDBStructureFilter(null), "IMSDB_FIELD", 1), true);
		// Field rows are picked by their NO or NAME ending. One field per segment gives CUSTNO,
		// then EMPNAME (EMPNO is cut because it follows EMPNAME), then DEPTNO.
		assertEquals(List.of("CUSTNO", "EMPNAME", "DEPTNO"),
				limited.stream().filter(r -> r.endsWith("NO") || r.endsWith("NAME")).map(String::trim).toList());
	}
}
