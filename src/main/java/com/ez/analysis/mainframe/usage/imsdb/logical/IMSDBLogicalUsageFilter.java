/*
 * Fills filter entries with the columns that the IMS DB logical usage view uses for its two
 * element types. Database entries get the logical database columns plus the base mandatory
 * columns. Segment entries get the base class's database and segment columns, then the logical
 * segment columns and the logical database path. Each column name is stored as both key and value.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.imsdb.common.IMSDBBasicUsageFilter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * {@link UsageFilter} for IMS DB Logical Usage view.
 * 
 *
 */
public class IMSDBLogicalUsageFilter extends IMSDBBasicUsageFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n" + "5737-B16\n© Copyright Northwind Systems 2003, 2017.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	public IMSDBLogicalUsageFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		// Default patterns are null when the descriptor found no input patterns; the second
		// argument is fixed to true for this view.
		super(defaultPatterns, true);
	}

	@Override
	protected void addColumnsForIMSDB(FilterEntry e) {
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_ID.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_ID.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_DB_START_ROW.getName(), DatabaseMetadata.IMSDB_LOGICAL_DB_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_DB_START_COL.getName(), DatabaseMetadata.IMSDB_LOGICAL_DB_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_DB_END_ROW.getName(), DatabaseMetadata.IMSDB_LOGICAL_DB_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_DB_END_COL.getName(), DatabaseMetadata.IMSDB_LOGICAL_DB_END_COL.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_DB_PATH.getName(), DatabaseMetadata.IMSDB_LOGICAL_DB_PATH.getName());
		super.addMandatoryColumns(e);
	}

	@Override
	protected void addColumnsForSegments(FilterEntry e) {
		// These calls go to the base versions on purpose: a plain addColumnsForIMSDB call would
		// dispatch to the override above and add the logical database columns instead of the base
		// ones.
		super.addColumnsForIMSDB(e);
		super.addColumnsForSegments(e);
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_ID.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_ID.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_ROW.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_COL.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_ROW.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_COL.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_COL.getName());
		// The logical database path is also added in addColumnsForIMSDB, so both entry types carry
		// it.
		e.put(DatabaseMetadata.IMSDB_LOGICAL_DB_PATH.getName(), DatabaseMetadata.IMSDB_LOGICAL_DB_PATH.getName());
	}
}
