// Stand-in for the host client's EZSourceExecProcIDSg: the segment of a JCL procedure executed in a step, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceExecProcIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceExecProcIDSg(String name) {
		super(name);
	}
}
