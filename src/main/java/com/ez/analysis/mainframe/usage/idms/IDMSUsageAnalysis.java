/*
 * Ties the shared usage analysis base class to IDMS by supplying its analysis type and its
 * identifier.
 */
package com.ez.analysis.mainframe.usage.idms;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the analysis for IDMS statements.
 * 
 */
public class IDMSUsageAnalysis extends AbstractUsageAnalysis {

	/** The copyright. */
	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Examplesoft" +
					"\n5737-B16" +
					"\n© Copyright Examplesoft Ltd. 2003, 2016." +
					"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
					"\nrestricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

	private static final Logger L = LoggerFactory.getLogger(IDMSUsageAnalysis.class);

	/**
	 * Gives the base class IDMS_USAGE_ACTION as the kind of analysis to run.
	 */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.IDMS_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		// The same identifier string that State.getId returns in this package.
		return "com.ez.analysis.mainframe.usage.idms";
	}

}
