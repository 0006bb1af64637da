/*
 * Identifies the DATACOM usage analysis to the shared usage framework. It returns the DATACOM
 * analysis type and the analysis id that the descriptor and State also use. Everything else about
 * the analysis comes from AbstractUsageAnalysis.
 */
package com.ez.analysis.mainframe.usage.datacom;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class models a DATACOM usage analysis. The functionalities
 * are all implemented in the parent class,
 * 
 * 
 */
public class DatacomUsageAnalysis  extends AbstractUsageAnalysis {

	public static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Acme\n" + 
			"5737-B16\n" + 
			"© Copyright Acme Ltd. 2003, 2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	/**
	 * error logger
	 */
	private static final Logger L = LoggerFactory.getLogger(DatacomUsageAnalysis.class);
	
	protected AnalysisType getAnalysisType() {
		return AnalysisType.DATACOM_USAGE_ACTION;
	}
	
  /**
   * Reuses the descriptor's constant so that the analysis, descriptor and state ids stay equal.
   */
  @Override
  protected String getUsageAnalysisId() {
    return DatacomDescriptor.MAINFRAME_DATACOM_USAGE;
  }
	
}
