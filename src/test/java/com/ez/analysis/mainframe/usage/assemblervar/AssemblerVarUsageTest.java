/*
 * Runs Assembler variable usage and checks the tree of programs, their CSECTs and ENTRYs, and the
 * local variables under them with their accesses and statements. It then narrows by an ENTRY and
 * by a variable.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class AssemblerVarUsageTest {

	private static final String ID = AssemblerVarDescriptor.MAINFRAME_ASSEMBLER_VAR_USAGE;

	@Test
	void assemblerVariablesUnderTheirCsectsAndEntries() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("ASMCONV", "  CSECTs", "    CONVCSCT", "      Local", "        01 CONVAREA", "          Write", "            MVC",
				"              ASMCONV (line 50)", "ASMDATE", "  CSECTs", "    DATECSCT", "      Local", "        01 DATEWORK", "          Write",
				"            MVC", "              ASMDATE (line 40)", "  ENTRYs", "    DATEENT", "      Local", "        01 ENTPARM",
				"          Read", "            MVC", "              ASMDATE (line 120)"), rows);
		// an ENTRY keeps its program; a variable keeps its program's CSECTs and ENTRYs, with only its own rows
		assertEquals(rows.subList(8, rows.size()), UsageRuns.rows(UsageRuns.run(ID, "program=DATEENT")));
		// ENTPARM keeps ASMDATE's CSECTs group and DATECSCT even with no variable row under it.
		// Only the ENTRY branch keeps a variable, access and statement.
		assertEquals(List.of("ASMDATE", "  CSECTs", "    DATECSCT", "  ENTRYs", "    DATEENT", "      Local", "        01 ENTPARM", "          Read",
				"            MVC", "              ASMDATE (line 120)"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceVariable=ENTPARM")));
	}
}
