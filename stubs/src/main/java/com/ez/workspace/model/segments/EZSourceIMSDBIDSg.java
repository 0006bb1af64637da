// Stand-in for the host client's EZSourceIMSDBIDSg: the segment of an IMS resource: a database (type 18) or a terminal (type 19).
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIMSDBIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer imsType;

	public EZSourceIMSDBIDSg(String name, Integer imsType) {
		super(name);
		this.imsType = imsType;
	}
}
