// Stand-in for the host client's EZSourceDatacomTableIDSg: the segment of a Datacom table, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDatacomTableIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceDatacomTableIDSg(String name) {
		super(name);
	}
}
