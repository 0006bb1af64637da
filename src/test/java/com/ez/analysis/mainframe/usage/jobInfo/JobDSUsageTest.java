package com.ez.analysis.mainframe.usage.jobInfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class JobDSUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.job.ds";

	@Test
	void jobsWithTheirDatasetsProceduresAndPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// NIGHTJOB shows with NIGHTLY in brackets, yet the filter below names it as NIGHTJOB
		// alone.
		assertEquals(List.of("BILLJOB", "NIGHTJOB(NIGHTLY)", "PAYJOB"), rows.stream().filter(r -> !r.startsWith(" ")).toList());
		// the datasets of the job's DD rows, then the procedures and programs of its steps (the repository's own procedures)
		assertEquals(List.of("PAYJOB", "  Datasets", "    SAMPLE.PAYROLL.MASTER", "    SAMPLE.PAYROLL.REPORT", "  JCL Procedures", "    PAYPROC",
				"  Programs", "    Cobol", "      PAYROLL", "      REPORTS"), rows.subList(rows.indexOf("PAYJOB"), rows.size()));
		// a job keeps only its rows; the temporary &&NIGHTWK follows the host's preference
		List<String> night = List.of("NIGHTJOB(NIGHTLY)", "  Datasets", "    SAMPLE.PARMLIB (NIGHTPRM)", "    SAMPLE.PAYROLL.HIST(1)",
				"    SAMPLE.PAYROLL.MASTER", "  Programs", "    Cobol", "      REPORTS", "    Utilities", "      IDCAMS");
		assertEquals(night, UsageRuns.rows(UsageRuns.run(ID, "EZJobInputType=NIGHTJOB")));
		// With temporary datasets shown, &&NIGHTWK is the first dataset row, at index 2 after the
		// job and the Datasets header.
		assertEquals("    &&NIGHTWK", UsageRuns.rowsWithTemporaryDatasets(ID, "EZJobInputType=NIGHTJOB").get(2));
		// OLDJOB is not handled by this usage.
		assertFalse(UsageRuns.canHandle(ID, "EZJobInputType=OLDJOB"));
	}
}
