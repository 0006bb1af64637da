// Stand-in for the host client's ControlmApplicationSg: the segment of a Control-M application, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class ControlmApplicationSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public ControlmApplicationSg(String jobApplication) {
		super(jobApplication);
	}

	public String getJobApplication() {
		return getResourceName();
	}
}
