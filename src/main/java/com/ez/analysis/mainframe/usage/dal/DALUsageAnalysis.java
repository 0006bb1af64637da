/*
 * Entry point of the DAL usage analysis. It reports the DAL usage id shared with DALDescriptor and
 * State, plus the DAL usage analysis type; all other behavior comes from AbstractUsageAnalysis.
 */
package com.ez.analysis.mainframe.usage.dal;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

/**
 * DAL usage analysis trigger.
 */
public class DALUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 

	/**
   * {@inheritDoc}
   */
	@Override
	protected String getUsageAnalysisId() {
		// Same constant as the descriptor id, so the analysis and its descriptor share one
		// identifier.
		return DALDescriptor.MAINFRAME_DAL_USAGE;
	}     

  /**
   * {@inheritDoc}
   */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.DAL_USAGE_ACTION;
	}

}
