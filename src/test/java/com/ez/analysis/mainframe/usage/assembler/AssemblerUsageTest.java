/*
 * Runs Assembler usage and checks the full tree of programs, their CSECTs and ENTRYs, and the
 * includes and macros these read. It then checks that a program, a CSECT or an ENTRY given as
 * input each leaves only the owning program. Last, it reads the FilterData kept in the viewer's
 * descriptor state to see how an ENTRY input fills the filter entries.
 */
package com.ez.analysis.mainframe.usage.assembler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class AssemblerUsageTest {

	private static final String ID = AssemblerDescriptor.MAINFRAME_ASSEMBLER_USAGE;

	@Test
	void assemblerProgramsWithTheirCsectsEntriesIncludesAndMacros() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("ASMCONV", "  CSECTs", "    CONVCSCT", "      Macros", "        CONVMAC", "          Read", "            MACRO",
				"              ASMCONV (line 30)", "ASMDATE", "  CSECTs", "    DATECSCT", "      Includes", "        DATEEQU", "          Read",
				"            COPY", "              ASMDATE (line 8)", "      Macros", "        DATEMAC", "          Read", "            MACRO",
				"              ASMDATE (line 20)", "  ENTRYs", "    DATEENT", "      Macros", "        DATEMAC", "          Read",
				"            MACRO", "              ASMDATE (line 110)"), rows);
		// a program, CSECT or ENTRY keeps its program
		List<String> asmdate = rows.subList(8, rows.size());
		// ASMCONV's block takes the first eight rows, so the rest is ASMDATE's block.
		assertEquals(asmdate, UsageRuns.rows(UsageRuns.run(ID, "program=ASMDATE")));
		// A CSECT name given as program input gives its owning program ASMCONV.
		assertEquals(rows.subList(0, 8), UsageRuns.rows(UsageRuns.run(ID, "program=CONVCSCT")));
		UsageViewer entry = UsageRuns.run(ID, "program=DATEENT");
		assertEquals(asmdate, UsageRuns.rows(entry));
		// the ENTRY input is split into its program and itself
		FilterData filter = (FilterData) entry.getDescriptor().getState().getData().get("FilterData");
		for (FilterEntry e : filter.getEntries()) {
			String name = e.get(FilterEntry.NAME);
			// Only the PROGRAM and ASSEMBLER_ENTRY entries get a value; every other entry must
			// hold the empty string.
			String expected = name.equals("PROGRAM") ? "ASMDATE" : name.equals("ASSEMBLER_ENTRY") ? "DATEENT" : "";
			// The entry name is the failure message, so a failure names the entry that differs.
			assertEquals(expected, e.get(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.FILTER]), name);
		}
	}
}
