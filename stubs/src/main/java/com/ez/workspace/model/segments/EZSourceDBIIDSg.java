// Stand-in for the host client's EZSourceDBIIDSg: the segment of a DBI table, by id and name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDBIIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer dbiId;

	public EZSourceDBIIDSg(Integer dbiId, String name) {
		super(name);
		this.dbiId = dbiId;
	}
}
