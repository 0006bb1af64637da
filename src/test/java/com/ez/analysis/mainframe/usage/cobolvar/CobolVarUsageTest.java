/*
 * Runs Cobol variable usage and checks the tree of program, section, variable, access and
 * statement, then narrows it by a program and by a variable.
 */
package com.ez.analysis.mainframe.usage.cobolvar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class CobolVarUsageTest {

	private static final String ID = CobolVarDescriptor.MAINFRAME_COBOL_VAR_USAGE;

	@Test
	void cobolVariablesBySectionAndFatherWithTheirStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// Each 05 variable is one level below its 01 father and shows the same parenthesized name
		// as that father.
		assertEquals(List.of("BILLING", "  WORKING-STORAGE", "    01 CUST-RECORD (CUSTREC)", "      05 CUST-BALANCE (CUSTREC)", "        Write", "          MOVE",
				"            BILLING (line 45)", "PAYROLL", "  WORKING-STORAGE", "    01 EMP-RECORD (EMPREC)", "      05 EMP-NAME (EMPREC)", "        Write",
				"          MOVE", "            PAYROLL (line 60)", "      05 EMP-SALARY (EMPREC)", "        Read", "          DISPLAY",
				"            PAYROLL (line 78)"), rows);
		// a program keeps itself; a variable keeps only its own rows (without its father)
		assertEquals(rows.subList(0, 7), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")));
		// With the variable as input, EMP-NAME takes the level its 01 father held.
		assertEquals(List.of("PAYROLL", "  WORKING-STORAGE", "    05 EMP-NAME (EMPREC)", "      Write", "        MOVE", "          PAYROLL (line 60)"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceVariable=EMP-NAME")));
	}
}
