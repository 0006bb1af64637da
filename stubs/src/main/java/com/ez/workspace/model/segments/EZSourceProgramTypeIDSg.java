// Stand-in for the host client's EZSourceProgramTypeIDSg: the segment that carries a program type id.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceProgramTypeIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer programTypeId;

	public EZSourceProgramTypeIDSg(Integer programTypeId) {
		super(programTypeId != null ? programTypeId.toString() : null);
		this.programTypeId = programTypeId;
	}
}
