// Stand-in for the host client's ControlmJobSg: the segment of a Control-M job: general id, name, application, folder, member, and the JCL job it runs.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class ControlmJobSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer jobGeneralId;
	private final String jobApplication;
	private final String jobFolderName;
	private final String memberName;
	private final String jclJobName;
	private final String jclJobId;

	public ControlmJobSg(Integer jobGeneralId, String jobName, String jobApplication, String jobFolderName,
			String memberName, String jclJobName, String jclJobId) {
		super(jobName);
		this.jobGeneralId = jobGeneralId;
		this.jobApplication = jobApplication;
		this.jobFolderName = jobFolderName;
		this.memberName = memberName;
		this.jclJobName = jclJobName;
		this.jclJobId = jclJobId;
	}

	public Integer getJobGeneralId() {
		return jobGeneralId;
	}

	public String getJobName() {
		return getResourceName();
	}

	public String getJobApplication() {
		return jobApplication;
	}

	public String getJobFolderName() {
		return jobFolderName;
	}
}
