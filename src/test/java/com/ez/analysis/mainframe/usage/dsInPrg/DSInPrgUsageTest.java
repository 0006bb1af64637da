package com.ez.analysis.mainframe.usage.dsInPrg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class DSInPrgUsageTest {

	private static final String ID = DSInPrgDescriptor.MAINFRAME_DATASET_USAGE;

	@Test
	void datasetsWithTheirDDsLogicalNamesProgramsAndStatements() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// the temporary &&SORTWK is hidden by the host's preference
		assertEquals(List.of("SAMPLE.BILLING.CUST", "SAMPLE.PARMLIB (NIGHTPRM)", "SAMPLE.PAYROLL.MASTER"),
				rows.stream().filter(r -> !r.startsWith(" ")).toList());
		// MASTER's rows: DD name, logical file name, language, program, statement kind and
		// statement.
		List<String> master = List.of("SAMPLE.PAYROLL.MASTER", "  EMPIN", "    EMP-FILE", "      Cobol", "        PAYROLL", "          READ",
				"            PAYROLL (line 62)");
		// MASTER is the last dataset, so its block runs to the end of the tree.
		assertEquals(master, rows.subList(rows.indexOf("SAMPLE.PAYROLL.MASTER"), rows.size()));
		// a dataset member, a DD name, a program keep only their rows
		assertEquals(List.of("SAMPLE.PARMLIB (NIGHTPRM)", "  SYSIN", "    PARM-FILE", "      Cobol", "        REPORTS", "          READ",
				"            REPORTS (line 30)"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceDataset=SAMPLE.PARMLIB(NIGHTPRM)")));
		// a dataset without a member and one with a member, picked together, keep both
		assertEquals(List.of("SAMPLE.BILLING.CUST", "SAMPLE.PARMLIB (NIGHTPRM)"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceDataset=SAMPLE.BILLING.CUST",
				"EZSourceDataset=SAMPLE.PARMLIB(NIGHTPRM)")).stream().filter(r -> !r.startsWith(" ")).toList());
		assertEquals(master, UsageRuns.rows(UsageRuns.run(ID, "EZSourceDDName=EMPIN")));
		// Only the first row is checked: BILLING's dataset comes first.
		assertEquals(List.of("SAMPLE.BILLING.CUST"), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")).subList(0, 1));
		// With temporaries shown, &&SORTWK, which is hidden in the default run, is PAYROLL's first
		// row.
		assertEquals("&&SORTWK", UsageRuns.rowsWithTemporaryDatasets(ID, "program=PAYROLL").get(0));
	}
}
