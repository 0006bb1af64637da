/*
 * Builds the two filter entries for OpenTP usage, statement type first and program second. Each
 * has a default limit of 50, a validator tied to its own preference key, and the procedure
 * parameter names that OpenTPDescriptor declares. The default name patterns come from
 * OpenTPDescriptor.getFilter and may be null.
 */
package com.ez.analysis.mainframe.usage.opentp;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

public class OpenTPFilter extends FilterData {
	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Acme Software Ltd.\n" +
			"5737-B16\n" +
			"© Copyright Acme Software Ltd. 2003, 2020.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
	
	private static final int DEFAULT_LIMIT_VALUE = 50;

	public OpenTPFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		int limit = DEFAULT_LIMIT_VALUE;

	    // Each entry gets its own validator instance with a distinct preference key, so the
	    // statement-type and program limits are stored separately.
	    Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "OpenTPUsageStmtTypeLimit", 0); //$NON-NLS-1$
		entries = new ArrayList<FilterEntry>();
		
		FilterEntry e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
		// The statement-type entry is edited as text with a list dialog, defaults to all
		// statements, and is bound to @StatementType, which the descriptor's WHERE fragment tests.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true)); //$NON-NLS-1$ //$NON-NLS-2$
		e.put("DynamicProcParamName", "@StatementType"); //$NON-NLS-1$ //$NON-NLS-2$
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
		addColumnsForStmt(e);
		entries.add(e);

		// The variable is reassigned rather than reused, so the program entry's validator reads
		// "OpenTPUsageProgramLimit".
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "OpenTPUsageProgramLimit", 0); //$NON-NLS-1$
		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		// The program entry binds two parameters, @Program then @Ancestor, matching the two
		// conditions of the program WHERE fragment in OpenTPDescriptor.
		e.put("must search aliases", Boolean.toString(true));  //$NON-NLS-1$
		e.put("DynamicProcParamName", "@Program"); //$NON-NLS-1$ //$NON-NLS-2$
		e.put("DynamicProcParamNameSecond", "@Ancestor"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);
		addColumnsForProgram(e);
		entries.add(e);
	}

	/**
	 * Adds the program and ancestor columns to the given entry.
	 */
	private void addColumnsForProgram(FilterEntry e) {
		// Each column is registered under its own name, and the ancestor columns are added after
		// the inherited mandatory columns.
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
}
