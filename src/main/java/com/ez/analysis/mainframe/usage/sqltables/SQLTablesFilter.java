/*
 * Builds the filter model for the SQL tables usage analysis as three entries in fixed order: SQL
 * table, program, statement type. Each entry starts from the caller's default patterns, which may
 * be null. Each gets a limit of 50 with its own validator tied to a distinct preference key, the
 * stored-procedure parameter names that SQLTablesDescriptor declares, and the result columns
 * fetched for that element type.
 */
package com.ez.analysis.mainframe.usage.sqltables;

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
 * SQLTables filter data for Usage Analysis action extension.
 *
 * @see SQLTablesDescriptor
 *
 */
public class SQLTablesFilter extends FilterData {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "© Copyright Example Vendor Inc. 2003, 2020.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";
	/**
	 * Used both as each entry's starting limit and as the default given to each validator.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;
	/**
	 * Constructor.
	 */
	public SQLTablesFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		super();
		int limit = DEFAULT_LIMIT_VALUE;
		// A new validator is created for each entry so that each limit has its own preference key.
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableUsageSQLTableLimit", 0);
		entries = new ArrayList<>();
		// SQL Tables
		FilterEntry e = makeFilterEntry(ResultElementType.SQL_TABLE, defaultPatterns, limit);
		e.setValidator(3, limitValidator);
		// Must match the @Table parameter declared and tested in SQLTablesDescriptor.
		e.put("DynamicProcParamName", "@Table");
		addColumnsForSQLTable(e);
		entries.add(e);
		// Program
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableUsageProgramLimit", 0);
		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		// Only the program entry sets this flag.
		e.put("must search aliases", Boolean.toString(true));
		e.setValidator(3, limitValidator);
		e.put("DynamicProcParamName", "@Program");
		// The second parameter feeds the @Ancestor half of the descriptor's PROGRAM WHERE clause.
		e.put("DynamicProcParamNameSecond", "@Ancestor");
		addColumnsForProgram(e);
		entries.add(e);
		//Statement Type
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "SQLTableUsageStmtTypeLimit", 0);
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
		// Only the statement-type entry sets this flag.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		// Sets the entry attribute at index 2 to StmtDialogTextCellEditor.DEFAULT_ALLSTMT, instead
		// of whatever makeFilterEntry put there.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
		addColumnsForStmt(e);
		entries.add(e);
	}

	private void addColumnsForSQLTable(FilterEntry e) {
		// Each column is stored with its name as both key and value.
		e.put(DatabaseMetadata.SQL_TABLE_ID.getName(), DatabaseMetadata.SQL_TABLE_ID.getName());
		e.put(DatabaseMetadata.SQL_TABLE_NAME.getName(), DatabaseMetadata.SQL_TABLE_NAME.getName());
		addMandatoryColumns(e);
	}

	/**
	 * Program location columns come first, then the mandatory columns, then the three ancestor
	 * columns that the ancestor filter and parameter generator rely on.
	 */
	private void addColumnsForProgram(FilterEntry e) {
		e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());

		addMandatoryColumns(e);
		
		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());
	}

	@Override
	protected void addColumnsForStmt(FilterEntry e) {
		e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
		addMandatoryColumns(e);
	}
}
