/*
 * Checks the TPMSX usage analysis on the sample project: screens, then the Cobol programs and DDCL
 * dialogues using them, their map statements and source lines. Filters by screen, dialogue or
 * program, and a screen limit, trim the tree.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class TPMSXUsageTest {

	private static final String ID = TPMSXDescriptor.MAINFRAME_TPMSX_USAGE;

	@Test
	void screensWithTheProgramsAndDialoguesUsingThem() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("ORDSCR", "  Cobol", "    BILLING", "      RECEIVE MAP", "        BILLING (line 88)", "      SEND MAP",
				"        BILLING (line 84)", "  DDCL", "    DLGORDER", "      SEND MAP", "        DLGORDER (line 30)", "PAYSCR", "  Cobol",
				"    PAYROLL", "      SEND MAP", "        PAYROLL (line 170)"), rows);
		// a screen, a DDCL dialogue or a program keeps only its rows
		assertEquals(rows.subList(0, 11), UsageRuns.rows(UsageRuns.run(ID, "EZSourceScreen=ORDSCR")));
		// A dialogue filter keeps the screen row but only its DDCL branch.
		assertEquals(List.of("ORDSCR", "  DDCL", "    DLGORDER", "      SEND MAP", "        DLGORDER (line 30)"),
				UsageRuns.rows(UsageRuns.run(ID, "EZDDCLDialogue=DLGORDER")));
		// PAYROLL uses only PAYSCR, so its rows are indexes 11 to 15.
		assertEquals(rows.subList(11, 16), UsageRuns.rows(UsageRuns.run(ID, "program=PAYROLL")));
		// a limit of 1 on screens keeps the first one
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new TPMSXFilter(null), "TPMSX", 1), true);
		// The notice row comes first at the top level, then the single screen kept.
		assertEquals(List.of("Screen limit reached, more results are not shown", "ORDSCR"), limited.stream().filter(r -> !r.startsWith(" ")).toList());
	}
}
