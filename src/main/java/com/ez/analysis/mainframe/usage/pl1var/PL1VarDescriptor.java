/*
 * Describes the PL1 variable usage action. It supplies the usage id shared with the analysis and
 * State classes, the name of the filters properties file and a fresh State on each call. It also
 * builds a PL1VarFilter from the selected object types and provides the stored-procedure prefix
 * and detail queries, narrowing the PROGRAM query for PL1.
 */
package com.ez.analysis.mainframe.usage.pl1var;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramVarDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.Map;

/**
 * PL1 variable usage descriptor
 */
public class PL1VarDescriptor extends ProgramVarDescriptor {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software Ltd.\n5737-B16\n\u00a9 Copyright Sample Software Ltd. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

  public static final String MAINFRAME_PL1_VAR_USAGE = "com.ez.analysis.mainframe.usage.pl1var";

  /** the name of the file holding the filters */
  private static final String PL1_VAR_USAGE_FILTERS_FILE_NAME = "PL1VariableUsageFilters.properties";

  public PL1VarDescriptor(AbstractAnalysis analysis) {
    super(analysis);
  }

  @Override
  public String getId() {
    return MAINFRAME_PL1_VAR_USAGE;
  }

  @Override
  protected UsageStateAdapter createNewState() {
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> objTypes) {
    // If processInputs returns an empty pattern map, the filter is given null rather than the
    // empty map.
    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);

    PL1VarFilter pf = new PL1VarFilter(defaultPatterns.isEmpty() ? null : defaultPatterns, getProgramTypeId());

    return pf;
  }

  @Override
  protected int getProgramTypeId() {
    return 2;
  }

  @Override
  public String getFileName() {
    return PL1_VAR_USAGE_FILTERS_FILE_NAME;
  }

  @Override
  public String getProcedurePrefix() {
    // The inherited prefix is kept and PL1Var is appended to it, so PL1 procedure names start with
    // the base prefix.
    return super.getProcedurePrefix() + "PL1Var";
  }
  
  @Override
  /**
   * Modifies the query for variable declaration
   */
  public Map<String, String> getStoredProcedureDetailsSelect() {
    // The super call fills spDetails only while it is null, so the WHERE clause is added to the
    // PROGRAM query once. Later calls return the cached map unchanged.
    if (spDetails == null) {
      super.getStoredProcedureDetailsSelect();
      
      String query = spDetails.get(ResultElementType.PROGRAM.name());
      // Keeps rows that are not global (isGlobal not 1, or null) and global rows whose
      // StatementTypeId is set and is not 398.
      query += "\n WHERE (isGlobal <> 1 OR isGlobal IS NULL) OR (isGlobal = 1 AND StatementTypeId IS NOT NULL AND StatementTypeId <> 398)";
      spDetails.replace(ResultElementType.PROGRAM.name(), query);
    }
    
    return spDetails;
  }
}
