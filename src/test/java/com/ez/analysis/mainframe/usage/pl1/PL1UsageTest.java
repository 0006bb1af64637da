/*
 * Checks the PL/I report, where each program lists its includes, with the statement and source
 * line reading them, and its procedures. A program filter keeps only that program, whose tree
 * starts at row 8 for TAXCALC.
 */
package com.ez.analysis.mainframe.usage.pl1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class PL1UsageTest {

	private static final String ID = PL1Descriptor.MAINFRAME_PL1_USAGE;

	@Test
	void pl1ProgramsWithTheirIncludesAndProcedures() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("PAYCALC", "  Includes", "    TAXDCL", "      Read", "        INCLUDE", "          PAYCALC (line 5)",
				"  Procedures", "    CALC_GROSS", "TAXCALC", "  Procedures", "    COMPUTE_TAX"), rows);
		// a program keeps only itself
		assertEquals(rows.subList(8, rows.size()), UsageRuns.rows(UsageRuns.run(ID, "program=TAXCALC")));
	}
}
