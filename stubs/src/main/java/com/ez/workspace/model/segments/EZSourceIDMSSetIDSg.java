// Stand-in for the host client's EZSourceIDMSSetIDSg: the segment of an IDMS set, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIDMSSetIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceIDMSSetIDSg(String name) {
		super(name);
	}
}
