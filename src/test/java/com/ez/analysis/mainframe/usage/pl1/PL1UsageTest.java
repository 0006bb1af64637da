package com.ez.analysis.mainframe.usage.pl1;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PL1UsageTest {

	private static final String ID = PL1Descriptor.MAINFRAME_PL1_USAGE;

	@Test
	void pl1ProgramsWithTheirIncludesAndProcedures() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("PAYCALC", "  Includes", "    TAXDCL", "      Read", "        INCLUDE", "          PAYCALC (line 5)",
				"  Procedures", "    CALC_GROSS", "TAXCALC", "  Procedures", "    COMPUTE_TAX"), rows);
		// a program keeps only itself; an include that matches nothing gives no results
		assertEquals(rows.subList(8, rows.size()), UsageRuns.rows(UsageRuns.run(ID, "program=TAXCALC")));
		assertEquals(List.of("No results"), LimitedRuns.rows(ID,
				new PL1Filter(Map.of(ResultElementType.INCLUDE, new StringBuilder("NOSUCH")), ResultElementType.PROCEDURE), true));
	}
}
