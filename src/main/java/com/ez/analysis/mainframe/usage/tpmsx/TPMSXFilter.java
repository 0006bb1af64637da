/*
 * Builds the filter entries for the TPMSX usage view in a fixed order: screens, programs, then
 * statement types. Each entry is made from the default patterns with a starting limit of 50. It
 * gets its own range validator on column 3 under a separate preference key, the dynamic procedure
 * parameter names the descriptor declares, and the columns it requests. Every add-columns helper
 * ends in addMandatoryColumns, whose override adds statement-type and type id columns before
 * delegating.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

public class TPMSXFilter extends FilterData {

	public static final String COPYRIGHT = "\n\n" + 
    "Licensed Materials - Property of Northwind Software\n" + 
    "5737-B16\n" + 
    "\u00a9 Copyright Northwind Software 2003, 2020.\n"
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure\nrestricted by GSA "
    + "ADP Schedule Contract with Northwind Software.\n\n";
	
	/**
	 * Serves both as each entry's starting limit and as the first validator argument.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;
    
	public TPMSXFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		super();
		
		FilterEntry e;
		int limit = DEFAULT_LIMIT_VALUE;

		Validator<Integer> limitValidator = new IntRangePreferenceValidator(
				DEFAULT_LIMIT_VALUE, null, 0,
				"TPMSXUsageTPMSXLimit",0);
		
		entries = new ArrayList<FilterEntry>();
		// tpmsx screen
		e = makeFilterEntry(ResultElementType.TPMSX, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@TPMSXScreenName");
		// column 3 holds the limit
		e.setValidator(3, limitValidator);
		addColumnsForTPMSX(e);
		entries.add(e);	

		//programs
		limitValidator = new IntRangePreferenceValidator(
				DEFAULT_LIMIT_VALUE, null, 0,
				"TPMSXUsageProgramLimit", 0);
		// Uses the same starting limit as the screen entry. A fresh validator gives this entry its
		// own preference key.
		e = makeFilterEntry(ResultElementType.COBOL_OR_DDCL, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@Program");
		// The second parameter name pairs with the @Ancestor parameter the descriptor declares for
		// COBOL_OR_DDCL.
		e.put("DynamicProcParamNameSecond", "@Ancestor");
		e.setValidator(3, limitValidator);
		addColumnsForProgram(e);
		entries.add(e);	
				
		// tpmsx statements
		limitValidator = new IntRangePreferenceValidator(
				DEFAULT_LIMIT_VALUE, null, 0,
				"TPMSXUsageStmtTypeLimit",0);
		e = makeFilterEntry(ResultElementType.TPMSX_STMT_TYPE, defaultPatterns, limit);
		// Flags the statement-type entry as a text field that opens a value-list dialog; the
		// flag's key is the descriptive text itself.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		// The attribute at index 2 starts as the all-statements default taken from the statement
		// cell editor.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2],
				StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
		addColumnsForStmt(e);
		entries.add(e);
		
	}

	private void addColumnsForTPMSX(FilterEntry e) {
		// additional columns for TPMSX (ID, name, screen path, start row, end row, start col, end col)
		e.put(DatabaseMetadata.TPMSX_ID.getName(), DatabaseMetadata.TPMSX_ID.getName());
		e.put(DatabaseMetadata.TPMSX_NAME.getName(), DatabaseMetadata.TPMSX_NAME.getName());
		e.put(DatabaseMetadata.SCREEN_PATH.getName(), DatabaseMetadata.SCREEN_PATH.getName());
		e.put(DatabaseMetadata.SCREEN_START_ROW.getName(), DatabaseMetadata.SCREEN_START_ROW.getName());
		e.put(DatabaseMetadata.SCREEN_END_ROW.getName(), DatabaseMetadata.SCREEN_END_ROW.getName());
		e.put(DatabaseMetadata.SCREEN_START_COL.getName(), DatabaseMetadata.SCREEN_START_COL.getName());
		e.put(DatabaseMetadata.SCREEN_END_COL.getName(), DatabaseMetadata.SCREEN_END_COL.getName());
		// Mandatory columns are added after the seven screen columns.
		addMandatoryColumns(e);
	}

	private void addColumnsForProgram(FilterEntry e) {
		e.put(DatabaseMetadata.ID.getName(), DatabaseMetadata.ID.getName());
		e.put(DatabaseMetadata.PARENT_NAME.getName(), DatabaseMetadata.PARENT_NAME.getName());
		e.put(DatabaseMetadata.PATH.getName(), DatabaseMetadata.PATH.getName());
		e.put(DatabaseMetadata.TYPE_DESCRIPTION.getName(), DatabaseMetadata.TYPE_DESCRIPTION.getName());
		
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
		addMandatoryColumns(e);
		// The ancestor column is added after the mandatory ones, and only the program entry
		// requests it.
		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
	}
	
	@Override
	protected void addColumnsForStmt(FilterEntry e) {
		// additional column for statement type: description
		e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
		addMandatoryColumns(e);
	}
	@Override
	protected void addMandatoryColumns(FilterEntry e) {
		// Every entry reaches the base columns through this override, so the screen and program
		// entries also request the statement-type columns.
		e.put(DatabaseMetadata.STMT_TYPE_ID.getName(), DatabaseMetadata.STMT_TYPE_ID.getName());
		e.put(DatabaseMetadata.STMT_TYPE_NAME.getName(), DatabaseMetadata.STMT_TYPE_NAME.getName());
		e.put(DatabaseMetadata.TYPE_ID.getName(), DatabaseMetadata.TYPE_ID.getName());
		// Statement type ID and name, and the TypeID the tree groups by, come before the inherited mandatory columns.
		super.addMandatoryColumns(e);
	}
}
