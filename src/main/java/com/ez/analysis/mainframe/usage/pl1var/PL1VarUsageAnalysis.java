/*
 * Registers the PL1 variable usage analysis with its analysis type and with the usage id that
 * PL1VarDescriptor and State also return. That shared id ties this analysis to that descriptor and
 * state.
 */
package com.ez.analysis.mainframe.usage.pl1var;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PL1 variable usage analysis
 */
public class PL1VarUsageAnalysis extends AbstractUsageAnalysis {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software Ltd.\n5737-B16\n\u00a9 Copyright Sample Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

  private static final Logger L = LoggerFactory.getLogger(PL1VarUsageAnalysis.class);

  /**
   * Supplies the analysis type constant for the PL1 variable usage action.
   */
  protected AnalysisType getAnalysisType() {
    return AnalysisType.PL1_VARIABLE_USAGE_ACTION;
  }

  @Override
  protected String getUsageAnalysisId() {
    return PL1VarDescriptor.MAINFRAME_PL1_VAR_USAGE;
  }

}
