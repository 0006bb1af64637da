/*
 * Identifies the procedure-in-job usage analysis to the shared usage framework by returning its
 * analysis type and the usage id that ProcInJobDescriptor and State also use, so all three refer
 * to the same action.
 */
package com.ez.analysis.mainframe.usage.procInJob;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines the Analysis for the Procedure in Job usage action.
 */
public class ProcInJobUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger( ProcInJobUsageAnalysis.class );

	protected AnalysisType getAnalysisType() {
		return AnalysisType.PROC_IN_JOB_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		return ProcInJobDescriptor.PROC_IN_JOB_USAGE;
	}

}
