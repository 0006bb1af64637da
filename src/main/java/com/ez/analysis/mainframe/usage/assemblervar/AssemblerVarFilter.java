/*
 * Defines the filter rows for the assembler variable usage analysis and the database columns that
 * each row's query can read. addFilterEntries appends five entries in a fixed order: program,
 * CSECT, ENTRY, variable and statement type. The first four of these share one limit validator
 * tied to the preference key from getProgramLimitPrefStoreKey. makeFilterEntrySettings locks the
 * CSECT and ENTRY rows. addFilterEntryInfoProgram and addFilterEntryInfoVariable map metadata
 * names to table.column strings, which AssemblerVarTreeProvider later reads back from each result
 * row under the same names.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.programs.ProgramVarFilter;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * Implements the usage analysis <b>Filter</b> capability with a list of <code>FilterEntry</code> values.
 */
public class AssemblerVarFilter extends ProgramVarFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Public constructor.
	 * 
	 * @param defaultPatterns the default patterns map.
	 * @param programTypeId   the program type id.
	 */
	public AssemblerVarFilter(Map<ResultElementType, StringBuilder> defaultPatterns, int programTypeId) {
		// Hands both arguments to ProgramVarFilter unchanged; this class adds no state of its own.
		super(defaultPatterns, programTypeId);
	}

	/**
	 * Builds the entries in the order they are appended to entries: PROGRAM, ASSEMBLER_CSECT,
	 * ASSEMBLER_ENTRY, VARIABLE, STMT_TYPE. One validator instance is shared by the first four
	 * rows and attached at attribute index 3, and the STMT_TYPE row gets none.
	 */
	@Override
	protected void addFilterEntries(Map<ResultElementType, StringBuilder> defaultPatterns, Integer defaultLimit) {
		// limit validator backed by the program limit preference
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(10, null, 0, getProgramLimitPrefStoreKey(),
				0);

		FilterEntry e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, defaultLimit);
		// Each entry records its own DynamicProcParamName value; the five rows use @Program,
		// @CSECTName, @ENTRYName, @VarName and @StatementType.
		e.put("DynamicProcParamName", "@Program");
		e.setValidator(3, limitValidator);
		entries.add(e);
		// These puts come after entries.add but still take effect, because the list holds the same
		// FilterEntry object. The program row is marked as matching all filters below it, and its
		// use flag is made unmodifiable.
		e.put("incontext", MATCHING_ALL_FILTERS_BELOW);
		e.put("canModify".concat(FilterEntry.ATTR_USE), Boolean.toString(false));
		// Adds ProgramVarFilter's program columns plus the child program columns declared in this
		// class.
		addFilterEntryInfoProgram(e);

		// a filter-entry instance for the ASSEMBLER_CSECT type
		e = makeFilterEntry(ResultElementType.ASSEMBLER_CSECT, defaultPatterns, defaultLimit);
		e.put("DynamicProcParamName", "@CSECTName");
		e.setValidator(3, limitValidator);
		entries.add(e);

		// a filter-entry instance for the ASSEMBLER_ENTRY type
		e = makeFilterEntry(ResultElementType.ASSEMBLER_ENTRY, defaultPatterns, defaultLimit);
		e.put("DynamicProcParamName", "@ENTRYName");
		e.setValidator(3, limitValidator);
		entries.add(e);

		// a filter-entry instance for the VARIABLE type
		e = makeFilterEntry(ResultElementType.VARIABLE, defaultPatterns, defaultLimit);
		e.put("DynamicProcParamName", "@VarName");
		// Variable rows get the statement, variable and occurrence column mappings before the
		// shared validator is attached.
		addFilterEntryInfoVariable(e);
		e.setValidator(3, limitValidator);
		entries.add(e);

		// a filter-entry instance for the STMT_TYPE type
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, defaultLimit);
		// The statement type row is edited as text through a dialog, gets the statement columns,
		// and starts with StmtDialogTextCellEditor.DEFAULT_ALLSTMT in attribute slot 2.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
		e.put("DynamicProcParamName", "@StatementType");
		addColumnsForStmt(e);
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2],
				StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		entries.add(e);
	}

	/**
	 * Applies ProgramVarFilter's defaults first. For ASSEMBLER_CSECT and ASSEMBLER_ENTRY only, it
	 * then turns off editing of limit and use, clears attribute slot 3 and sets incontext to two
	 * spaces; every other type keeps the inherited settings.
	 */
	@Override
	protected void makeFilterEntrySettings(FilterEntry e, ResultElementType type) {
		super.makeFilterEntrySettings(e, type);
		if (ResultElementType.ASSEMBLER_CSECT.equals(type) || ResultElementType.ASSEMBLER_ENTRY.equals(type)) {
			e.put("canModify".concat(FilterEntry.ATTR_LIMIT), Boolean.toString(false));
			e.put("canModify".concat(FilterEntry.ATTR_USE), Boolean.toString(false));
			e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
			e.put("incontext", "  ");
		}
	}

	/**
	 * Creates and stores Program filter fields to be used on the query
	 * filterEntry.
	 * 
	 * @param filterEntry the FilterEntry instance to be set
	 */
	@Override
	protected void addFilterEntryInfoProgram(FilterEntry filterEntry) {
		// Calling super first keeps the inherited program columns. The puts below add the
		// Programs_Children, Occurrences_PrgChildren and Paths_PrgChildren columns that
		// AssemblerVarTreeProvider reads for CSECT and ENTRY nodes and for the program type checks
		// in isElementValidForCreation.
		super.addFilterEntryInfoProgram(filterEntry);
		// Child Program information for filtering
		filterEntry.put(DatabaseMetadata.CHILD_PRG_ID.getName(), "Programs_Children.ProgramID");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_NAME.getName(), "Programs_Children.ProgramName");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName(), "Programs_Children.ProgramTypeID");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_START_ROW.getName(), "Occurrences_PrgChildren.StartRow");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_START_COL.getName(), "Occurrences_PrgChildren.StartCol");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_END_ROW.getName(), "Occurrences_PrgChildren.EndRow");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_END_COL.getName(), "Occurrences_PrgChildren.EndCol");
		filterEntry.put(DatabaseMetadata.CHILD_PRG_PATH.getName(), "Paths_PrgChildren.PathStr");
	}

	/**
	 * Empty override, so no extra columns are added for a specific usage element.
	 */
	@Override
	protected void addFilterEntryInfoSpecificUsageElem(FilterEntry filterEntry) {
	}

	/**
	 * Does not call super, so only the mappings below are registered for a variable row.
	 * AssemblerVarTreeProvider reads VAR_ID, VAR_Father, VAR_iLevel and VAR_TYPE_ID to place each
	 * variable, and it reads STMT_bREAD to choose the read or write category.
	 */
	@Override
	protected void addFilterEntryInfoVariable(FilterEntry filterEntry) {
		// Statement information for filtering
		filterEntry.put(DatabaseMetadata.ASSM_CHILD_PRG_ID.getName(), "Programs_Children.ProgramID");
		filterEntry.put(DatabaseMetadata.STMT_START_ROW.getName(), "StatementReference.StartRow");
		filterEntry.put(DatabaseMetadata.STMT_START_COL.getName(), "StatementReference.StartCol");
		filterEntry.put(DatabaseMetadata.STMT_PATH_STR.getName(), "Paths_Stmt.PathStr");

		// Variable information for filtering
		filterEntry.put(DatabaseMetadata.VAR_ID.getName(), "Variables.VarID");
		filterEntry.put(DatabaseMetadata.VAR_NAME.getName(), "Variables.VarName");
		filterEntry.put(DatabaseMetadata.VAR_iLevel.getName(), "Variables.iLevel");
		filterEntry.put(DatabaseMetadata.VAR_PIC.getName(), "Variables.PIC");
		filterEntry.put(DatabaseMetadata.VAR_IsField.getName(), "Variables.IsField");
		filterEntry.put(DatabaseMetadata.VAR_IsFiller.getName(), "Variables.IsFiller");
		filterEntry.put(DatabaseMetadata.VAR_TYPE_ID.getName(), "Variables.type");
		filterEntry.put(DatabaseMetadata.VAR_PRG_REF_ID.getName(), "Variables.ProgIDReference");
		filterEntry.put(DatabaseMetadata.VAR_TYPE_DESCRIPTION.getName(), "VarTypes.Description");
		filterEntry.put(DatabaseMetadata.VAR_Father.getName(), "Variables.Father");
		filterEntry.put(DatabaseMetadata.VAR_ANCESTOR.getName(), "Variables.Ancestor");
		filterEntry.put(DatabaseMetadata.VAR_Father_Name.getName(), "father.VarName");
		filterEntry.put(DatabaseMetadata.VAR_Ancestor_Name.getName(), "ancestor.VarName");
		filterEntry.put(DatabaseMetadata.VAR_IS_COPY.getName(), "Variables.IsCopy");

		// variable occurrence information
		filterEntry.put(DatabaseMetadata.VAR_START_ROW.getName(), "Occurrences_Var.StartRow");
		filterEntry.put(DatabaseMetadata.VAR_START_COL.getName(), "Occurrences_Var.StartCol");
		filterEntry.put(DatabaseMetadata.VAR_END_ROW.getName(), "Occurrences_Var.EndRow");
		filterEntry.put(DatabaseMetadata.VAR_END_COL.getName(), "Occurrences_Var.EndCol");
		filterEntry.put(DatabaseMetadata.VAR_PATH_STR.getName(), "Paths_Var.PathStr");

		// this column should be read from StatementReference table
		filterEntry.put(DatabaseMetadata.STMT_bREAD.getName(), "StatementReference.bRead");

		// The statement description feeds the StmtSourceInfoNode built for statement leaves in
		// AssemblerVarTreeProvider.addElementInfo.
		filterEntry.put(DatabaseMetadata.STMT_DESC.getName(), "Statements.Description");
	}

	/**
	 * Preference key read by the shared limit validator built in addFilterEntries.
	 */
	@Override
	protected String getProgramLimitPrefStoreKey() {
		return "AssemblerVarUsageProgramLimit";
	}
}
