/*
 * Runs DDCL dictionary usage and checks each used element with the programs and elements that use
 * it. It then narrows the result by a screen input.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class DDCLDictionaryUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.dictionary.usage.ddcl";

	@Test
	void usedElementsWithTheProgramsAndElementsUsingThem() throws Exception {
		// SCRORDER's block is expected both as the tail of the full run and as the whole run for
		// the screen input.
		List<String> scrorder = List.of("Screen", "  SCRORDER", "    Dialogue", "      DLGORDER", "        MAP", "          DLGORDER (line 5)");
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// a file used by a program's statement and, under an alias, by a dialogue's property
		assertEquals(List.of("File", "  ORDFILE", "    Cobol", "      BILLING", "        READ", "          BILLING (line 52)", "    Dialogue",
				"      DLGORDER", "        FILES", "          ORDERS - DLGORDER (line 8)"), rows.subList(0, rows.indexOf("Screen")));
		// Screen is the last group, so SCRORDER's block runs to the end of the rows.
		assertEquals(scrorder, rows.subList(rows.indexOf("Screen"), rows.size()));
		assertEquals(scrorder, UsageRuns.rows(UsageRuns.run(ID, "EZDDCLScreen=SCRORDER")));
	}
}
