/*
 * Base for program usage descriptors: every subclass gets its queries built by the instance that
 * ProgramIdsIntersectionQueryBuilder.getInstance returns, and supplies its own stored procedure
 * selects and specific element type. The reorder-results action is reported as unavailable. The
 * database view name and both temp table maps return null unless a subclass overrides them. The
 * constructor passes only the analysis type up to the adapter.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.queries.ProgramIdsIntersectionQueryBuilder;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.Map;

public abstract class BasicProgramDescriptor extends UsageDescriptorAdapter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Named query parameter placeholders, each prefixed with @, for paragraph, variable, include,
   * CSECT and ENTRY names.
   */
  public static final String PARAGRAPH_PARAMETER_NAME = "@ParaName"; //$NON-NLS-1$
  public static final String VARIABLE_PARAMETER_NAME  = "@VarName"; //$NON-NLS-1$
  public static final String INCLUDE_PARAMETER_NAME   = "@InclName"; //$NON-NLS-1$
  public static final String CSECT_PARAMETER_NAME     = "@CSECTName"; //$NON-NLS-1$
  public static final String ENTRY_PARAMETER_NAME     = "@ENTRYName"; //$NON-NLS-1$

  /**
   * Type markers from FilterData for the assembler ENTRY, assembler CSECT and MACRO element types,
   * computed once when the class loads and shared with subclasses.
   */
  protected static final String ENTRY_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.ASSEMBLER_ENTRY);
  protected static final String CSECT_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.ASSEMBLER_CSECT);
  protected static final String MACRO_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.MACRO);

  public BasicProgramDescriptor(AbstractAnalysis abstractAnalysis) {
    super(abstractAnalysis.getType());
  }

  @Override
  protected AbstractQueryBuilder getQueryBuilder() {
    return ProgramIdsIntersectionQueryBuilder.getInstance();
  }

  abstract public Map<String, String> getStoredProcedureSelectProgramIDs();

  @Override
  public boolean hasReorderResultsAction() {
    return false;
  }

  abstract public ResultElementType getSpecificElementType();

  @Override
  public String getDatabaseViewName() {
    return null;
  }

  public Map<String, ColumnInfo[]> getStoreProceduresTempTables() {
    return null;
  }

  public Map<String, String> getStoreProceduresAditionalTempTable() {
    return null;
  }

}
