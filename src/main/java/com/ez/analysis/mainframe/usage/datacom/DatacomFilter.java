/*
 * Builds the three filter rows of the DATACOM usage analysis in a fixed order: DATACOM, PROGRAM,
 * STMT_TYPE. Each entry is made from the default patterns and given a limit of 50 and a range
 * validator. It is tagged with the stored-procedure parameter names that DatacomDescriptor
 * declares, and then gets the result columns it shows. The pattern map may be null, since the
 * descriptor passes null when the inputs give no patterns.
 */
package com.ez.analysis.mainframe.usage.datacom;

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
 * The class models the filter used in the DATACOM Analysis.
 * 
 * 
 */
public class DatacomFilter extends FilterData {
	public static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Acme\n" + 
			"5737-B16\n" + 
			"© Copyright Acme Ltd. 2003, 2020.\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
	/**
	 * The default limit value for a result sub group
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;
	
	/**
	 * Instantiate the DATACOM filter row set
	 * 
	 * @param defaultPatterns from selected Analysis inputs we are receiving filters
	 */
	public DatacomFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		// The same limit is used for all three entries.
		int limit = DEFAULT_LIMIT_VALUE;
	  
	  Validator<Integer> limitValidator;
    // Each entry gets its own validator. The three differ only in the preference key passed in, so
    // each limit is stored separately.
    limitValidator = new IntRangePreferenceValidator(
        DEFAULT_LIMIT_VALUE, 
        null,
        0, 
        "DatacomUsageDatacomLimit", 
        0);    
    entries = new ArrayList<>();
		FilterEntry e = makeFilterEntry(ResultElementType.DATACOM, defaultPatterns, limit);
		// Every entry puts its validator at this same attribute index.
		e.setValidator(3, limitValidator);
		// Must equal the parameter the descriptor declares and tests for the DATACOM type.
		e.put("DynamicProcParamName", DatacomDescriptor.DATACOM_PARAM);
    addColumnsForDatacomTable(e);	
    entries.add(e);
    limitValidator = new IntRangePreferenceValidator(
        DEFAULT_LIMIT_VALUE, 
        null,
        0, 
        "DatacomUsageProgramLimit", 
        0);
    e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
    // Only the PROGRAM entry sets this flag.
    e.put("must search aliases", Boolean.toString(true));
		e.setValidator(3, limitValidator);
    e.put("DynamicProcParamName", "@Program");
		// The second name pairs the entry with @Ancestor, which the descriptor's ancestor-aware
		// generator fills for PROGRAM.
		e.put("DynamicProcParamNameSecond", "@Ancestor");
    addColumnsForProgram(e);	
    entries.add(e);    
    limitValidator = new IntRangePreferenceValidator(
        DEFAULT_LIMIT_VALUE, 
        null,
        0, 
        "DatacomUsageStmtTypeLimit", 
        0);    
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		// The statement-type entry's default value is the editor's all-statements value, not a
		// pattern from the inputs.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, limitValidator);
	
		this.addColumnsForStmt(e);
    entries.add(e);    
	}



	private void addColumnsForDatacomTable(FilterEntry e) {
		e.put(DatabaseMetadata.DATACOM_ID.getName(), DatabaseMetadata.DATACOM_ID.getName());	
		e.put(DatabaseMetadata.DATACOM_NAME.getName(), DatabaseMetadata.DATACOM_NAME.getName());
		addMandatoryColumns(e);
	}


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
	
}// end of DatacomFilter
