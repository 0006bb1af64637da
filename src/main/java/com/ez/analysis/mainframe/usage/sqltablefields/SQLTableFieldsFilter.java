/*
 * Builds the filter for the SQL table fields usage analysis as four entries in a fixed order: SQL
 * tables, table fields, programs and statement types. Each entry is made from the default patterns
 * with a starting limit of 50, names the stored-procedure parameter it feeds, gets a limit
 * validator at index 3 and lists the result columns it carries. The parameter names match the ones
 * SQLTableFieldsDescriptor declares, so renaming one side breaks the link to the procedure.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filter for SQL table fields usage. It has entries for SQL tables, SQL table
 * fields, programs and statement types.
 * 
 */
public class SQLTableFieldsFilter extends FilterData {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n" + "© Copyright Example Corp. 2003, 2020.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Starting limit for every entry, passed both to makeFilterEntry and to each validator.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;
	/**
	 * Constructor.
	 */
	public SQLTableFieldsFilter(final Map<ResultElementType, StringBuilder> defaultPatterns) {
		FilterEntry e;
		Validator<Integer> limitValidator;

		// A new validator is built for each entry, each with its own preference key, so limits are
		// kept per element type.
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableFieldUsageSQLTableLimit", 0);
		this.entries = new ArrayList<FilterEntry>();
		// defaultPatterns is null when the descriptor found no input patterns.
		e = makeFilterEntry(ResultElementType.SQL_TABLE, defaultPatterns, DEFAULT_LIMIT_VALUE);
		// Ties this entry to the @Table parameter declared by the descriptor.
		e.put("DynamicProcParamName", SQLTableFieldsDescriptor.SQL_TABLE_PARAM);
		e.setValidator(3, limitValidator);
		addColumnsForSQLTable(e);
		this.entries.add(e);
		// The same steps repeat for each of the four entries; only the element type, parameter
		// names, preference key and columns change.
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableFieldUsageSQLTableFieldLimit", 0);

		e = makeFilterEntry(ResultElementType.SQL_FIELD_TABLE, defaultPatterns, DEFAULT_LIMIT_VALUE);
		e.put("DynamicProcParamName", SQLTableFieldsDescriptor.SQL_TABLE_FIELD_PARAM);
		e.setValidator(3, limitValidator);
		addColumnsForSQLTableField(e);
		this.entries.add(e);

		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableFieldUsageProgramLimit", 0);

		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, DEFAULT_LIMIT_VALUE);
		// Only the program entry sets this flag and a second parameter name, @Ancestor, which the
		// descriptor's program clause tests together with @Program.
		e.put("must search aliases", Boolean.toString(true));
		e.put("DynamicProcParamName", "@Program");
		e.put("DynamicProcParamNameSecond", "@Ancestor");
		e.setValidator(3, limitValidator);
		addColumnsForProgram(e);
		this.entries.add(e);

		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableFieldUsageStmtTypeLimit", 0);

		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, DEFAULT_LIMIT_VALUE);
		// The statement entry is edited as text through a dialog that lists values, and its
		// attribute at ENTRY_ATTRIBUTES index 2 starts as the editor's all-statements default.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
		addColumnsForStmt(e);
		this.entries.add(e);
	}

	/**
	 * Each column is added with its metadata name as both key and value.
	 */
	private void addColumnsForSQLTable(FilterEntry e) {
		// SQL Table columns
		e.put(DatabaseMetadata.SQL_TABLE_ID.getName(), DatabaseMetadata.SQL_TABLE_ID.getName());
		e.put(DatabaseMetadata.SQL_TABLE_NAME.getName(), DatabaseMetadata.SQL_TABLE_NAME.getName());
		e.put(DatabaseMetadata.SQL_TABLE_PATH.getName(), DatabaseMetadata.SQL_TABLE_PATH.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_ROW.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_COL.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_COL.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_ROW.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_COL.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_COL.getName());
		// The mandatory columns are added after the type's own columns.
		addMandatoryColumns(e);

	}

	private void addColumnsForSQLTableField(FilterEntry e) {
		// SQL Table FIELD Columns
		e.put(DatabaseMetadata.SQL_TABLE_FIELD_ID.getName(), DatabaseMetadata.SQL_TABLE_FIELD_ID.getName());
		e.put(DatabaseMetadata.SQL_TABLE_FIELD_NAME.getName(), DatabaseMetadata.SQL_TABLE_FIELD_NAME.getName());
		// Field entries also carry the table path and declare-statement positions, but not the
		// table id or name.
		e.put(DatabaseMetadata.SQL_TABLE_PATH.getName(), DatabaseMetadata.SQL_TABLE_PATH.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_ROW.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_COL.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_COL.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_ROW.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_COL.getName(), DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_COL.getName());
		addMandatoryColumns(e);
	}

	private void addColumnsForProgram(FilterEntry e) {
		// program columns
		e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
		addMandatoryColumns(e);
		// The ancestor name, id and type columns are added after the mandatory ones; no other
		// entry adds columns after that call.
		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());

	}

}
