// Stand-in for the host client's EZSourceProgramIDSg: the segment of a program: name, id, program type id, whether its source exists, and its ancestor (the program holding a CSECT, ENTRY or procedure).
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceProgramIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer programId;
	private final Integer typeId;
	/** True when the program's source exists, false when it is only referenced, null when unknown. */
	private final Boolean occur;
	private String ancestorName;
	private Integer ancestorId;

	public EZSourceProgramIDSg(String programName, Integer programId, Integer typeId, Boolean occur) {
		super(programName);
		this.programId = programId;
		this.typeId = typeId;
		this.occur = occur;
	}

	public String getProgramName() {
		return getResourceName();
	}

	public Integer getTypeId() {
		return typeId;
	}

	public String getAncestorName() {
		return ancestorName;
	}

	public void setAncestorName(String ancestorName) {
		this.ancestorName = ancestorName;
	}

	public void setAncestorId(Integer ancestorId) {
		this.ancestorId = ancestorId;
	}
}
