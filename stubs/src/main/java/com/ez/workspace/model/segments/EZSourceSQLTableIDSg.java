// Stand-in for the host client's EZSourceSQLTableIDSg: the segment of an SQL table, by name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceSQLTableIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	public EZSourceSQLTableIDSg(String name) {
		super(name);
	}
}
