package com.ez.analysis.mainframe.usage.cobolvar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CobolVarUsageTest {

	private static final String ID = CobolVarDescriptor.MAINFRAME_COBOL_VAR_USAGE;

	@Test
	void cobolVariablesBySectionAndFatherWithTheirStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("BILLING", "  WORKING-STORAGE", "    01 CUST-RECORD", "      05 CUST-BALANCE", "        Write", "          MOVE",
				"            BILLING (line 45)", "PAYROLL", "  WORKING-STORAGE", "    01 EMP-RECORD", "      05 EMP-NAME", "        Write",
				"          MOVE", "            PAYROLL (line 60)", "      05 EMP-SALARY", "        Read", "          DISPLAY",
				"            PAYROLL (line 78)"), rows);
		// a program keeps itself; a variable keeps only its own rows (without its father)
		assertEquals(rows.subList(0, 7), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")));
		assertEquals(List.of("PAYROLL", "  WORKING-STORAGE", "    05 EMP-NAME", "      Write", "        MOVE", "          PAYROLL (line 60)"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceVariable=EMP-NAME")));
		assertEquals(List.of("No results"),
				LimitedRuns.rows(ID, new CobolVarFilter(Map.of(ResultElementType.VARIABLE, new StringBuilder("NOSUCH")), 1), true));
	}
}
