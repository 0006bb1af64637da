/*
 * Checks the PL/I variables report, where each program lists its variables with level number,
 * access kind, statement and source line. Filters by variable or by program keep one program's
 * five rows. A variable name that matches nothing yields the single row "No results".
 */
package com.ez.analysis.mainframe.usage.pl1var;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PL1VarUsageTest {

	private static final String ID = PL1VarDescriptor.MAINFRAME_PL1_VAR_USAGE;

	@Test
	void pl1VariablesWithTheirStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("PAYCALC", "  01 GROSS_PAY", "    Write", "      ASSIGNMENT", "        PAYCALC (line 25)", "TAXCALC", "  01 TAX_RATE",
				"    Read", "      ASSIGNMENT", "        TAXCALC (line 18)"), rows);
		// a variable, or a program, keeps its rows; a variable that matches nothing gives no results
		assertEquals(rows.subList(5, 10), UsageRuns.rows(UsageRuns.run(ID, "EZSourceVariable=TAX_RATE")));
		assertEquals(rows.subList(0, 5), UsageRuns.rows(UsageRuns.run(ID, "program=PAYCALC")));
		// The filter is built directly with the variable pattern NO_SUCH, which no row matches.
		assertEquals(List.of("No results"),
				LimitedRuns.rows(ID, new PL1VarFilter(Map.of(ResultElementType.VARIABLE, new StringBuilder("NO_SUCH")), 2), true));
	}
}
