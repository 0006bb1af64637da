/*
 * Ties the PL1 usage analysis to PL1_USAGE_ACTION and to its usage id.
 */
package com.ez.analysis.mainframe.usage.pl1;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The PL1 usage analysis.
 */
public class PL1UsageAnalysis extends AbstractUsageAnalysis {
  static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$
  
  private static final Logger L = LoggerFactory.getLogger(PL1UsageAnalysis.class);
  
	protected AnalysisType getAnalysisType() {
	  return AnalysisType.PL1_USAGE_ACTION;
	}

  @Override
  protected String getUsageAnalysisId() {
    // This literal equals PL1Descriptor.MAINFRAME_PL1_USAGE but is written separately, so a change
    // to one must be copied to the other to keep the analysis, descriptor and state aligned.
    return "com.ez.analysis.mainframe.usage.pl1";
  }
  
}
