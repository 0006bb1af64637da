/*
 * Builds the filter entries for a program usage query and ties each entry to the query columns
 * that feed it. The constructor passes the default patterns to the superclass and then adds three
 * entries to the shared entries list, in this order: program, the caller's specific element type,
 * and include. All three entries share one limit validator. makeFilterEntrySettings locks the
 * limit of the last two levels. The column expressions set here are keyed by the same metadata
 * names that the tree provider reads from result rows.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * Subclasses choose the middle level through specificElementType; the rest of the entry layout is
 * shared.
 */
public abstract class ProgramFilter extends BasicProgramFilter
{
public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   public ProgramFilter(Map<ResultElementType, StringBuilder> defaultPatterns,
      ResultElementType specificElementType)
   {
      super (defaultPatterns,
         specificElementType);
      // This runs from the constructor, so a subclass override of addFilterEntries executes before
      // that subclass's own field initializers; 10 is passed as the default limit for every entry
      // made there.
      addFilterEntries (defaultPatterns, 10);
   }
/**
 * Entries of any other type keep the settings makeFilterEntry gave them; only the specific element
 * and include levels are changed here.
 */
protected void makeFilterEntrySettings (FilterEntry e,
      ResultElementType type)
{  
   // the specific element and the include levels have no editable limit
   if (specificElementType.equals (type) || ResultElementType.INCLUDE.equals (type))
   {
      // The key is the limit attribute name prefixed with canModify, the same scheme used for the
      // use attribute on the program entry.
      e.put ("canModify".concat (FilterEntry.ATTR_LIMIT), Boolean.toString (false));
      // Clears attribute slot 3, the slot whose validator addFilterEntries sets, so these levels
      // start with no value there.
      e.put (FilterEntry.ENTRY_ATTRIBUTES[3], null);
      e.put ("incontext","  ");
   }   
}   

/**
 * Each entry is built by makeFilterEntry, tagged with the parameter name its pattern is passed
 * under, given the shared validator in slot 3, and filled with its column expressions.
 */
protected void addFilterEntries (Map<ResultElementType, StringBuilder> defaultPatterns, Integer defaultLimit)
{      
   // One validator instance is reused by all three entries and is keyed to the program limit
   // preference.
   Validator<Integer> limitValidator  = new IntRangePreferenceValidator (10, 
            null, 0, this.getProgramLimitPrefStoreKey (), 0);
   FilterEntry e = makeFilterEntry (ResultElementType.PROGRAM,   
                  defaultPatterns,  defaultLimit);    
   e.put ("DynamicProcParamName", "@Program");
   e.setValidator (3, limitValidator);
   // The program entry is added before its remaining attributes are set; the list holds the same
   // object, so the later puts still show through it.
   entries.add (e); 
   // The program level is marked as matching all filters below it, and its use flag cannot be
   // switched off.
   e.put ("incontext", MATCHING_ALL_FILTERS_BELOW);
   e.put ("canModify".concat (FilterEntry.ATTR_USE), Boolean.toString (false));   
   addFilterEntryInfoProgram (e);

   // Reassigning e leaves the program entry reachable only through entries.
   e = makeFilterEntry (specificElementType,   
                  defaultPatterns,  defaultLimit);    
   e.put ("DynamicProcParamName", "@ParaName");
   e.setValidator (3, limitValidator);
   addFilterEntryInfoSpecificUsageElem (e);
   entries.add (e);
   
   e = makeFilterEntry (ResultElementType.INCLUDE, 
                  defaultPatterns,  defaultLimit); 
   e.put ("DynamicProcParamName", "@InclName");
   e.setValidator (3, limitValidator);
   addFilterEntryInfoInclude (e);
   entries.add (e); 
}   
	  				
/**
 * Maps each paragraph metadata name to the qualified column it is selected from: positions come
 * from Occurrences_Para, the path from Paths_Para, and the rest from Paragraphs.
 */
protected void addFilterEntryInfoSpecificUsageElem (FilterEntry e){
	e.put (DatabaseMetadata.PARA_START_ROW.getName(), "Occurrences_Para.StartRow");
	e.put (DatabaseMetadata.PARA_START_COL.getName(), "Occurrences_Para.StartCol");				
	e.put (DatabaseMetadata.PARA_END_ROW.getName(), "Occurrences_Para.EndRow");
	e.put (DatabaseMetadata.PARA_END_COL.getName(), "Occurrences_Para.EndCol");
	e.put (DatabaseMetadata.PARA_PATH.getName(), "Paths_Para.PathStr");
	e.put (DatabaseMetadata.PARA_ID.getName(), "Paragraphs.ParaID");
	e.put (DatabaseMetadata.PARA_NAME.getName(), "Paragraphs.ParaName");
	e.put (DatabaseMetadata.PARA_ORDINAL.getName(), "Paragraphs.OrdinalNum");
	e.put (DatabaseMetadata.PARA_FALLTHROUGHT.getName(), "paragraphs.parafallthroughtype");
	e.put (DatabaseMetadata.PARA_ISEXITPARA.getName(), "paragraphs.IsExitPara");
	e.put (DatabaseMetadata.PARA_REFNO.getName(), "paragraphs.ReferenceCount");
	e.put (DatabaseMetadata.PARA_ISPRGEXIT.getName(), "paragraphs.isProgExit");
	e.put (DatabaseMetadata.PARA_STMTNO.getName(), "paragraphs.NumOfStatements");
	e.put (DatabaseMetadata.PARA_LINESNO.getName(), "paragraphs.NumOfLines");
}		

/**
 * Maps the enclosing statement's position and path, then the include's name, position, path id and
 * path, to their qualified columns.
 */
protected void addFilterEntryInfoInclude (FilterEntry e){
	e.put (DatabaseMetadata.STMT_START_ROW.getName(), "OccurrencesStmt.StartRow");
	e.put (DatabaseMetadata.STMT_START_COL.getName(), "OccurrencesStmt.StartCol");
	e.put (DatabaseMetadata.STMT_END_ROW.getName(), "OccurrencesStmt.EndRow");
	e.put (DatabaseMetadata.STMT_END_COL.getName(), "OccurrencesStmt.EndCol");
	e.put (DatabaseMetadata.STMT_PATH_STR.getName(), "Paths_Stmt.PathStr");
	e.put (DatabaseMetadata.INCLUDE_NAME.getName(), "Resources.Name");
	e.put (DatabaseMetadata.INCLUDE_START_ROW.getName(), "Occurrences_Incl.StartRow");
	e.put(DatabaseMetadata.INCLUDE_START_COL.getName(), "Occurrences_Incl.StartCol");						   	
	e.put(DatabaseMetadata.INCLUDE_END_ROW.getName(), "Occurrences_Incl.EndRow");
	e.put(DatabaseMetadata.INCLUDE_END_COL.getName(), "Occurrences_Incl.EndCol");
	e.put(DatabaseMetadata.INCLUDE_RESOURCE_PATH_ID.getName(), "Occurrences_Incl.PathID");
	// The SQL CASE yields NULL when the include path equals the resource name and the path
	// otherwise; for example, a PathStr of COPYA with Name COPYA gives NULL. The tab only serves
	// as whitespace inside the expression.
	e.put(DatabaseMetadata.INCLUDE_PATH.getName(), "CASE Paths_Incl.PathStr" 
		+"\tWHEN Resources.Name THEN NULL ELSE Paths_Incl.PathStr END");
	// Description and read flag map to their own names, so they are used as plain column names
	// rather than table-qualified ones.
	e.put (DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
	e.put(DatabaseMetadata.STMT_bREAD.getName(), DatabaseMetadata.STMT_bREAD.getName());															
}		

}
