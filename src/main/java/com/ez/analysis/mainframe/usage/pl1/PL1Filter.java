package com.ez.analysis.mainframe.usage.pl1;

import com.ez.analysis.mainframe.usage.programs.ProgramFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * The PL1 Filter.
 *
 */
public class PL1Filter extends ProgramFilter {
  static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$


  /**
   * @param defaultPatterns the default search patterns for conditions
   * @param specificElementType the specific element type to which the search is done
   */
  public PL1Filter(Map<ResultElementType, StringBuilder> defaultPatterns, ResultElementType specificElementType) {
    super(defaultPatterns, specificElementType);
  }
  
  @Override
  protected int getProgramTypeId() {
    // This type id tells the shared program filter which program type to use for PL1.
    return 2;
  }

  @Override
  protected String getProgramLimitPrefStoreKey() {
    // The PL1 program limit is stored under its own preference key, separate from the other
    // program usage analyses.
    return "PL1UsageProgramLimit";
  }
}
