// Stand-in for the host client's EZSourceSQLFieldTableIDSg: the segment of a field of an SQL table, by name, id and table name.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceSQLFieldTableIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer fieldId;
	private final String tableName;

	public EZSourceSQLFieldTableIDSg(String fieldName, Integer fieldId, String tableName) {
		super(fieldName);
		this.fieldId = fieldId;
		this.tableName = tableName;
	}
}
