/*
 * Checks the Natural report, where each program lists its includes, with how and where they are
 * read, and its subroutines. A program filter keeps only that program's tree, which for NATORD
 * starts at row 3 of the full run.
 */
package com.ez.analysis.mainframe.usage.natural;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class NaturalUsageTest {

	private static final String ID = NaturalDescriptor.MAINFRAME_NATURAL_USAGE;

	@Test
	void naturalProgramsWithTheirIncludesAndSubroutines() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("NATINV", "  Subroutines", "    CHECK-STOCK", "NATORD", "  Includes", "    ORDLDA", "      Read",
				"        INCLUDE", "          NATORD (line 3)", "  Subroutines", "    READ-ORDERS"), rows);
		// a program keeps only itself
		assertEquals(rows.subList(3, rows.size()), UsageRuns.rows(UsageRuns.run(ID, "program=NATORD")));
	}
}
