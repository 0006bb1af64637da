/*
 * Plugs the MQ usage analysis into AbstractUsageAnalysis by supplying its analysis type and its
 * id. The id is the same constant that MQDescriptor sets as its own id, which links this analysis
 * to its descriptor.
 */
package com.ez.analysis.mainframe.usage.mq;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for MQUsageAnalysis
 * 
 */
public class MQUsageAnalysis extends AbstractUsageAnalysis {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** Logger. */
  private static final Logger L = LoggerFactory.getLogger(MQUsageAnalysis.class);

  /**
   * Returns the MQ usage analysis type.
   */
  protected AnalysisType getAnalysisType() {
    return AnalysisType.MQ_USAGE_ACTION;
  }

  /**
   * {@inheritDoc}.
   */
  @Override
  protected String getUsageAnalysisId() {
    // Because both read the same constant, this id always equals the id that MQDescriptor assigns.
    return MQDescriptor.MAINFRAME_MQ_USAGE;
  }
}
