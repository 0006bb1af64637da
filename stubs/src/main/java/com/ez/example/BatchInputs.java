// Part of the start example (no host class): the batch, Control-M and DDCL inputs, with the segments the host's
// object model gives them, read from the sample repository.
package com.ez.example;

import com.ez.internal.analysis.config.inputs.ControlmApplication;
import com.ez.internal.analysis.config.inputs.ControlmJobObjectType;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceFile;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.ControlmJobSg;
import com.ez.workspace.model.segments.EZSourceDDCLElementIDSg;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;

/**
 * Kinds: {@code EZSourceDataset=NAME} or {@code NAME(MEMBER)}; {@code EZJobInputType=JOB} (a job of the Jobs
 * table, deleted or not) or {@code CTMJOB/JOB} (the JCL job as the Control-M job CTMJOB runs it);
 * {@code EZSourceFile=NAME} (a physical file when programs use a file of that name, else a logical name);
 * {@code ControlmJobObjectType=CTMJOB}; {@code ControlmApplication=APP}; {@code EZAMNode=NAME} or an EZDDCL* class
 * (a DDCL element, with its type and id when the DDCL usage view has it).
 */
final class BatchInputs {

	private BatchInputs() {
	}

	static boolean handles(String kind) {
		return kind.equals("EZSourceDataset") || kind.equals("EZJobInputType") || kind.startsWith("Controlm")
				|| kind.equals("EZSourceFile") || kind.equals("EZAMNode") || kind.startsWith("EZDDCL");
	}

	/** @return the input, named and with its segments added to the entity id */
	static EZObjectType input(Start start, String project, String kind, String name, EZEntityID id) throws Exception {
		EZObjectType input = Start.newInput(kind);
		if (input instanceof EZSourceDataset) {
			int member = name.indexOf('(');
			String dataset = member < 0 ? name : name.substring(0, member);
			id.addSegment(new EZSourceDatasetIDSg(dataset, null, member < 0 ? null : name.substring(member + 1, name.length() - 1), null));
			name = dataset;
		} else if (input instanceof EZJobInputType) {
			int slash = name.indexOf('/');
			if (slash > 0) {
				id.addSegment(controlmJob(start, project, name.substring(0, slash)));
				name = name.substring(slash + 1);
			}
			String[] job = start.lookupRow(project, "SELECT JobName, JobID, MemberName, IsDeleted FROM Jobs", name);
			id.addSegment(new EZSourceJobIDSg(name, job[1], 22, job[2], "1".equals(job[3])));
		} else if (input instanceof ControlmJobObjectType) {
			id.addSegment(controlmJob(start, project, name));
		} else if (input instanceof EZSourceFile) {
			if (!start.rows(project, "SELECT DISTINCT FileName FROM EZViewer_Usage_FileInPrg", name).isEmpty()) {
				input.addProperty("isPhysicalFile attribute", name);
			}
		} else if (input instanceof ControlmApplication) {
			id.addSegment(new ControlmApplicationSg(name));
		} else {
			for (String[] element : start.rows(project, "SELECT DISTINCT ddclElemName, DdsTypeId, Id FROM EZViewer_Usage_DDCL", name)) {
				id.addSegment(new EZSourceDDCLElementIDSg(name, Integer.valueOf(element[1]), Integer.valueOf(element[2])));
			}
		}
		input.setName(name);
		return input;
	}

	private static ControlmJobSg controlmJob(Start start, String project, String name) throws Exception {
		String[] job = start.lookupRow(project,
				"SELECT JobName, JobOriginalID, JobApplication, JobFolderName, JobMemberName, JCLJobName, JCLJobID FROM EZViewer_Usage_CTM", name);
		return new ControlmJobSg(Integer.valueOf(job[1]), name, job[2], job[3], job[4], job[5], job[6]);
	}
}
