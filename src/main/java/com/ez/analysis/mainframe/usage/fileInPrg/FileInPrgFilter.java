package com.ez.analysis.mainframe.usage.fileInPrg;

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
 * Builds four filter entries in a fixed order: file, logical name, program, statement type.
 */
public class FileInPrgFilter extends FilterData
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2020.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";

  private static final int DEFAULT_LIMIT_VALUE = 50;
  
  public FileInPrgFilter(Map<ResultElementType, StringBuilder> defaultPatterns)
  {

    int limit = DEFAULT_LIMIT_VALUE;
    // The file and logical name entries share this validator instance; program and statement type
    // each get their own, keyed by a different preference name.
    Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "FileUsageInPrgFilesLimit", 0);
    entries = new ArrayList<>();
    // file entry
    FilterEntry e = makeFilterEntry(ResultElementType.FILE, defaultPatterns, limit);
    // set the dynamic procedure param name
    e.put("DynamicProcParamName", "@File");
    // add all columns used to display the results table when searching for files
    addColumnsForFile(e);
    // Index 3 is the limit attribute slot, the same one the logical name entry clears through
    // ENTRY_ATTRIBUTES[3].
    e.setValidator(3, limitValidator);    
    entries.add(e);

    // logical name entry
    e = makeFilterEntry(ResultElementType.LOGICAL_NAME, defaultPatterns, limit);
    e.put("DynamicProcParamName", "@LogicalName");
    // the limit of this entry cannot be modified
    e.put("canModify" + FilterEntry.ATTR_LIMIT, Boolean.toString(false));
    // clear the limit attribute
    e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
    // add all columns used to display the results table when searching for LogicalNames
    addColumnsForLogicalName(e);
    // The validator is attached even though this entry's limit is cleared and marked as not
    // modifiable.
    e.setValidator(3, limitValidator);        
    entries.add(e);

    // program entry
    limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "FileUsageInProgramsProgramLimit", 0);
    e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
    // set the 'must search aliases'
    e.put("must search aliases", Boolean.toString(true));
    // add all columns used to display the results table when searching for Programs
    addColumnsForProgram(e);
    e.setValidator(3, limitValidator);        
    // set the dynamic procedure param names
    e.put("DynamicProcParamName", "@Program");
    // Program entries pass a second procedure parameter so that results can carry the ancestor
    // columns added in addColumnsForProgram.
    e.put("DynamicProcParamNameSecond", "@Ancestor");
    entries.add(e);

    // statement type entry
    limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "FileUsageInProgramsStmtTypeLimit", 0);
    e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
    // create entry for statement type selection
    e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
    // set the dynamic procedure param name
    e.put("DynamicProcParamName", "@StatementType");
    // set statement types allowed
    e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
    // The allowed statement types are set at index 2 before the limit validator is attached at
    // index 3.
    e.setValidator(3, limitValidator);        
    // add all columns used to display the results table when searching for StmtTypes
    addColumnsForStmt(e);
    
    entries.add(e);
  }
  
  @Override
  protected void addColumnsForStmt(FilterEntry e)
  {
    // set the display columns of a stmt-type search 
    addMandatoryColumns(e);
  }
  
  @Override
  protected void addMandatoryColumns(FilterEntry e)
  {
    // The parent's mandatory columns are put first, then the statement description column is added
    // for every entry type.
    super.addMandatoryColumns(e);   
    // add the statement description column
    e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());    
  }
  
  private void addColumnsForProgram(FilterEntry e)
  {
    e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
    e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
    e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
    e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
    e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
    e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
    e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
    // Mandatory columns go between the program position columns and the ancestor columns.
    addMandatoryColumns(e);
    // add the prg ancestors
    e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
    e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
    e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());    
  }
  
  private void addColumnsForLogicalName(FilterEntry e)
  {
    e.put(DatabaseMetadata.LOGICAL_NAME.getName(), DatabaseMetadata.LOGICAL_NAME.getName());
    addMandatoryColumns(e);    
  }
  
  /**
   * Name and id columns are put before the mandatory ones; the label provider reads FILE_NAME back
   * to show file elements.
   */
  private void addColumnsForFile(FilterEntry e)
  {
    e.put(DatabaseMetadata.FILE_NAME.getName(), DatabaseMetadata.FILE_NAME.getName());
    e.put(DatabaseMetadata.FILE_ID.getName(), DatabaseMetadata.FILE_ID.getName());
    addMandatoryColumns(e);    
  }  
}
