/*
 * Builds the filter definition for the data set usage in programs analysis. The constructor
 * creates five FilterEntry objects, for data sets, DD names, logical names, programs and statement
 * types, and stores them in the inherited entries list in that order. Each entry comes from
 * makeFilterEntry with the caller's default patterns and a limit of 50. It then gets the stored
 * procedure parameter names it feeds, its result columns from an addColumnsFor helper, and an
 * integer range validator at attribute index 3. Every helper ends in addMandatoryColumns, so the
 * override adds the statement description and DD name columns to all five entries.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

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
 * Filter of the data set usage in programs action.
 */
@SuppressWarnings("rawtypes")
public class DSInPrgFilter extends FilterData {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"5737-B16\n" +
		"© Copyright Acme Software 2003, 2020.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	/**
	 * Used twice: as the starting limit given to each entry and as the first argument of every
	 * IntRangePreferenceValidator built below.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;

	/**
	 * @param defaultPatterns default filter patterns per result element type
	 */
	public DSInPrgFilter(final Map<ResultElementType, StringBuilder> defaultPatterns) {
		int limit = DEFAULT_LIMIT_VALUE;
		FilterEntry e = null;
		// One variable serves all entries, so each entry gets whichever validator it holds at that
		// moment.
		Validator<Integer> globalPreferenceValidation = null;
		
		// entry for datasets
		globalPreferenceValidation = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, Integer.valueOf("0").intValue(), "DatasetUsageInProgramsDatasetLimit", Integer.valueOf("0"));
		// The inherited list is replaced here, so it ends holding exactly the five entries added
		// below, in the order they are added.
		entries = new ArrayList<FilterEntry>();
		e = makeFilterEntry(ResultElementType.DATASET, defaultPatterns, limit);
		// The data set entry feeds two procedure parameters, the data set name and the member
		// name, which match the two name columns that addColumnsForDataset adds.
		e.put("DynamicProcParamName", "@DSName");
		e.put("DynamicProcParamNameSecond", "@DSMemberName");
		addColumnsForDataset(e);
		// Index 3 is the attribute slot the limit validator is attached to, and every entry uses
		// the same index.
		e.setValidator(3, globalPreferenceValidation);
		entries.add(e);

		// entry for ddname
		globalPreferenceValidation = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, Integer.valueOf("0").intValue(), "DatasetUsageInProgramsDDNameLimit", Integer.valueOf("0"));
		e = makeFilterEntry(ResultElementType.DDNAME, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@DDName");
		addColumnsForDDName(e);
		e.setValidator(3, globalPreferenceValidation);
		entries.add(e);

		// entry for Logical names
		e = makeFilterEntry(ResultElementType.LOGICAL_NAME, defaultPatterns, limit);
		// Nothing reassigns globalPreferenceValidation before this entry, so it receives the
		// validator created for the DD name entry, with the DD name preference key.
		e.put("DynamicProcParamName", "@LogicalName");
		// Stores "false" under the key formed by joining "canModify" with ATTR_LIMIT, and only
		// this entry sets that key.
		e.put("canModify".concat(FilterEntry.ATTR_LIMIT), Boolean.toString(false));
		// Clears attribute 3, which is the same slot the validator is attached to below.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
		addColumnsForLogicalName(e);
		e.setValidator(3, globalPreferenceValidation);
		entries.add(e);

		// entry for programs and their ancestors
		globalPreferenceValidation = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, Integer.valueOf("0").intValue(), "DatasetUsageInProgramsProgramLimit", Integer.valueOf("0"));
		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		// Only the program entry sets this flag, stored as the string "true".
		e.put("must search aliases", Boolean.toString(true));
		e.put("DynamicProcParamName", "@Program");
		// The second parameter carries the ancestor pattern and pairs with the three ancestor
		// columns added at the end of addColumnsForProgram.
		e.put("DynamicProcParamNameSecond", "@Ancestor");
		addColumnsForProgram(e);
		e.setValidator(3, globalPreferenceValidation);
		entries.add(e);

		// entry for statement types
		globalPreferenceValidation =  new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, Integer.valueOf("0").intValue(), "DatasetUsageInProgramsStmtTypeLimit", Integer.valueOf("0"));
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
		// No other entry sets this flag, which is stored as the string "true".
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		// Attribute 2 is preset to StmtDialogTextCellEditor.DEFAULT_ALLSTMT for this entry only.
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		e.setValidator(3, globalPreferenceValidation);
		addColumnsForStmt(e);
		entries.add(e);
	}

	/**
	 * Stores the same statement type parameter name the constructor set just before, then adds
	 * only the mandatory columns, because the statement type entry has no columns of its own.
	 */
	@Override
	protected void addColumnsForStmt(FilterEntry e) {
		e.put("DynamicProcParamName", "@StatementType");
		addMandatoryColumns(e);
	}

	/**
	 * Each addColumnsFor helper calls this, so the parent's mandatory columns plus these two land
	 * on all five entries. Each column is stored with its name as both key and value.
	 */
	@Override
	protected void addMandatoryColumns(FilterEntry e) {
		super.addMandatoryColumns(e);
		e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
		// For the DD name entry, this repeats the key and value already put by
		// addColumnsForDDName.
		e.put(DatabaseMetadata.DD_NAME.getName(), DatabaseMetadata.DD_NAME.getName());
	}

	/**
	 * Add columns for a {@link FilterEntry} 
	 * 
	 * @param e
	 */
	private void addColumnsForProgram(final FilterEntry e){
		// The program's own columns are its id, name, path, and start and end row and column.
		e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
		// The mandatory columns are added between the program's own columns and the ancestor
		// columns.
		addMandatoryColumns(e);
		// The ancestor name, id and type id columns go with the "@Ancestor" parameter the
		// constructor sets on this entry.
		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());
	}

	/**
	 * Add columns for a {@link FilterEntry} 
	 *   
	 * @param e
	 */
	private void addColumnsForLogicalName(FilterEntry e) {
		// The logical name entry gets one column of its own before the mandatory ones.
		e.put(DatabaseMetadata.LOGICAL_NAME.getName(), DatabaseMetadata.LOGICAL_NAME.getName());
		addMandatoryColumns(e);
	}

	/**
	 * Add columns for a {@link FilterEntry} 
	 * 
	 * @param e
	 */
	private void addColumnsForDataset(FilterEntry e) {
		// Adds the data set's name, member name, generation number and id.
		e.put(DatabaseMetadata.DATASET_NAME.getName(), DatabaseMetadata.DATASET_NAME.getName());
		e.put(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), DatabaseMetadata.DATASET_MEMBER_NAME.getName());
		e.put(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
		e.put(DatabaseMetadata.DATASET_ID.getName(), DatabaseMetadata.DATASET_ID.getName());
		addMandatoryColumns(e);
	}

	/**
	 * Add columns for a {@link FilterEntry} 
	 * 
	 * @param e
	 */
	private void addColumnsForDDName(FilterEntry e) {
		// Adds the DD name, path and start row, and addMandatoryColumns puts the DD name column
		// again.
		e.put(DatabaseMetadata.DD_NAME.getName(), DatabaseMetadata.DD_NAME.getName());
		e.put(DatabaseMetadata.DD_PATH.getName(), DatabaseMetadata.DD_PATH.getName());
		e.put(DatabaseMetadata.DD_START_ROW.getName(), DatabaseMetadata.DD_START_ROW.getName());
		addMandatoryColumns(e);
	}
	
}
