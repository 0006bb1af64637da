package com.ez.analysis.mainframe.usage.dsInJob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.Gui;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;

import org.eclipse.jface.resource.ImageRegistry;
import org.junit.jupiter.api.Test;

class DSInJobUsageTest {

	private static final String ID = "com.ez.analysis.mainframe.usage.batch";

	@Test
	void datasetsWithTheirJobsStepsAndDDs() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// the temporary &&SORTWK and &&NIGHTWK are hidden by the host's preference
		assertEquals(List.of("SAMPLE.BILLING.CUST", "SAMPLE.BILLING.PRINT", "SAMPLE.PARMLIB (NIGHTPRM)", "SAMPLE.PAYROLL.HIST(1)",
				"SAMPLE.PAYROLL.MASTER", "SAMPLE.PAYROLL.REPORT"), rows.stream().filter(r -> !r.startsWith(" ")).toList());
		// a DD of an IDCAMS step shows its AMS statement
		assertEquals(List.of("SAMPLE.PAYROLL.MASTER", "  NIGHTJOB(NIGHTLY)", "    STEP02 (IDCAMS)", "      IDCAMS Statements", "        REPRO",
				"          NIGHTLY (line 12)", "  PAYJOB", "    STEP01 (PAYROLL)", "      DD Names", "        EMPIN"),
				rows.subList(rows.indexOf("SAMPLE.PAYROLL.MASTER"), rows.indexOf("SAMPLE.PAYROLL.REPORT")));
		// a dataset, a step, a DD name, a job keep only their rows
		assertEquals(List.of("SAMPLE.PAYROLL.REPORT", "  PAYJOB", "    STEP02 (PAYPROC)", "      DD Names", "        RPTOUT"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceDataset=SAMPLE.PAYROLL.REPORT")));
		// A step input matches steps of that name in every job, so both NIGHTJOB's and PAYJOB's
		// STEP02 contribute datasets.
		assertEquals(List.of("SAMPLE.BILLING.PRINT", "SAMPLE.PAYROLL.MASTER", "SAMPLE.PAYROLL.REPORT"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceJclStep=STEP02")).stream().filter(r -> !r.startsWith(" ")).toList());
		assertEquals(List.of("SAMPLE.PAYROLL.HIST(1)", "  NIGHTJOB(NIGHTLY)", "    STEP01 (REPORTS)", "      DD Names", "        HISTOUT"),
				UsageRuns.rows(UsageRuns.run(ID, "EZSourceDDName=HISTOUT")));
		// With temporaries shown, &&NIGHTWK comes first among NIGHTJOB's datasets.
		assertEquals(List.of("&&NIGHTWK", "SAMPLE.PARMLIB (NIGHTPRM)", "SAMPLE.PAYROLL.HIST(1)", "SAMPLE.PAYROLL.MASTER"),
				UsageRuns.rowsWithTemporaryDatasets(ID, "EZJobInputType=NIGHTJOB").stream().filter(r -> !r.startsWith(" ")).toList());
		// a deleted job, or a program not reached from a step, is refused
		assertFalse(UsageRuns.canHandle(ID, "EZJobInputType=OLDJOB"));
		assertFalse(UsageRuns.canHandle(ID, "program=PAYROLL"));
	}

	@Test
	void stepsTellAProcedureFromAProgramAndJobsShowTheirMember() throws Exception {
		UsageViewer viewer = UsageRuns.run(ID);
		// Called only to fill the tree; the returned rows are not needed.
		UsageRuns.rows(viewer);
		// An empty ImageRegistry is enough, because only texts and tooltips are checked.
		DSInJobLabelProvider labels = new DSInJobLabelProvider(new ImageRegistry());
		// a step names the procedure (isProc 1) or the program it runs, typed from the program's type id
		assertEquals(List.of("Step STEP02 runs JCL Procedure PAYPROC", "Step STEP01 runs Cobol PAYROLL", "Step STEP02 runs Utility IDCAMS"),
				List.of(labels.getToolTipText(element(viewer, "STEP02 (PAYPROC)")), labels.getToolTipText(element(viewer, "STEP01 (PAYROLL)")),
						labels.getToolTipText(element(viewer, "STEP02 (IDCAMS)"))));
		// a job kept in a member of another name (not only in case) shows it
		assertEquals(List.of("Job - NIGHTJOB(NIGHTLY)", "Job - PAYJOB"), List.of(labels.getToolTipText(element(viewer, "NIGHTJOB(NIGHTLY)")),
				labels.getToolTipText(element(viewer, "PAYJOB"))));
		// The member differs from the job name only in case, so the label stays "BACKUP" with no
		// member.
		ResultElement job = new ResultElement("BACKUP", ResultElementType.JCL_JOB, null);
		job.addProperty(DatabaseMetadata.JOB_NAME.getName(), "BACKUP");
		job.addProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName(), "backup");
		assertEquals("BACKUP", labels.getText(job));
	}

	private static ResultElement element(UsageViewer viewer, String text) {
		// Finds the tree item with this text and returns the result element behind it.
		return (ResultElement) Gui.item(viewer.getTreeViewer().getTree(), text).getData();
	}
}
