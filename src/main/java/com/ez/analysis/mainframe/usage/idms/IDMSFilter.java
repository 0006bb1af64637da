/*
 * Builds the filter entries for an IDMS usage analysis, one for each of schema, subschema, record,
 * set, program and statement type, in that order. Each entry comes from the inherited
 * makeFilterEntry with the caller's default patterns and a limit of 50. An add...Columns helper
 * then fills in its metadata column names, and every helper finishes by calling addCommonColumns.
 * Each entry also gets its own IntRangePreferenceValidator in slot 3, keyed by a preference name
 * specific to its type. The record and set entries are also put into one GroupFilterEntry, because
 * they use the same column set.
 */
package com.ez.analysis.mainframe.usage.idms;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Defines the entries for IDMS filter.
 *
 */
public class IDMSFilter extends FilterData {

	/** The copyright. */
	public static final String COPYRIGHT = "\n" + //$NON-NLS-1$
			"\nLicensed Materials - Property of Examplesoft" + //$NON-NLS-1$
			"\n5737-B16" + //$NON-NLS-1$
			"\n\u00A9 Copyright Examplesoft Ltd. 2003, 2020." + //$NON-NLS-1$
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
			"\nrestricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n"; //$NON-NLS-1$

	/** Specify the limit to be set by default. */
	private static final int DEFAULT_LIMIT_VALUE = 50;

	/**
	 * Create the different filter entries and add them to 'entries' list.
	 */
	public IDMSFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {

		// limit values
		int limit = DEFAULT_LIMIT_VALUE;
		// Reassigned before each entry, so every entry receives a separate validator instance
		// bound to its own preference key rather than sharing one.
		Validator<Integer> limitValidator;

		// create value range validator
		limitValidator = new IntRangePreferenceValidator(limit
				, null, 0
				, "IDMSUsageIDMSSchemaLimit", 0);

		// Replaces the inherited list with a new one; the order of the add calls below fixes the
		// order of the entries.
		entries = new ArrayList<FilterEntry>();
		FilterEntry e;

		// add IDMS Schema entry
		e = makeFilterEntry(ResultElementType.IDMS_SCHEMA, defaultPatterns, limit);
		// Fills the schema entry with the schema name and id columns, plus the common statement
		// location columns.
		addIdmsSchemaColumns(e);
		e.setValidator(3, limitValidator);
		entries.add(e);

		// create value range validator
		limitValidator = new IntRangePreferenceValidator(limit
				, null, 0
				, "IDMSUsageIDMSSubschemaLimit", 0);

		// add IDMS Subschema entry
		e = makeFilterEntry(ResultElementType.IDMS_SUBSCHEMA, defaultPatterns, limit);
		addIdmsSubschemaColumns(e);
		e.setValidator(3, limitValidator);
		entries.add(e);

		// group the record and set entries, they share the same columns
		GroupFilterEntry idmsSetOrRecordGroupFilterEntry = new GroupFilterEntry();

		// create value range validator
		limitValidator = new IntRangePreferenceValidator(limit
				, null, 0
				, "IDMSUsageRecordLimit", 0);
		// add IDMS Record entry
		e = makeFilterEntry(ResultElementType.IDMS_RECORD, defaultPatterns, limit);
		// The record entry carries the parameter name "@Record"; the set entry below uses "@Set"
		// but otherwise gets identical columns.
		e.put("DynamicProcParamName", "@Record");
		addSetOrRecordColumns(e);
		e.setValidator(3, limitValidator);
		entries.add(e);
		// The same entry object now sits in both the entries list and the group, so a change made
		// through either one is seen by both.
		idmsSetOrRecordGroupFilterEntry.addFilterEntry(e);

		// create value range validator
		limitValidator = new IntRangePreferenceValidator(limit
				, null, 0
				, "IDMSUsageSetLimit", 0);
		// add IDMS Set entry
		e = makeFilterEntry(ResultElementType.IDMS_SET, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@Set");
		addSetOrRecordColumns(e);
		e.setValidator(3, limitValidator);
		entries.add(e);
		idmsSetOrRecordGroupFilterEntry.addFilterEntry(e);

		// create value range validator
		limitValidator = new IntRangePreferenceValidator(limit
				, null, 0
				, "IDMSUsageProgramLimit", 0);
		// add Program entry
		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		// The program entry is the only one marked to search aliases, and it takes a second
		// parameter name, "@Ancestor", to match the ancestor columns added by addProgramColumns.
		e.put("must search aliases", Boolean.toString(true));
		e.put("DynamicProcParamName", "@Program");
		e.put("DynamicProcParamNameSecond", "@Ancestor");
		addProgramColumns(e);
		e.setValidator(3, limitValidator);
		entries.add(e);

		// create value range validator
		limitValidator = new IntRangePreferenceValidator(limit
				, null, 0
				, "IDMSUsageStmtTypeLimit", 0);
		// add Stmt Type entry
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
		// The statement type entry is marked as a text field that opens a list dialog, and the
		// third entry attribute is preset to StmtDialogTextCellEditor.DEFAULT_ALLSTMT.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2],StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
		// addFunctionColumns puts "@StatementType" under "DynamicProcParamName" again, the same
		// value set above, so the result does not depend on which put runs first.
		addFunctionColumns(e);
		entries.add(e);

	}
	
	/* Adds the IDMS schema columns. */
	private void addIdmsSchemaColumns(FilterEntry e) {
		// Each column is stored with its metadata name as both key and value; all the helpers
		// below follow the same pattern.
		e.put(DatabaseMetadata.IDMS_SCHEMA_NAME.getName(), DatabaseMetadata.IDMS_SCHEMA_NAME.getName());
		e.put(DatabaseMetadata.IDMS_SCHEMA_ID.getName(), DatabaseMetadata.IDMS_SCHEMA_ID.getName());
		addCommonColumns(e);
	}	

	/* Adds the IDMS subschema columns. */
	private void addIdmsSubschemaColumns(FilterEntry e) {
		e.put(DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName(), DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName());
		e.put(DatabaseMetadata.IDMS_SUBSCHEMA_ID.getName(), DatabaseMetadata.IDMS_SUBSCHEMA_ID.getName());
		addCommonColumns(e);
	}	

	/* Adds the IDMS set or record columns. */
	private void addSetOrRecordColumns(FilterEntry e) {
		// Record and set entries share one combined id and name column pair, plus the resource
		// type and resource type name columns.
		e.put(DatabaseMetadata.IDMS_SET_OR_RECORD_ID.getName(), DatabaseMetadata.IDMS_SET_OR_RECORD_ID.getName());
		e.put(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName(), DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName());
		e.put(DatabaseMetadata.RESOURCE_TYPE.getName(), DatabaseMetadata.RESOURCE_TYPE.getName());
		e.put(DatabaseMetadata.RESOURCE_TYPE_NAME.getName(), DatabaseMetadata.RESOURCE_TYPE_NAME.getName());
		addCommonColumns(e);
	}

	/* Adds the program and ancestor columns. */
	private void addProgramColumns(FilterEntry e) {
		// Source positions (start and end row and column) are added twice, once for the program
		// itself and once for its ancestor, along with the ancestor's id and type id and the
		// program's name, path and id.
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_START_ROW.getName(), DatabaseMetadata.PRG_ANCESTOR_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_END_ROW.getName(), DatabaseMetadata.PRG_ANCESTOR_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_START_COL.getName(), DatabaseMetadata.PRG_ANCESTOR_START_COL.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_END_COL.getName(), DatabaseMetadata.PRG_ANCESTOR_END_COL.getName());
		e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		addCommonColumns(e);
	}

	/* Adds the statement type columns. */
	private void addFunctionColumns(FilterEntry e) {
		e.put("DynamicProcParamName", "@StatementType");
		e.put(DatabaseMetadata.STMT_TYPE_ID.getName(), DatabaseMetadata.STMT_TYPE_ID.getName());
		e.put(DatabaseMetadata.STMT_TYPE_NAME.getName(), DatabaseMetadata.STMT_TYPE_NAME.getName());
		addCommonColumns(e);
	}

	/* Adds the statement location columns shared by all entries. */
	private void addCommonColumns(FilterEntry e) {
		// Every entry gets these columns because each column helper calls this method last: the
		// statement path, its start and end rows and columns, and the program type id.
		e.put(DatabaseMetadata.STMT_PATH_STR.getName(), DatabaseMetadata.STMT_PATH_STR.getName());
		e.put(DatabaseMetadata.STMT_START_ROW.getName(), DatabaseMetadata.STMT_START_ROW.getName());
		e.put(DatabaseMetadata.STMT_END_ROW.getName(), DatabaseMetadata.STMT_END_ROW.getName());
		e.put(DatabaseMetadata.STMT_START_COL.getName(), DatabaseMetadata.STMT_START_COL.getName());
		e.put(DatabaseMetadata.STMT_END_COL.getName(), DatabaseMetadata.STMT_END_COL.getName());
		e.put(DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName());
	}

}
