// Stand-in for the host client's EZSourceDDNameIDSg: the segment of a DD name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDDNameIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceDDNameIDSg(String name) {
		super(name);
	}
}
