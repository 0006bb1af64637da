/*
 * Declares the OpenTP usage analysis to the shared framework by returning its analysis type and an
 * id. The id is the same constant that OpenTPDescriptor and State use, which ties the analysis,
 * its descriptor and its state together.
 */
package com.ez.analysis.mainframe.usage.opentp;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Open TP Usage Analysis
 */
public class OpenTPUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software Ltd.\n5737-B16\n\u00a9 Copyright Acme Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
	
	private static final Logger L = LoggerFactory.getLogger(OpenTPUsageAnalysis.class);

	protected AnalysisType getAnalysisType() {
		return AnalysisType.OPENTP_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		return OpenTPDescriptor.MAINFRAME_OPENTP_USAGE;
	}
}
