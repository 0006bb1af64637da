// Stand-in for the host client's EZSourceQueueManagerIDSg: the segment of an MQ queue manager, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceQueueManagerIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceQueueManagerIDSg(String name) {
		super(name);
	}
}
