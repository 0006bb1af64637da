package com.ez.analysis.mainframe.usage.controlm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class ControlMUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.controlm";

	@Test
	void applicationsWithTheirFoldersAndJobs() throws Exception {
		// a job of no application goes under N/A
		assertEquals(List.of("BILLAPP", "  BILLFLD", "    BILLDAILY", "N/A", "  ADHOC", "    NIGHTRUN", "PAYAPP", "  PAYFLD", "    PAYDAILY",
				"    PAYMONTH"), UsageRuns.rows(UsageRuns.run(ID)));
		// an application, a Control-M job, the JCL job a Control-M job runs keep only their rows
		assertEquals(List.of("PAYAPP", "  PAYFLD", "    PAYDAILY", "    PAYMONTH"), UsageRuns.rows(UsageRuns.run(ID, "ControlmApplication=PAYAPP")));
		// A job input keeps its application and folder but drops the folder's other jobs.
		assertEquals(List.of("PAYAPP", "  PAYFLD", "    PAYMONTH"), UsageRuns.rows(UsageRuns.run(ID, "ControlmJobObjectType=PAYMONTH")));
		// The input names the Control-M job and the JCL job, joined by a slash. The tree shows the
		// Control-M job.
		assertEquals(List.of("PAYAPP", "  PAYFLD", "    PAYDAILY"), UsageRuns.rows(UsageRuns.run(ID, "EZJobInputType=PAYDAILY/PAYJOB")));
		// a JCL job no Control-M job runs is refused
		assertFalse(UsageRuns.canHandle(ID, "EZJobInputType=PAYJOB"));
	}
}
