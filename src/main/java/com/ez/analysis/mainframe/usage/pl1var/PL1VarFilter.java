/*
 * Specializes the program-variable filter for PL1. It fixes the program type id at 2 and uses its
 * own preference key for the program limit. It also adds variable visibility and statement type
 * columns to each variable filter entry.
 */
package com.ez.analysis.mainframe.usage.pl1var;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.programs.ProgramVarFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * PL1 variable filter
 */
public class PL1VarFilter extends ProgramVarFilter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software Ltd.\n5737-B16\n\u00a9 Copyright Sample Software Ltd. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

  public PL1VarFilter(Map<ResultElementType, StringBuilder> defaultPatterns, int programTypeId) {
    super(defaultPatterns, programTypeId);
  }

  /**
   * Returns 2 whatever programTypeId the constructor was given, and the descriptor passes that
   * same value.
   */
  @Override
  protected int getProgramTypeId() {
    return 2;
  }

  @Override
  protected String getProgramLimitPrefStoreKey() {
    return  "PL1VarUsageProgramLimit";
  }
 
  @Override
  protected void addFilterEntryInfoVariable(FilterEntry e) {
    // The base entries are put first, followed by the two PL1 mappings from metadata names to
    // column expressions.
    super.addFilterEntryInfoVariable(e);

    e.put(DatabaseMetadata.VAR_VISIBILITY.getName(), "Variables.NameVisibility");
    e.put(DatabaseMetadata.STMT_TYPE_ID.getName(), "src2.StatementType");
  }

}
