// Stand-in for the host client's EZSourceAAUTOJobIDSg: the segment of a job as a scheduler knows it, by name and scheduler id.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceAAUTOJobIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer schedulerJobId;

	public EZSourceAAUTOJobIDSg(String jobName, Integer schedulerJobId) {
		super(jobName);
		this.schedulerJobId = schedulerJobId;
	}
}
