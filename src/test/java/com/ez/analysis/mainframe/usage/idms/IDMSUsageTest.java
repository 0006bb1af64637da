package com.ez.analysis.mainframe.usage.idms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class IDMSUsageTest {

	private static final String ID = IDMSDescriptor.MAINFRAME_IDMS_SCHEMA_USAGE;

	/** the schemas, subschemas, categories and records or sets of the tree */
	private static List<String> idms(List<String> rows) {
		// Keeps rows indented 0 to 6 spaces, the first four tree levels; program and statement
		// rows, at 8 spaces and more, drop out.
		return rows.stream().filter(r -> r.matches("( {0}| {2}| {4}| {6})\\S.*")).toList();
	}

	@Test
	void schemasSubschemasRecordsAndSets() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("EMPSCHM", "  EMPSS01", "    IDMS Records", "      DEPARTMENT", "      EMPLOYEE", "    IDMS Sets",
				"      DEPT-EMP", "  EMPSS02", "    IDMS Records", "      OFFICE", "    IDMS Sets", "      OFFICE-EMP"), idms(rows));
		int department = rows.indexOf("      DEPARTMENT");
		// The program rows under a record are at 8 spaces, so idms leaves them out; they are
		// checked here directly.
		assertEquals(List.of("        Cobol", "          BILLING", "            STORE", "              BILLING (line 100)"),
				rows.subList(department + 1, department + 5));
		// a set keeps the records used in the same subschemas; a program keeps only its rows
		assertEquals(List.of("EMPSCHM", "  EMPSS01", "    IDMS Records", "      DEPARTMENT", "      EMPLOYEE", "    IDMS Sets",
				"      DEPT-EMP"), idms(UsageRuns.rows(UsageRuns.run(ID, "EZSourceIDMSSet=DEPT-EMP"))));
		assertEquals(List.of("EMPSCHM", "  EMPSS01", "    IDMS Records", "      DEPARTMENT"), idms(UsageRuns.rows(UsageRuns.run(ID, "program=BILLING"))));
		// a limit of 1 on subschemas keeps the first one
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IDMSFilter(null), "IDMS_SUBSCHEMA", 1), true);
		assertEquals(List.of("  IDMS Subschema limit reached, more results are not shown", "  EMPSS01"),
				limited.stream().filter(r -> r.matches("  \\S.*")).toList());
	}
}
