/*
 * Runs DDCL usage and checks the elements grouped by type with their properties, then narrows by a
 * dialogue input and by an IDMS record input.
 */
package com.ez.analysis.mainframe.usage.ddcl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class DDCLUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.ddcl";

	@Test
	void elementsByTypeWithTheirProperties() throws Exception {
		assertEquals(List.of("Dialogue", "  DLGORDER", "    MAP", "    SUBSCHEMA", "File", "  ORDFILE", "    RECORD", "Record", "  ORDER", "    WITHIN",
				"Screen", "  SCRORDER", "    FIELDS", "Set", "  CUST-ORDER", "    OWNER"), UsageRuns.rows(UsageRuns.run(ID)));
		// a DDCL element, or an IDMS record (a DDCL element of type 3), keeps only its rows
		assertEquals(List.of("Dialogue", "  DLGORDER", "    MAP", "    SUBSCHEMA"), UsageRuns.rows(UsageRuns.run(ID, "EZDDCLDialogue=DLGORDER")));
		// The IDMS record input keeps only the Record group with ORDER and its property.
		assertEquals(List.of("Record", "  ORDER", "    WITHIN"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceIDMSRecord=ORDER")));
	}
}
