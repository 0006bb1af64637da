/*
 * Builds the filter rows for the database-item usage analysis, in order: DBI tables, programs,
 * statement types. Each row comes from makeFilterEntry with a limit of 50 and the default
 * patterns. Each row then gets its own limit validator tied to a distinct preference key, its
 * result columns, and the stored-procedure parameter name that DBIDescriptor declares for that
 * type. Statement types are chosen through a dialog and default to all statements.
 */
package com.ez.analysis.mainframe.usage.dbi;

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
 * 
 * Back-end filter builder for DBI. 
 * */
public class DBIFilter extends FilterData {
	/** Plug-in copyright*/
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems Inc. 2003, 2020.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems Inc.\n\n"; //$NON-NLS-1$
	
	private static final int DEFAULT_LIMIT_VALUE = 50;
	
	/**
	 * defaultPatterns may be null; DBIDescriptor.getFilter passes null when no patterns were
	 * derived from the inputs.
	 */
	public DBIFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		super();
		
		int limit = DEFAULT_LIMIT_VALUE;
		
		// A new validator is made for each row so that each keeps its own preference key.
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "DBIUsageDBILimit", 0);
		entries = new ArrayList<FilterEntry>();
		FilterEntry e = makeFilterEntry(ResultElementType.DBI_TABLE, defaultPatterns, limit);
		addColumnsForDBI(e);
		// "@DBI" must match the parameter name declared in DBIDescriptor.getStoredProcedureParam.
		e.put("DynamicProcParamName", "@DBI");
		e.setValidator(3, limitValidator);
		entries.add(e);
		
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "DBIUsageProgramLimit", 0);
		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		// Only the program row sets the alias-search flag.
		e.put("must search aliases", Boolean.toString(true));
		addColumnsForProgram(e);
		e.put("DynamicProcParamName", "@Program");
		e.setValidator(3, limitValidator);
		// The second parameter, @Ancestor, matches the two-part program where clause in
		// DBIDescriptor.
		e.put("DynamicProcParamNameSecond", "@Ancestor");
		entries.add(e);

		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "DBIUsageStmtTypeLimit", 0);
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		// The third entry attribute receives the statement-type default, DEFAULT_ALLSTMT from
		// StmtDialogTextCellEditor.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
		addColumnsForStmt(e);
		entries.add(e);
	}
	
	/**
	 * Each column is stored with its own name as both key and value; the ancestor column is added
	 * after the mandatory columns.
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
	}
	
	/**
	 * Besides id and name, DBI rows carry the occurrence id and pattern columns, followed by the
	 * mandatory columns.
	 */
	private void addColumnsForDBI(FilterEntry e) {
		e.put(DatabaseMetadata.RESOURCE_ID.getName(), DatabaseMetadata.RESOURCE_ID.getName());
		e.put(DatabaseMetadata.RESOURCE_NAME.getName(), DatabaseMetadata.RESOURCE_NAME.getName());
		e.put(DatabaseMetadata.RESOURCE_OCCURID.getName(), DatabaseMetadata.RESOURCE_OCCURID.getName());
		e.put(DatabaseMetadata.DBI_PATTERN.getName(), DatabaseMetadata.DBI_PATTERN.getName());
		addMandatoryColumns(e);
	}
}
