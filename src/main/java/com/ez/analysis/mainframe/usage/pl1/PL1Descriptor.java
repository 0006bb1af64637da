/*
 * Describes the PL1 usage analysis to the generic program descriptor machinery. It fixes the id,
 * the filter properties file, the element type and the procedure prefix. It creates a fresh PL1
 * State and builds a PL1Filter seeded with patterns derived from the input object types.
 */
package com.ez.analysis.mainframe.usage.pl1;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.Map;

/**
 * Descriptor for PL1 Usage Analysis
 *
 */
public class PL1Descriptor extends ProgramDescriptor {
  static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$
  
  /**
   * Shared with the PL1 State, so the descriptor and the state report the same id.
   */
  public static final String MAINFRAME_PL1_USAGE = "com.ez.analysis.mainframe.usage.pl1";
  private static final String PL1_USAGE_FILTERS_FILE_NAME = "PL1UsageFilters.properties";

  public PL1Descriptor(AbstractAnalysis analysis) {
    super(analysis);
  }

  @Override
  public String getId() {
    return MAINFRAME_PL1_USAGE;
  }

  @Override
  protected UsageStateAdapter createNewState() {
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> objTypes) {
    // if we have input, auto-process them for the defaults for each object level
    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
    // An empty pattern map is turned into null, so PL1Filter gets either non-empty defaults or
    // none; the element type is always PROCEDURE from getSpecificElementType.
    PL1Filter pf = new PL1Filter(defaultPatterns.isEmpty() ? null : defaultPatterns, getSpecificElementType());
    return (pf);
  }

  @Override
  public String getFileName() {
    return PL1_USAGE_FILTERS_FILE_NAME;
  }

  @Override
  public ResultElementType getSpecificElementType() {
    return ResultElementType.PROCEDURE;
  }
  
  @Override
  public String getProcedurePrefix() {
    // The suffix is appended directly to the inherited prefix, with no separator.
    return super.getProcedurePrefix() + "PL1Program"; //$NON-NLS-1$
  }
}
