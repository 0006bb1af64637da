// Stand-in for the host client's EZSourceIncludeIDSg: the segment of an include, by name and the id of its resource path.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIncludeIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer pathId;

	public EZSourceIncludeIDSg(String name, Integer pathId) {
		super(name);
		this.pathId = pathId;
	}
}
