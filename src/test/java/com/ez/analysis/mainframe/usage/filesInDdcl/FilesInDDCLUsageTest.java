/*
 * Checks the DDCL files report, where each file lists the DDCL elements naming it, grouped by
 * element kind (Dialogue, Screen). The full run is cut at the "ORDFILE" root row, so CUSTFILE's
 * four rows must come before it.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class FilesInDDCLUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.filesInDdcl";

	@Test
	void filesWithTheDDCLElementsNamingThem() throws Exception {
		List<String> ordfile = List.of("ORDFILE", "  Dialogue", "    DLGORDER", "      FILES", "  Screen", "    SCRORDER", "      FIELDS");
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("CUSTFILE", "  Dialogue", "    DLGORDER", "      FILES"), rows.subList(0, rows.indexOf("ORDFILE")));
		assertEquals(ordfile, rows.subList(rows.indexOf("ORDFILE"), rows.size()));
		// a DDCL file keeps its rows, another DDCL element the rows naming it
		assertEquals(ordfile, UsageRuns.rows(UsageRuns.run(ID, "EZDDCLFile=ORDFILE")));
		// Filtering by the screen drops ORDFILE's Dialogue branch but keeps the file row above the
		// Screen branch.
		assertEquals(List.of("ORDFILE", "  Screen", "    SCRORDER", "      FIELDS"), UsageRuns.rows(UsageRuns.run(ID, "EZDDCLScreen=SCRORDER")));
	}
}
