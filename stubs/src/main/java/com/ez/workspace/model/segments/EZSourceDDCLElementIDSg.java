// Stand-in for the host client's EZSourceDDCLElementIDSg: the segment of a DDCL element, by name, element type id and element id.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDDCLElementIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer type;
	private final Integer elementId;

	public EZSourceDDCLElementIDSg(String name, Integer type, Integer elementId) {
		super(name);
		this.type = type;
		this.elementId = elementId;
	}

	/** @return the DDCL element type id */
	public Integer getType() {
		return type;
	}
}
