package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.programs.BasicProgramFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * Manages filtering for SCL usage analysis.
 *
 */
public class SCLFilter extends BasicProgramFilter {
	
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"5737-B16\n" + //$NON-NLS-1$
		"© Copyright IBM Corp. 2003, 2016.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Builds the three SCL filter entries (program, procedure, variable) right after the base
	 * setup; the default limit passed down is 10.
	 */
	public SCLFilter(Map<ResultElementType, StringBuilder> defaultPatterns,
	    ResultElementType specificElementType) {		
		super(defaultPatterns, specificElementType);
		
		// init pattern filters				
		Integer defaultLimit = 10;
		addFilterEntries(defaultPatterns, defaultLimit);		
	}

    @Override
    protected void addFilterEntries(Map<ResultElementType, StringBuilder> defaultPatterns, Integer defaultLimit) {    	
    	// One validator is shared by all three entries and is read from the "SCLUsageProgramLimit"
    	// preference key; the numbers are passed unchanged to IntRangePreferenceValidator.
    	Validator<Integer> limitValidator = new IntRangePreferenceValidator(
                10, null, 0, getProgramLimitPrefStoreKey(), 0 );
    	
		// 0 - programs
		FilterEntry e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, defaultLimit);		
		e.put("DynamicProcParamName", "@Program"); //$NON-NLS-1$ //$NON-NLS-2$
		// The validator is attached at attribute index 3, the same index that
		// makeFilterEntrySettings clears for procedure and variable entries.
		e.setValidator(3, limitValidator);
		entries.add(e);
		// add the children filter entries in context menu
		e.put("incontext", MATCHING_ALL_FILTERS_BELOW); //$NON-NLS-1$
		// Switches off modification of the "use" attribute for the program entry.
		e.put("canModify".concat(FilterEntry.ATTR_USE), Boolean.toString(false)); //$NON-NLS-1$
		//---- add the informations for program node		
		addFilterEntryInfoProgram(e);
		
		// 1 - proc
		e = makeFilterEntry(specificElementType, defaultPatterns, defaultLimit);
		// The procedure entry uses the element type given to the constructor, so
		// makeFilterEntrySettings treats it like variables and includes.
		e.put("DynamicProcParamName", "@ParaName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);
		// ----add informations for proc node
		addFilterEntryInfoSpecificUsageElem(e);
		entries.add(e);
		
		// 2 - scl variables
		e = makeFilterEntry(ResultElementType.SCL_VARIABLE, defaultPatterns, defaultLimit);	
		e.put("DynamicProcParamName", "@VarName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);
		//----add informations for variable
		addFilterEntryInfoVariable(e);
		entries.add(e);
    }

    @Override
    protected int getProgramTypeId() {
        return 13; // SCL Program Type
    }

    @Override
    protected void addFilterEntryInfoProgram(FilterEntry e) {
        super.addFilterEntryInfoProgram(e);
        
        //children
    	e.put(DatabaseMetadata.CHILD_PRG_ID.getName(), "Programs_Children.ProgramID"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.CHILD_PRG_NAME.getName(), "Programs_Children.ProgramName"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName(), "Programs_Children.ProgramTypeID"); //$NON-NLS-1$		
    	
    	//-- add infos for father to children
    	e.put(DatabaseMetadata.CHILD_PRG_START_ROW.getName(), "Occurrences_PrgChildren.StartRow"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.CHILD_PRG_START_COL.getName(), "Occurrences_PrgChildren.StartCol"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.CHILD_PRG_END_ROW.getName(), "Occurrences_PrgChildren.EndRow"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.CHILD_PRG_END_COL.getName(), "Occurrences_PrgChildren.EndCol"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.CHILD_PRG_PATH.getName(), "Paths_PrgChildren.PathStr"); //$NON-NLS-1$
        
    }

	protected void addFilterEntryInfoVariable(FilterEntry e) {
		//-- to be able to add source info for each variable statement read/write value
		e.put(DatabaseMetadata.STMT_START_ROW.getName(), "StatementReference.StartRow"); //$NON-NLS-1$
		e.put(DatabaseMetadata.STMT_START_COL.getName(), "StatementReference.StartCol");//$NON-NLS-1$		
		e.put( DatabaseMetadata.STMT_PATH_STR.getName(), "Paths_Stmt.PathStr"); //$NON-NLS-1$
		
    	
		e.put(DatabaseMetadata.VAR_ID.getName(), "Variables.VarID"); //$NON-NLS-1$
		e.put(DatabaseMetadata.VAR_NAME.getName(), "Variables.VarName"); //$NON-NLS-1$
		//--to know if a variable is subfield
		e.put(DatabaseMetadata.VAR_Father.getName(), "Variables.Father"); //$NON-NLS-1$
		
		//-- add info for node with path and start/end rows and colums 
    	e.put(DatabaseMetadata.VAR_START_ROW.getName(), "Occurrences_Var.StartRow"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.VAR_START_COL.getName(), "Occurrences_Var.StartCol");  //$NON-NLS-1$
    	e.put(DatabaseMetadata.VAR_END_ROW.getName(), "Occurrences_Var.EndRow"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.VAR_END_COL.getName(), "Occurrences_Var.EndCol");  //$NON-NLS-1$
    	e.put(DatabaseMetadata.VAR_PATH_STR.getName(), "Paths_Var.PathStr");//$NON-NLS-1$
    	
    	//-- add infos for each statements related to variables
    	e.put(DatabaseMetadata.STMT_bREAD.getName(), "StatementReference.bRead");//$NON-NLS-1$
    	e.put(DatabaseMetadata.STMT_DESC.getName() , "Statements.Description"); //$NON-NLS-1$
    	
    	//--add infos to know if a variable is a parameter or not
    	e.put(DatabaseMetadata.IS_PARAMETER.getName(), " CASE WHEN ParagraphArguments.ID IS NULL THEN 0 ELSE 1 END"); //$NON-NLS-1$
		
	}
	
	@Override
	protected void addFilterEntryInfoSpecificUsageElem(FilterEntry e) {
    	e.put(DatabaseMetadata.PARA_NAME.getName(), "Paragraphs.ParaName"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.PARA_ORDINAL.getName(), "Paragraphs.OrdinalNum"); //$NON-NLS-1$
    	e.put(DatabaseMetadata.SCL_PROC_SYNONYMUS.getName(), "SCLProcedureSynonyms.SCLProcedureSynonymName"); //$NON-NLS-1$
	}
	
    @Override
    protected String getProgramLimitPrefStoreKey() {        
        return "SCLUsageProgramLimit"; //$NON-NLS-1$
    }

    @Override
    protected void makeFilterEntrySettings( FilterEntry e, ResultElementType type) {
    	// Variables, the specific element type and includes get a fixed limit: the limit cannot be
    	// modified, attribute 3 is cleared and the in-context text is blank.
    	if( ResultElementType.SCL_VARIABLE.equals( type) || specificElementType.equals( type ) || ResultElementType.INCLUDE.equals( type ) ) {
    	    e.put("canModify".concat(FilterEntry.ATTR_LIMIT), Boolean.toString(false)); //$NON-NLS-1$
    	    e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
    	    e.put("incontext", "  "); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }
    
    /**
     * Intentionally empty: SCL filters add no include column mappings.
     */
    @Override
    protected void addFilterEntryInfoInclude( FilterEntry e ) {}
	
}
