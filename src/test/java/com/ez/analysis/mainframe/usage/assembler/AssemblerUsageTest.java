package com.ez.analysis.mainframe.usage.assembler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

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
		// a program, CSECT or ENTRY keeps its program; a CSECT that matches nothing gives no results
		List<String> asmdate = rows.subList(8, rows.size());
		assertEquals(asmdate, UsageRuns.rows(UsageRuns.run(ID, "program=ASMDATE")));
		assertEquals(rows.subList(0, 8), UsageRuns.rows(UsageRuns.run(ID, "program=CONVCSCT")));
		assertEquals(asmdate, UsageRuns.rows(UsageRuns.run(ID, "program=DATEENT")));
		assertEquals(List.of("No results"), LimitedRuns.rows(ID,
				new AssemblerFilter(Map.of(ResultElementType.ASSEMBLER_CSECT, new StringBuilder("NOSUCH")), ResultElementType.MACRO), true));
	}

	@Test
	void csectOrEntryInputIsSplitIntoItsProgramAndItself() throws Exception {
		for (String[] input : new String[][] { { "DATECSCT", "ASSEMBLER_CSECT" }, { "DATEENT", "ASSEMBLER_ENTRY" } }) {
			UsageViewer viewer = UsageRuns.run(ID, "program=" + input[0]);
			FilterData filter = (FilterData) viewer.getDescriptor().getState().getData().get("FilterData");
			for (FilterEntry e : filter.getEntries()) {
				String name = e.get(FilterEntry.NAME);
				String expected = name.equals("PROGRAM") ? "ASMDATE" : name.equals(input[1]) ? input[0] : "";
				assertEquals(expected, e.get(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.FILTER]), input[0] + " " + name);
			}
		}
	}
}
