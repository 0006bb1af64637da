// Stand-in for the host client's EZSourceFileIDSg: the segment of a file, by name and resource type id.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceFileIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer resourceTypeId;

	public EZSourceFileIDSg(String name, Integer resourceTypeId) {
		super(name);
		this.resourceTypeId = resourceTypeId;
	}
}
