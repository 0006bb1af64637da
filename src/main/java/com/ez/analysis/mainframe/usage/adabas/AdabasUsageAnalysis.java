/*
 * Ties the shared usage analysis flow to the Adabas case by giving it the analysis type and the id
 * that the descriptor, State and filters share.
 */
package com.ez.analysis.mainframe.usage.adabas;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Usage analysis for Adabas resources.
 * 
 */
public class AdabasUsageAnalysis extends AbstractUsageAnalysis {

	private static final Logger L = LoggerFactory.getLogger(AdabasUsageAnalysis.class);

	/**
	 * Selects the Adabas usage action as the type passed to the descriptor constructor.
	 */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.ADABAS_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {  
		// The same id the descriptor sets and State returns, so these objects can be matched to
		// this analysis.
		return AdabasDescriptor.MAINFRAME_ADABAS_USAGE;
	}

}
