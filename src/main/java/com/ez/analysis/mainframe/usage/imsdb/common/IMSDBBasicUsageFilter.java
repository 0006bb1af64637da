package com.ez.analysis.mainframe.usage.imsdb.common;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

public class IMSDBBasicUsageFilter extends FilterData {
	/**
	 * Builds the filter entries for database, segment, program, statement type and field, in this
	 * order; the flag switches the limit keys and element types between logical and physical
	 * usage.
	 */
	public static final String COPYRIGHT = "\n" + 
		"\n" +
		"Licensed Materials - Property of Northwind\n" +
		"5737-B16\n" +
		"© Copyright Northwind 2003, 2020.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Northwind.\n" +
		"\n";
	/** default limit value for the filter entries **/
	protected static final int DEFAULT_LIMIT_VALUE = 50;

	protected Map<ResultElementType, StringBuilder> defaultPatterns;
	boolean isLogicalUsage;

	/**
	 * Creates the filter and populates its entries.
	 *
	 */
	public IMSDBBasicUsageFilter(Map<ResultElementType, StringBuilder> defaultPatterns, boolean logicalUsage) {
		// May be null, meaning no default patterns; the field filter relies on this to decide
		// whether it starts disabled.
		this.defaultPatterns = defaultPatterns;
		entries = new ArrayList<FilterEntry>();
		this.isLogicalUsage = logicalUsage;
		// Must run last in the constructor, because every entry reads defaultPatterns and
		// isLogicalUsage.
		addFilterEntries();
	}

	/**
	 * Populate the filter list.
	 */
	private void addFilterEntries() {
		// The order of these calls fixes the order of entries in the filter list.
		addDatabaseNameFilter();
		addSegmentNameFilter();
		addProgramFilter();
		addStatementTypeFilter();
		addFieldNameFilter();
	}

	/**
	 * Add Database name filter. Default patterns will be used for databases, if any.
	 */
	private void addDatabaseNameFilter() {
		// This key names the preference that holds the highest allowed limit for this entry.
		String limitTypeAsString = isLogicalUsage ? "IMSDBLogicalUsageIMSDBDatabaseNameLimit"
				: "IMSDBPhysicalUsageDatabaseLimit";
				
		FilterEntry e = getFilterEntry(
			limitTypeAsString,
			isLogicalUsage ?
				ResultElementType.IMSDB_LOGICAL : ResultElementType.IMSDB_DATABASE, 
			"@Imsdb");
				
		addColumnsForIMSDB(e);
		entries.add(e);
	}
	/**
	 * Add Segment name filter. Default patterns will be used for segments, if any.
	 */
	private void addSegmentNameFilter() {
		String limitTypeAsString = isLogicalUsage ? "IMSDBLogicalUsageSegmentLimit"
				: "IMSDBPhysicalUsageSegmentLimit";
				
		FilterEntry e = getFilterEntry(
			limitTypeAsString,
			isLogicalUsage ?
				ResultElementType.IMSDB_LOGICAL_SEGMENT : ResultElementType.IMSDB_SEGMENT, 
			"@ImsdbSegment");
		
		addColumnsForSegments(e);
		entries.add(e);
	}

	/**
	 * Add Field name filter. Default patterns will be used for fields, if any.
	 */
	private void addFieldNameFilter() {
		String limitTypeAsString = isLogicalUsage ? "IMSDBLogicalUsageFieldLimit"
				: "IMSDBPhysicalUsageFieldLimit";
				
		FilterEntry e = getFilterEntry(limitTypeAsString,
				ResultElementType.IMSDB_SEARCH_FIELD, "@ImsdbField");
		// the field filter is disabled unless a default pattern exists for fields
		if (defaultPatterns == null || !defaultPatterns.containsKey(ResultElementType.IMSDB_SEARCH_FIELD)) {
			e.put(FilterEntry.ATTR_USE, Boolean.toString(false));
		}
		addColumnsForField(e);
		entries.add(e);
	}
	/**
	 * Add Program name filter. Default patterns will be used for programs, if any.
	 */
	private void addProgramFilter() {
		String limitTypeAsString = isLogicalUsage ? "IMSDBLogicalUsageProgramLimit"
				: "IMSDBPhysicalUsageProgramLimit";

		FilterEntry e = getFilterEntry(limitTypeAsString, ResultElementType.PROGRAM,
			"@Program");
		// This entry property makes the program search also match aliases.
		e.put("must search aliases", Boolean.toString(true));
		addColumnsForProgram(e);
		entries.add(e);
	}

	/**
	 * Add Statement Type filter
	 */
	private void addStatementTypeFilter() {
		String limitTypeAsString = isLogicalUsage ? "IMSDBLogicalUsageStmtTypeLimit" :
			 "IMSDBPhysicalUsageStatementTypeLimit";

		FilterEntry e = getFilterEntry(limitTypeAsString,
			ResultElementType.STMT_TYPE, "@StatementType");
		// The statement type is edited as text through a value list dialog instead of a plain
		// pattern.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		// Entry attribute index 2 is set to the all-statements default, so every statement type is
		// selected until the user narrows it.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		addColumnsForStatement(e);
		entries.add(e);
	}

	/**
	 * @return a FilterEntry with the default limit value 50 but without a second stored procedure param name
	 *
	 */
	private FilterEntry getFilterEntry(String highestLimitKey, ResultElementType resultElementType,
			String filterParameterKey) {
		// Passing null means no second procedure parameter property is added to the entry.
		return getFilterEntry(highestLimitKey, resultElementType, filterParameterKey, null);
	}

	/**
	 * @return a FilterEntry with the default limit value 50, the stored procedure param name and an optional
	 *         second stored procedure param name
	 *
	 */
	private FilterEntry getFilterEntry(String highestLimitKey, ResultElementType resultElementType,
			String filterParameterKey, String filterParameterSecondKey) {
		// The limit starts at 50 and may not drop below 0; the upper bound comes from the
		// preference named by highestLimitKey.
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0,
				highestLimitKey, 0);
		// The entry starts with any default pattern for its element type and a limit of 50.
		FilterEntry e = makeFilterEntry(resultElementType, defaultPatterns, DEFAULT_LIMIT_VALUE);
		// Validator slot 3 is the limit column of the entry.
		e.setValidator(3, limitValidator);
		// This names the stored procedure parameter that carries the entry's filter value, for
		// example "@Program".
		e.put("DynamicProcParamName", filterParameterKey);
		
		if(filterParameterSecondKey != null){
			e.put("DynamicProcParamNameSecond", filterParameterSecondKey);
		}

		return e;
	}

	/**
	 * in addition to the statement columns, add specific columns for IMS DB
	 */
	protected void addColumnsForIMSDB(FilterEntry e) {
		// Each column is stored under its own name as both key and value.
		e.put(DatabaseMetadata.IMS_DB_ID.getName(), DatabaseMetadata.IMS_DB_ID.getName());
		e.put(DatabaseMetadata.IMS_DB_NAME.getName(), DatabaseMetadata.IMS_DB_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_START_ROW.getName(), DatabaseMetadata.IMSDB_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_START_COL.getName(), DatabaseMetadata.IMSDB_STMT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_END_ROW.getName(), DatabaseMetadata.IMSDB_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_END_COL.getName(), DatabaseMetadata.IMSDB_STMT_END_COL.getName());
		e.put(DatabaseMetadata.IMSDB_PATH.getName(), DatabaseMetadata.IMSDB_PATH.getName());
		// Mandatory columns are added last, so they overwrite any entry with the same name.
		addMandatoryColumns(e);
	}
	/**
	 * in addition to the statement columns, add specific columns for Segments
	 */
	protected void addColumnsForSegments(FilterEntry e) {
		e.put(DatabaseMetadata.IMSDB_SEGMENT_ID.getName(), DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
		e.put(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName(), DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
		
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName(), DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName(), DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName(), DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName(), DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName());

		addMandatoryColumns(e);
	}
	
	/**
	 * Add the mandatory columns and the statement description column.
	 */
	protected void addColumnsForStatement(FilterEntry e) {
		// Mandatory columns come first here, so the statement description key is added after them.
		addMandatoryColumns(e);

		e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
	}
	/**
	 * Add specific columns for Program, the statement columns and the ancestor columns.
	 */
	private void addColumnsForProgram(FilterEntry e) {
		e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());

		// Program entries also carry the mandatory and statement description columns, and then add
		// the ancestor columns after them.
		addColumnsForStatement(e);

		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());
	}
	
	/**
	 * in addition to the statement columns, add specific columns for IMS FIELD
	 */
	protected void addColumnsForField(FilterEntry e) {
		e.put(DatabaseMetadata.IMSDB_FIELD_ID.getName(), DatabaseMetadata.IMSDB_FIELD_ID.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_NAME.getName(), DatabaseMetadata.IMSDB_FIELD_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_PATH.getName(), DatabaseMetadata.IMSDB_FIELD_PATH.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_SEQ.getName(), DatabaseMetadata.IMSDB_FIELD_SEQ.getName());
		
		addMandatoryColumns(e);
	}

	/**
	 * Add the columns that must be added by default to any usage.
	 */

	@Override
  protected void addMandatoryColumns(FilterEntry e) {
		// Every entry gets these statement position, path and program type columns, whichever
		// element type it filters.
		e.put(DatabaseMetadata.STMT_START_ROW.getName(), DatabaseMetadata.STMT_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName());
		e.put(DatabaseMetadata.STMT_PATH_STR.getName(), DatabaseMetadata.STMT_PATH_STR.getName());
		e.put(DatabaseMetadata.STMT_START_COL.getName(), DatabaseMetadata.STMT_START_COL.getName());
		e.put(DatabaseMetadata.STMT_END_ROW.getName(), DatabaseMetadata.STMT_END_ROW.getName());
		e.put(DatabaseMetadata.STMT_END_COL.getName(), DatabaseMetadata.STMT_END_COL.getName());
	}


}
