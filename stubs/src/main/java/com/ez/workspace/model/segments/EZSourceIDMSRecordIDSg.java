// Stand-in for the host client's EZSourceIDMSRecordIDSg: the segment of an IDMS record, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIDMSRecordIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceIDMSRecordIDSg(String name) {
		super(name);
	}
}
