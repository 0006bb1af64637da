package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * This is the base class of program and variable filter classes. 
 * It provides the default programs, variables and statements filter entries used in program filters.
 * <br>
 */
public abstract class ProgramVarFilter extends BasicProgramFilter {

	/** Copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Labs\n5737-B16\n\u00a9 Copyright Northwind Labs 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n\n"; //$NON-NLS-1$

	/** the program type id given by the subclass. */
	protected final int programTypeId;
	
	/**
	 * Constructor:
	 * 1. calls super with the passed patterns
	 * 2. stores the program type id
	 * 3. adds the 'program', 'variable' and 'statement type' filter entries. 
	 * 
	 * @param defaultPatterns the default map of patterns - from preference store
	 * @param programTypeId the program type id from the subclass
	 */
	public ProgramVarFilter(Map<ResultElementType, StringBuilder> defaultPatterns, int programTypeId) {
		// The filter entries are added in this constructor instead of by super, so programTypeId
		// is assigned before addFilterEntries reads it through hasSectionType.
		super(defaultPatterns, null);
		// Every filter entry here must be applied, because the stored procedure text refers to
		// each of @Program, @VarName and @StatementType.
		this.canSkipFilterEntry = false;
		
		this.programTypeId = programTypeId;
		addFilterEntries(defaultPatterns, 10);
	}

	/** 
	 * @return the program type id. 
	 */
	@Override
	protected int getProgramTypeId() {
		return programTypeId;
	}
	
	@Override
	protected void addFilterEntries(Map<ResultElementType, StringBuilder> defaultPatterns, Integer defaultLimit) {
		// The limit is an integer validated against the program limit preference, with 10 as the
		// default.
		final Validator<Integer> limitValidator = new IntRangePreferenceValidator(
				10,
				null,
				0,
				getProgramLimitPrefStoreKey(),
				0);

		// Program
		FilterEntry e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, defaultLimit);
		// The parameter names here have to match the parameter names used in the stored procedure
		// text.
		e.put("DynamicProcParamName", "@Program"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);
		entries.add(e);

		// programs can match all filters below:
		e.put("incontext", MATCHING_ALL_FILTERS_BELOW); //$NON-NLS-1$
		// The program entry's use flag is fixed, so the program filter can never be switched off.
		e.put("canModify" + FilterEntry.ATTR_USE, Boolean.toString(false)); //$NON-NLS-1$

		// this method provide the ability to add extra columns
		addFilterEntryInfoProgram(e);

		// Variable
		e = makeFilterEntry(ResultElementType.VARIABLE, defaultPatterns, defaultLimit);
		
		// this parameter name must be the same with that one from the stored procedure
		e.put("DynamicProcParamName", "@VarName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);

		// this method provide the ability to add extra columns
		addFilterEntryInfoVariable(e);
		entries.add(e);

        // Statement Type
		e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, defaultLimit);
		// This key is used as a flag and its text is the key itself. The default value is the all
		// statements value of the statement dialog editor.
		e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true)); //$NON-NLS-1$
		e.put("DynamicProcParamName", "@StatementType"); //$NON-NLS-1$ //$NON-NLS-2$
		e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
		
        // this method provide the ability to add extra columns
        addColumnsForStmt(e);
		entries.add(e);
	}

	/**
	 * Adds the variable and statement columns for the variable entry.
	 * @param e the filter entry
	 */
	protected void addFilterEntryInfoVariable(final FilterEntry e) {
		// Every alias on the right must exist in the VARIABLE details query: src2, Variables,
		// VarTypes, father, ancestor, SectionTypes, Occurrences_Var and Paths_Var.
		e.put(DatabaseMetadata.STMT_START_ROW.getName(), "src2.StartRow"); //$NON-NLS-1$
		e.put(DatabaseMetadata.STMT_START_COL.getName(), "src2.StartCol"); //$NON-NLS-1$
		e.put(DatabaseMetadata.STMT_PATH_STR.getName(), "src2.PathStr"); //$NON-NLS-1$

		e.put(DatabaseMetadata.VAR_ID.getName(), "Variables.VarID"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_NAME.getName(), "Variables.VarName"); //$NON-NLS-1$
		
		e.put(DatabaseMetadata.VAR_iLevel.getName(), "Variables.iLevel"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_PIC.getName(), "Variables.PIC"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_IsField.getName(), "Variables.IsField"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_IsFiller.getName(), "Variables.IsFiller"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_TYPE_ID.getName(), "Variables.type"); //$NON-NLS-1$
		
		e.put(DatabaseMetadata.VAR_PRG_REF_ID.getName(), "Variables.ProgIDReference"); //$NON-NLS-1$

		e.put(DatabaseMetadata.VAR_TYPE_DESCRIPTION.getName(), "VarTypes.Description"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_Father.getName(), "Variables.Father"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_ANCESTOR.getName(), "Variables.Ancestor"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_Father_Name.getName(), "father.VarName"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_Ancestor_Name.getName(), "ancestor.VarName"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_IS_COPY.getName(), "Variables.IsCopy"); //$NON-NLS-1$
		// The section type column is only mapped for program type 1, because only the details
		// query's SectionTypes join gives it a value.
		if (hasSectionType()) {
			e.put(DatabaseMetadata.VAR_SECTION_TYPE.getName(), "SectionTypes.Description"); //$NON-NLS-1$
		}
		e.put(DatabaseMetadata.VAR_START_ROW.getName(), "Occurrences_Var.StartRow"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_START_COL.getName(), "Occurrences_Var.StartCol"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_END_ROW.getName(), "Occurrences_Var.EndRow"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_END_COL.getName(), "Occurrences_Var.EndCol"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_PATH_STR.getName(), "Paths_Var.PathStr"); //$NON-NLS-1$

		e.put(DatabaseMetadata.STMT_bREAD.getName(), "src2.bRead"); //$NON-NLS-1$
		e.put(DatabaseMetadata.STMT_DESC.getName(), "src2.Description"); //$NON-NLS-1$
	}

    /**
     * Checks if a program can have section type
     * 
     * @return true for program type 1
     */
    protected boolean hasSectionType() {
        if (1 == programTypeId) {
            return true;
        }
        return false;
	}

    /**
     * Update the filter entry settings for variables, statements, includes
     */
    @Override
    protected void makeFilterEntrySettings(FilterEntry e, ResultElementType type) {
        // Variable, statement, SCL variable and include entries cannot be limited. Their limit
        // attribute is cleared, and incontext is set to blanks so that no context text is shown.
        if (ResultElementType.VARIABLE.equals(type) || ResultElementType.STMT_TYPE.equals(type)
                || ResultElementType.SCL_VARIABLE.equals(type) || ResultElementType.INCLUDE.equals(type)) {
            // do not use limit for variables
            e.put("canModify" + FilterEntry.ATTR_LIMIT, Boolean.toString(false)); //$NON-NLS-1$
            // clear the limit attribute
            e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
            // blank incontext text
            e.put("incontext", "  "); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
	
	/**
	 * Overridden to do nothing in this class. It is to be implemented in the subclasses. 
	 */
	@Override
	protected void addFilterEntryInfoSpecificUsageElem(FilterEntry e) {}
	
	/**
	 * Overridden to do nothing in this class. It is to be implemented in the subclasses. 
	 */
	@Override
	protected void addFilterEntryInfoInclude(FilterEntry e) {}	

}
