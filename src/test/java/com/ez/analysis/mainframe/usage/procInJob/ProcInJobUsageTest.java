/*
 * Checks the procedure-in-job usage analysis on the sample project. The full tree lists each
 * procedure with the jobs that invoke it, their steps, DD names and datasets, and then the
 * procedure's own steps. Input values then narrow a run to one procedure or one job, or make the
 * analysis refuse a job.
 */
package com.ez.analysis.mainframe.usage.procInJob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProcInJobUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.proc.job";

	@Test
	void proceduresWithTheJobsInvokingThemAndTheirSteps() throws Exception {
		List<String> billproc = List.of("BILLPROC", "  Invoked By", "    BILLJOB", "      PRT01", "        PRTOUT", "          SAMPLE.BILLING.PRINT",
				"  Steps", "    PRT01", "      PRTOUT", "        SAMPLE.BILLING.PRINT");
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// Rows are flat text, indented two spaces per level. BILLPROC's block ends where the
		// PAYPROC row starts, so subList(0, indexOf("PAYPROC")) cuts out exactly its ten rows.
		assertEquals(billproc, rows.subList(0, rows.indexOf("PAYPROC")));
		// the temporary &&RPTWK is hidden by the host's preference, in the job's rows and in the procedure's steps
		assertEquals(List.of("PAYPROC", "  Invoked By", "    PAYJOB", "      RPT01", "        RPTOUT", "          SAMPLE.PAYROLL.REPORT",
				"  Steps", "    RPT01", "      RPTOUT", "        SAMPLE.PAYROLL.REPORT"), rows.subList(rows.indexOf("PAYPROC"), rows.size()));
		// a procedure keeps only its rows
		assertEquals(billproc, UsageRuns.rows(UsageRuns.run(ID, "EZSourceExecProc=BILLPROC")));
		// With temporary datasets shown, RPTWK appears twice: once under the job's step, at the
		// deeper indent, and once under the procedure's steps. The filter therefore finds two
		// pairs of rows.
		assertEquals(List.of("        RPTWK", "          &&RPTWK", "      RPTWK", "        &&RPTWK"),
				UsageRuns.rowsWithTemporaryDatasets(ID, "EZJobInputType=PAYJOB").stream().filter(r -> r.contains("RPTWK")).toList());
		// The analysis must refuse a job input of OLDJOB instead of running it.
		assertFalse(UsageRuns.canHandle(ID, "EZJobInputType=OLDJOB"));
	}
}
