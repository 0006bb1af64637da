/*
 * Declares the data set usage analysis by overriding two hooks of AbstractUsageAnalysis. It
 * reports DATASET_USAGE_ACTION as its analysis type and returns a fixed usage analysis id.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DSInPrgUsageAnalysis extends AbstractUsageAnalysis {
	
	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"5737-B16\n" +
		"© Copyright Acme Software 2003, 2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
    private static final Logger L = LoggerFactory.getLogger(DSInPrgUsageAnalysis.class);
  
	protected AnalysisType getAnalysisType() {
		return AnalysisType.DATASET_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		// This is the same id string that State.getId in this package returns.
		return "com.ez.analysis.mainframe.usage.datasets";
	}
}
