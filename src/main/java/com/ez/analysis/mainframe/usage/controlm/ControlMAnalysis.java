/*
 * Concrete usage analysis for Control-M. It inherits the generic usage flow and names its analysis
 * type and the structure descriptor id it maps to.
 */
package com.ez.analysis.mainframe.usage.controlm;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class which holds the flow for ControlM Usage Analysis
 *
 */
public class ControlMAnalysis extends AbstractUsageAnalysis {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
  private static final Logger L = LoggerFactory.getLogger(ControlMAnalysis.class);

  protected AnalysisType getAnalysisType() {
    return AnalysisType.CTRLM_USAGE_ACTION;
  }

  @Override
  protected String getUsageAnalysisId() {
    // Points at the structure descriptor's id, the same value State.getId returns in this package.
    return ControlMDescriptor.MAINFRAME_CTRLM_STRUCTURE;
  }

}
