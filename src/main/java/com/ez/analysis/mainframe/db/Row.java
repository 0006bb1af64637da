/*
 * Holds one table row as typed values, parsing raw strings through the ColumnType of each column
 * described by a RowHeaderInfo and the row's FormatInfo. Lookups by name go through the header's
 * name-to-position map into a parallel value array; joined columns are found by the aliased name
 * that ColumnInfo also builds. The project name is fixed at construction, while ProjectInfo is
 * attached later through setProjectInfo and stays null until then.
 */
package com.ez.analysis.mainframe.db;

import com.ez.mainframe.model.ProjectInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Row implements Serializable {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";
	private static final transient Logger LOGGER = LoggerFactory.getLogger(Row.class);
	private Object[] rowData;
	private RowHeaderInfo headerInfo;
	private FormatInfo fi;
	private ProjectInfo pi;
	private String projectName;

	/**
	 * Every name in columns gets the same type, via buildInfo.
	 */
	public static Row load(String[] rawData, List<String> columns, ColumnType type, FormatInfo fi, String projectName) {
		return new Row(rawData, columns, type, fi, projectName);
	}
	public static Row load(String[] rawData, RowHeaderInfo headerInfo, FormatInfo fi, String projectName) {
		return new Row(rawData, headerInfo, fi, projectName);
	}

	/**
	 * The raw array holds only nulls, so each cell holds whatever its type's parse returns for
	 * null input.
	 */
	public static Row create(List<ColumnInfo> columnInfo, FormatInfo fi, String projectName) {
		return new Row(new String[columnInfo.size()], new RowHeaderInfo(columnInfo), fi, projectName);
	}

	Row(String[] rawData, List<String> columns, ColumnType type, FormatInfo fi, String projectName) {
		this(rawData, new RowHeaderInfo(buildInfo(columns, type)), fi,projectName);
	}

	Row(String[] rawData, RowHeaderInfo headerInfo, FormatInfo fi, String projectName) {
		// rawData may be longer than the header but not shorter; values beyond the last column are
		// kept as null rather than parsed.
		if (headerInfo.getColumnInfo().size() > rawData.length) {
			throw new IllegalArgumentException("colNames.size() < row.length");
		}
		this.headerInfo = headerInfo;
		this.fi = fi;
		this.projectName = projectName;
		this.rowData = new Object[rawData.length];

		ColumnInfo[] cis = this.headerInfo.getColumnInfo().toArray(new ColumnInfo[] {});
		ColumnInfo ci;

		for (int i = 0; i < rawData.length; i++) {
			ci = null;
			if (cis.length > i) {
				ci = cis[i];
			}
			// A null header entry leaves its cell null, matching RowHeaderInfo, which gives such
			// entries no name.
			if (ci != null) {
				// fi may be null; date types then use default-locale formats.
				this.rowData[i] = ci.getType().parse(rawData[i], this.fi);
			} else {
				this.rowData[i] = null;
			}
		}
	}

	Row(RowHeaderInfo headerInfo, FormatInfo fi, String projectName) {
		this(new String[headerInfo.getColumnInfo().size()], headerInfo, fi, projectName);
	}

	public Object getColumnValue(String column) {
		Integer pos = this.headerInfo.getColumnPosition(column);

		if (pos == null) {
			throw new IllegalArgumentException(new StringBuilder("No such column: ").append(column).toString());
		}

		return this.rowData[pos.intValue()];
	}

	/**
	 * No name check: an index outside rowData throws ArrayIndexOutOfBoundsException.
	 */
	public Object getColumnValue(int pos) {
		return this.rowData[pos];
	}

	public Object getColumnValue(String joinAlias, String column) {

		Integer pos;
		// Same derivation as ColumnInfo's alias constructor, so columns declared with that alias
		// are found here.
		String newColumn = Utils.getColumnAlias(joinAlias, column);

		pos = this.headerInfo.getColumnPosition(newColumn);

		if (pos == null) {
			throw new IllegalArgumentException(String.format("No such column %s.%s", joinAlias, column));
		}

		return this.rowData[pos.intValue()];
	}

	private static List<ColumnInfo> buildInfo(List<String> columns, ColumnType type) {
		List<ColumnInfo> columnInfo = new ArrayList<ColumnInfo>(columns.size());

		for (String c : columns) {
			columnInfo.add(new ColumnInfo(c, type));
		}

		return columnInfo;
	}

	public ProjectInfo getProjectInfo() {
		return this.pi;
	}
	
	public boolean hasColumn(String name){
		Integer pos = this.headerInfo.getColumnPosition(name);
		if(pos!=null)
			return true;
		return false;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public void setProjectInfo(ProjectInfo pinfo) {
		this.pi = pinfo;
	}

	/**
	 * The values are not reparsed, so the new header's positions must match the existing rowData
	 * order.
	 */
	public void setHeaderInfo(RowHeaderInfo newHeaderInfo) {
		this.headerInfo = newHeaderInfo;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Row [projectName=").append(projectName).append(", pi=").append(pi).append(", rowData=").append(Arrays.toString(rowData)).append(", headerInfo=")
				.append(headerInfo).append(", fi=").append(fi).append("]").toString();
	}

}
