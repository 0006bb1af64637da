package com.ez.analysis.mainframe.usage.naturalvar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NaturalVarUsageTest {

	private static final String ID = NaturalVarDescriptor.MAINFRAME_NATURAL_VAR_USAGE;

	@Test
	void naturalVariablesWithTheirStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("NATINV", "  01 #STOCK-QTY", "    Read", "      FETCH", "        NATINV (line 28)", "NATORD", "  01 #ORDER-NO",
				"    Read", "      FETCH", "        NATORD (line 33)"), rows);
		// a variable, or a program, keeps its rows; a variable that matches nothing gives no results
		assertEquals(rows.subList(5, 10), UsageRuns.rows(UsageRuns.run(ID, "EZSourceVariable=#ORDER-NO")));
		assertEquals(rows.subList(0, 5), UsageRuns.rows(UsageRuns.run(ID, "program=NATINV")));
		assertEquals(List.of("No results"),
				LimitedRuns.rows(ID, new NaturalVarFilter(Map.of(ResultElementType.VARIABLE, new StringBuilder("#NOSUCH")), 3), true));
	}
}
