// Stand-in for the host client's EZSourceIMSDatabaseIDSg: the segment of an IMS database, by DBD name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIMSDatabaseIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceIMSDatabaseIDSg(String name) {
		super(name);
	}
}
