// Stand-in for the host client's EZSourceIMSDBSegmentIDSg: the segment of an IMS database segment, by name, DBD name and id.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIMSDBSegmentIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final String dbdName;
	private Integer segmentID;

	public EZSourceIMSDBSegmentIDSg(String segmentName, String dbdName) {
		super(segmentName);
		this.dbdName = dbdName;
	}

	public String getDBDName() {
		return dbdName;
	}

	public void setSegmentID(Integer segmentID) {
		this.segmentID = segmentID;
	}
}
