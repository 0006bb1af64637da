// Stand-in for the host client's EZSourceJobIDSg: the segment of a JCL job: name, id, type, member, the CA7 job it is known as, and whether it was deleted.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceJobIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer jobId;
	private final Integer typeId;
	private final String memberName;
	private final String ca7JobName;
	private final Integer ca7JobId;
	private final boolean deleted;

	public EZSourceJobIDSg(String jobName, int jobId, Integer typeId, String memberName, String ca7JobName,
			Integer ca7JobId) {
		super(jobName);
		this.jobId = jobId;
		this.typeId = typeId;
		this.memberName = memberName;
		this.ca7JobName = ca7JobName;
		this.ca7JobId = ca7JobId;
		this.deleted = false;
	}

	/** A job known by the text of its id (as a scheduler's table gives it). */
	public EZSourceJobIDSg(String jobName, String jobId, Integer typeId, String memberName, boolean deleted) {
		super(jobName);
		this.jobId = jobId != null && !jobId.trim().isEmpty() ? Integer.valueOf(jobId.trim()) : null;
		this.typeId = typeId;
		this.memberName = memberName;
		this.ca7JobName = null;
		this.ca7JobId = null;
		this.deleted = deleted;
	}

	public String getJobName() {
		return getResourceName();
	}

	public Integer getTypeId() {
		return typeId;
	}

	public boolean isDeleted() {
		return deleted;
	}
}
