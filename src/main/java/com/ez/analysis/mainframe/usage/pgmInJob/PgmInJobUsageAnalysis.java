/*
 * Binds the program-in-job usage analysis to its analysis type and to the usage id that the
 * package's State also returns, so the two must change together.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PgmInJobUsageAnalysis extends AbstractUsageAnalysis {
	static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
		"5737-B16\n" + //$NON-NLS-1$
		"© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$

	 private static final Logger L = LoggerFactory.getLogger(PgmInJobUsageAnalysis.class);

	/**
	 * Reports PGM_IN_JOB_USAGE_ACTION as the type of this analysis.
	 */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.PGM_IN_JOB_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		// Written as a literal here and again in State.getId; the two strings are identical.
		return "com.ez.analysis.mainframe.usage.pgm.job";
	}
}
