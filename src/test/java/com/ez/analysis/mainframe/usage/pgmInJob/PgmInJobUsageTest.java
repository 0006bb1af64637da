/*
 * Checks the programs in jobs report, where programs are grouped by type, then the jobs, steps, DD
 * names and datasets they run with. Filters by program, by dataset, or by job and DD name cut the
 * tree. Temporary datasets appear only through rowsWithTemporaryDatasets.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class PgmInJobUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.pgm.job";

	@Test
	void programsWithTheirJobsStepsDDsAndDatasets() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// programs by type (IDCAMS, not in the repository, is a utility); SYSOUT names its class; temporary datasets hidden
		assertEquals(List.of("Cobol", "  BILLING", "    BILLJOB", "      STEP01", "        CUSTOUT", "          SAMPLE.BILLING.CUST",
				"  PAYROLL", "    PAYJOB", "      STEP01", "        EMPIN", "          SAMPLE.PAYROLL.MASTER", "        SYSOUT",
				"          SYSOUT(A)"), rows.subList(0, rows.indexOf("  REPORTS")));
		// Utilities is the last group, so its slice runs to the end of the rows.
		assertEquals(List.of("Utilities", "  IDCAMS", "    NIGHTJOB(NIGHTLY)", "      STEP02", "        MASTIN", "          SAMPLE.PAYROLL.MASTER"),
				rows.subList(rows.indexOf("Utilities"), rows.size()));
		// a program, a dataset keep only their rows
		List<String> reports = UsageRuns.rows(UsageRuns.run(ID, "program=REPORTS"));
		// REPORTS runs in two jobs, NIGHTJOB before PAYJOB; a dataset with a member shows the
		// member in parentheses, as SYSIN's does.
		assertEquals(List.of("Cobol", "  REPORTS", "    NIGHTJOB(NIGHTLY)", "      STEP01", "        HISTOUT", "          SAMPLE.PAYROLL.HIST(1)",
				"        SYSIN", "          SAMPLE.PARMLIB (NIGHTPRM)", "    PAYJOB", "      RPT01", "        RPTOUT", "          SAMPLE.PAYROLL.REPORT"),
				reports);
		assertEquals(List.of("Cobol", "  BILLING", "    BILLJOB", "      STEP01", "        CUSTOUT", "          SAMPLE.BILLING.CUST"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceDataset=SAMPLE.BILLING.CUST")));
		// The job and DD name filters, with temporary datasets shown, bring out WORK's &&NIGHTWK,
		// which the default run leaves out.
		assertEquals(List.of("Cobol", "  REPORTS", "    NIGHTJOB(NIGHTLY)", "      STEP01", "        WORK", "          &&NIGHTWK"),
				UsageRuns.rowsWithTemporaryDatasets(ID, "EZJobInputType=NIGHTJOB", "EZSourceDDName=WORK"));
		// canHandle refuses a run for job OLDJOB.
		assertFalse(UsageRuns.canHandle(ID, "EZJobInputType=OLDJOB"));
	}
}
