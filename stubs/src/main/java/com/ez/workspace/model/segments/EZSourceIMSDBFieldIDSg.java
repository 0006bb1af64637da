// Stand-in for the host client's EZSourceIMSDBFieldIDSg: the segment of an IMS database field, by name, its segment's and DBD's names, and id.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceIMSDBFieldIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final String imsdbSegmentName;
	private final String dbdName;
	private Integer fieldID;

	public EZSourceIMSDBFieldIDSg(String fieldName, String imsdbSegmentName, String dbdName) {
		super(fieldName);
		this.imsdbSegmentName = imsdbSegmentName;
		this.dbdName = dbdName;
	}

	public String getIMSDBSegmentName() {
		return imsdbSegmentName;
	}

	public String getDBDName() {
		return dbdName;
	}

	public void setFieldID(Integer fieldID) {
		this.fieldID = fieldID;
	}
}
