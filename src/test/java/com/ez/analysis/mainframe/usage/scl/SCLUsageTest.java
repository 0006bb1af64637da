package com.ez.analysis.mainframe.usage.scl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class SCLUsageTest {

	private static final String ID = SCLDescriptor.MAINFRAME_SCL_USAGE;

	@Test
	void sclProgramsWithTheirProceduresSynonymsAndVariables() throws Exception {
		// Unfiltered run; each nesting level is indented two more spaces, and the line numbers are
		// those of the use in the program's source.
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// a parameter of a procedure goes under Parameters, beside the (then empty) SCL Variables group
		assertEquals(List.of("SCLMAIN", "  INIT", "    SCL Procedure Synonyms", "      STARTUP", "    SCL Variables", "      CUSTNAME",
				"        Read value", "          DISPLAY", "            SCLMAIN (line 14)", "SCLUTIL", "  FORMAT", "    Parameters",
				"      FMTBUF", "        Read value", "          DISPLAY", "            SCLUTIL (line 12)", "    SCL Procedure Synonyms",
				"      FMT", "    SCL Variables"), rows);
		// a program, or a procedure (matched by paragraph name), keeps its program; MAINPROC has no paragraph: no results
		List<String> sclmain = rows.subList(0, rows.indexOf("SCLUTIL"));
		assertEquals(sclmain, UsageRuns.rows(UsageRuns.run(ID, "program=SCLMAIN")));
		// INIT is a procedure, matched by its paragraph name, and it brings back the whole SCLMAIN
		// block, not just INIT.
		assertEquals(sclmain, UsageRuns.rows(UsageRuns.run(ID, "program=INIT")));
		assertEquals(List.of("No results"), UsageRuns.rows(UsageRuns.run(ID, "program=MAINPROC")));
	}
}
