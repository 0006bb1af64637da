/*
 * Ties the DDCL usage analysis to its analysis type and to the descriptor id that the descriptor,
 * the state and this class all share through MAINFRAME_DDCL_USAGE.
 */
package com.ez.analysis.mainframe.usage.ddcl;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DDCL usage analysis
 * 
 *
 */
public class DDCLUsageAnalysis extends AbstractUsageAnalysis {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";;

  private static final Logger L = LoggerFactory.getLogger(DDCLUsageAnalysis.class);

  protected AnalysisType getAnalysisType() {
    return AnalysisType.DDCL_USAGE_ACTION;
  }

  @Override
  protected String getUsageAnalysisId() {
    // Must equal the descriptor's id so the analysis is paired with DDCLDescriptor.
    return DDCLDescriptor.MAINFRAME_DDCL_USAGE;
  }
}
