/*
 * Binds the data-set-in-job usage analysis to the batch usage action type and to a usage analysis
 * id string. The parent class uses both values, and the id is the same one the State class in this
 * package returns.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Used to get the IActionDescriptor for Usage analysis.
 */
public class DsInJobUsageAnalysis extends AbstractUsageAnalysis {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  
  private final static Logger L = LoggerFactory.getLogger(DsInJobUsageAnalysis.class);

  protected AnalysisType getAnalysisType() {
    // Selects the batch usage action as the analysis type for this analysis.
    return AnalysisType.BATCH_USAGE_ACTION;
  }

  @Override
  protected String getUsageAnalysisId() {
    // Must stay equal to State.getId, which returns the same string.
    return "com.ez.analysis.mainframe.usage.batch";
  }
}
