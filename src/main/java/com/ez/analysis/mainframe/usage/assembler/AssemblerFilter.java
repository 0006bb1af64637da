/*
 * Builds the filter entries for assembler usage analysis and maps each result column name to the
 * table column or SQL expression the query selects. Five entries are added in order: program,
 * CSECT, ENTRY, the specific element type and INCLUDE. Each entry has its own dynamic parameter
 * name and shares one limit validator. The program entry stands for the whole filter. CSECT and
 * ENTRY entries are locked so that their limit and use cannot be modified.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.programs.ProgramFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

public class AssemblerFilter extends ProgramFilter {

  public AssemblerFilter(Map<ResultElementType, StringBuilder> defaultPatterns,
                         ResultElementType specificElementType) {
    super(defaultPatterns, specificElementType);
  }

  @Override
  protected void addFilterEntries(Map<ResultElementType, StringBuilder> defaultPatterns,
                                  Integer defaultLimit) {
    // One validator instance is shared by all five entries, and it reads its preference under the
    // key returned by getProgramLimitPrefStoreKey.
    Validator<Integer> limitValidator =
      new IntRangePreferenceValidator(10, null, 0,
          getProgramLimitPrefStoreKey(), 0);

    // create the entry for program
    FilterEntry e =
      makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, defaultLimit);
    e.put("DynamicProcParamName", "@Program");
    // Every entry attaches the validator at attribute index 3, the same index
    // makeFilterEntrySettings clears for CSECT and ENTRY entries.
    e.setValidator(3, limitValidator);
    entries.add(e);

    // the graphical program represents the whole filter
    e.put("incontext", MATCHING_ALL_FILTERS_BELOW);
    e.put("canModify".concat(FilterEntry.ATTR_USE),
          Boolean.toString(false));

    // The program column mapping runs after the entry is already in the list, which works because
    // the same entry object is mutated.
    addFilterEntryInfoProgram(e);

    // create the entry for Csect
    e =
      makeFilterEntry(ResultElementType.ASSEMBLER_CSECT, defaultPatterns, defaultLimit);
    e.put("DynamicProcParamName", "@CSECTName");
    e.setValidator(3, limitValidator);
    entries.add(e);

    // create the entry for Entry point
    e =
      makeFilterEntry(ResultElementType.ASSEMBLER_ENTRY, defaultPatterns, defaultLimit);
    e.put("DynamicProcParamName", "@ENTRYName");
    e.setValidator(3, limitValidator);
    entries.add(e);

    // create the entries for specific elements father of program
    e =
      makeFilterEntry(specificElementType, defaultPatterns, defaultLimit);
    e.put("DynamicProcParamName", "@ParaName");
    addFilterEntryInfoSpecificUsageElem(e);
    e.setValidator(3, limitValidator);
    entries.add(e);

    // add also INCLUDE for assembler

    e =
      makeFilterEntry(ResultElementType.INCLUDE, defaultPatterns, defaultLimit);
    e.put("DynamicProcParamName", "@InclName");
    addFilterEntryInfoInclude(e);
    e.setValidator(3, limitValidator);
    entries.add(e);

  }

  @Override
  protected void makeFilterEntrySettings(FilterEntry e, ResultElementType type) {
    // The inherited settings are applied first, and CSECT and ENTRY entries then override them.
    super.makeFilterEntrySettings(e, type);
    if (ResultElementType.ASSEMBLER_CSECT.equals(type)
        || ResultElementType.ASSEMBLER_ENTRY.equals(type)) {
      e.put("canModify".concat(FilterEntry.ATTR_LIMIT), Boolean.toString(false));
      e.put("canModify".concat(FilterEntry.ATTR_USE), Boolean.toString(false));
      e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
      // CSECT and ENTRY entries get a two-space incontext value instead of the all-filters marker
      // used by the program entry.
      e.put("incontext", "  ");
    }

  }

  @Override
  protected void addFilterEntryInfoProgram(FilterEntry e) {
    super.addFilterEntryInfoProgram(e);
    // Adds the child program id, name, type, location and path columns on top of the inherited
    // program mapping.
    e.put(DatabaseMetadata.CHILD_PRG_ID.getName(), "Programs_Children.ProgramID");
    e.put(DatabaseMetadata.CHILD_PRG_NAME.getName(), "Programs_Children.ProgramName");
    e.put(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName(), "Programs_Children.ProgramTypeID");
    e.put(DatabaseMetadata.CHILD_PRG_START_ROW.getName(), "Occurrences_PrgChildren.StartRow");
    e.put(DatabaseMetadata.CHILD_PRG_START_COL.getName(), "Occurrences_PrgChildren.StartCol");
    e.put(DatabaseMetadata.CHILD_PRG_END_ROW.getName(), "Occurrences_PrgChildren.EndRow");
    e.put(DatabaseMetadata.CHILD_PRG_END_COL.getName(), "Occurrences_PrgChildren.EndCol");
    e.put(DatabaseMetadata.CHILD_PRG_PATH.getName(), "Paths_PrgChildren.PathStr");

  }

  @Override
  protected void addFilterEntryInfoSpecificUsageElem(FilterEntry e) {
    // The super call is not made, so this mapping replaces the inherited one and covers the child
    // program, macro and statement columns.
    e.put(DatabaseMetadata.ASSM_CHILD_PRG_ID.getName(), "Programs_Children.ProgramID");
    e.put(DatabaseMetadata.MACRO_ID.getName(), "AssemblerMacros.ID");
    e.put(DatabaseMetadata.MACRO_NAME.getName(), "AssemblerMacros.MacroName");
    e.put(DatabaseMetadata.MACRO_START_ROW.getName(), "Occurrences_Macro.StartRow");
    e.put(DatabaseMetadata.MACRO_START_COL.getName(), "Occurrences_Macro.StartCol");
    e.put(DatabaseMetadata.MACRO_END_ROW.getName(), "Occurrences_Macro.EndRow");
    e.put(DatabaseMetadata.MACRO_END_COL.getName(), "Occurrences_Macro.EndCol");
    e.put(DatabaseMetadata.MACRO_PATH.getName(), "Paths_Macro.PathStr");
    e.put(DatabaseMetadata.STMT_START_ROW.getName(), "OccurrencesStmt.StartRow");
    e.put(DatabaseMetadata.STMT_START_COL.getName(), "OccurrencesStmt.StartCol");
    e.put(DatabaseMetadata.STMT_END_ROW.getName(), "OccurrencesStmt.EndRow");
    e.put(DatabaseMetadata.STMT_END_COL.getName(), "OccurrencesStmt.EndCol");
    e.put(DatabaseMetadata.STMT_PATH_STR.getName(), "Paths_Stmt.PathStr");
    // Statement description and read flag map to their own names, so they are selected without a
    // table prefix.
    e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
    e.put(DatabaseMetadata.STMT_bREAD.getName(), DatabaseMetadata.STMT_bREAD.getName());
  }

  @Override
  protected void addFilterEntryInfoInclude(FilterEntry e) {
    // Like the specific-element mapping, this one replaces the inherited one without calling
    // super.
    e.put(DatabaseMetadata.ASSM_CHILD_PRG_ID.getName(), "Programs_Children.ProgramID");
    e.put(DatabaseMetadata.STMT_START_ROW.getName(), "OccurrencesStmt.StartRow");
    e.put(DatabaseMetadata.STMT_START_COL.getName(), "OccurrencesStmt.StartCol");
    e.put(DatabaseMetadata.STMT_END_ROW.getName(), "OccurrencesStmt.EndRow");
    e.put(DatabaseMetadata.STMT_END_COL.getName(), "OccurrencesStmt.EndCol");
    e.put(DatabaseMetadata.STMT_PATH_STR.getName(), "Paths_Stmt.PathStr");
    e.put(DatabaseMetadata.INCLUDE_NAME.getName(), "Resources.Name");
    e.put(DatabaseMetadata.INCLUDE_START_ROW.getName(), "Occurrences_Incl.StartRow");
    e.put(DatabaseMetadata.INCLUDE_START_COL.getName(), "Occurrences_Incl.StartCol");
    e.put(DatabaseMetadata.INCLUDE_END_ROW.getName(), "Occurrences_Incl.EndRow");
    e.put(DatabaseMetadata.INCLUDE_END_COL.getName(), "Occurrences_Incl.EndCol");
    e.put(DatabaseMetadata.INCLUDE_RESOURCE_PATH_ID.getName(), "Occurrences_Incl.PathID");
    // The CASE yields NULL when the include path equals the resource name, otherwise the path;
    // with both equal to the same value, INCLUDE_PATH comes back NULL.
    e.put(DatabaseMetadata.INCLUDE_PATH.getName(),
      "CASE Paths_Incl.PathStr\tWHEN Resources.Name THEN NULL ELSE Paths_Incl.PathStr END");
    e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
    e.put(DatabaseMetadata.STMT_bREAD.getName(), DatabaseMetadata.STMT_bREAD.getName());
  }

  @Override
  protected int getProgramTypeId() {
    // The fixed program type id this filter supplies to the inherited program filtering.
    return 8;
  }

  @Override
  protected String getProgramLimitPrefStoreKey() {
    // The limit validator built in addFilterEntries reads the program limit preference under this
    // key.
    return "AssemblerUsageProgramLimit";
  }
}
