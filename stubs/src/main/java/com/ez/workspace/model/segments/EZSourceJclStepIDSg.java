// Stand-in for the host client's EZSourceJclStepIDSg: the segment of a JCL step, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceJclStepIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceJclStepIDSg(String name) {
		super(name);
	}
}
