// Stand-in for the host client's EZSourceMainframeNodeIdSg: the segment that carries a node shown in the properties view.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceMainframeNodeIdSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final transient Object node;

	public EZSourceMainframeNodeIdSg(Object node) {
		super(node != null ? node.toString() : null);
		this.node = node;
	}
}
