/*
 * Checks Cobol usage on the example project: which programs are at the top, which paragraphs are
 * under BILLING, that a program input narrows the tree, and that canHandle refuses a dataset
 * selection.
 */
package com.ez.analysis.mainframe.usage.cobol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class CobolUsageTest {

	private static final String ID = CobolDescriptor.MAINFRAME_COBOL_USAGE;

	@Test
	void projectGivesTheCobolProgramsWithTheirParagraphs() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// Top-level rows are the ones that do not start with a space.
		assertEquals(List.of("BILLING", "PAYROLL", "REPORTS"), rows.stream().filter(r -> !r.startsWith(" ")).toList());
		int billing = rows.indexOf("BILLING");
		// BILLING's subtree runs from the row after BILLING up to PAYROLL, the next top-level row.
		List<String> billingRows = rows.subList(billing + 1, rows.indexOf("PAYROLL"));
		assertEquals(true, billingRows.stream().anyMatch(r -> r.trim().equals("MAIN-PARA")), billingRows.toString());
		assertEquals(true, billingRows.stream().anyMatch(r -> r.trim().equals("READ-CUST")), billingRows.toString());
	}

	@Test
	void programInputKeepsOnlyThatProgram() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID, "program=PAYROLL"));
		assertEquals(List.of("PAYROLL"), rows.stream().filter(r -> !r.startsWith(" ")).toList());
		// READ-CUST is under BILLING in the full run, so it must be gone when only PAYROLL is
		// asked for.
		assertFalse(rows.stream().anyMatch(r -> r.trim().equals("READ-CUST")));
	}

	@Test
	void selectionTheFilterRefusesIsRefused() throws Exception {
		// a dataset is no input of Cobol usage
		assertFalse(UsageRuns.canHandle(ID, "EZSourceDataset=PAY.MASTER"));
	}
}
