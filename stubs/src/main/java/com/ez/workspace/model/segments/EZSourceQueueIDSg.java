// Stand-in for the host client's EZSourceQueueIDSg: the segment of an MQ queue, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceQueueIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceQueueIDSg(String name) {
		super(name);
	}
}
