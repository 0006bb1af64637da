/*
 * Checks the Natural variables report, where each program lists its variables with level number,
 * access kind, statement and source line. Filters by variable or by program keep one program's
 * five rows: rows 5 to 9 for #ORDER-NO and rows 0 to 4 for NATINV.
 */
package com.ez.analysis.mainframe.usage.naturalvar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class NaturalVarUsageTest {

	private static final String ID = NaturalVarDescriptor.MAINFRAME_NATURAL_VAR_USAGE;

	@Test
	void naturalVariablesWithTheirStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("NATINV", "  01 #STOCK-QTY", "    Read", "      FETCH", "        NATINV (line 28)", "NATORD", "  01 #ORDER-NO",
				"    Read", "      FETCH", "        NATORD (line 33)"), rows);
		// a variable, or a program, keeps its rows
		assertEquals(rows.subList(5, 10), UsageRuns.rows(UsageRuns.run(ID, "EZSourceVariable=#ORDER-NO")));
		assertEquals(rows.subList(0, 5), UsageRuns.rows(UsageRuns.run(ID, "program=NATINV")));
	}
}
