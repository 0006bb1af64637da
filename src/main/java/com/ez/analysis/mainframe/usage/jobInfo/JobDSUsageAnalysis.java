package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements an analysis to be used by the Detailed Job Usage Viewer action.
 */
public class JobDSUsageAnalysis extends AbstractUsageAnalysis {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Northwind Systems" +
			"\n5737-B16" +
			"\n© Copyright Northwind Systems 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with Northwind Systems." +
			"\n\n";
	
	private static final Logger L = LoggerFactory.getLogger( JobDSUsageAnalysis.class );

	/**
	 * Returns the type of this analysis.
	 * @return the type
	 */
	protected AnalysisType getAnalysisType() { return AnalysisType.JOB_DS_USAGE_ACTION; }

	@Override
	protected String getUsageAnalysisId() { return JobDSDescriptor.JOB_USAGE; }
}
