/*
 * Ties the Files in DDCL usage analysis to its analysis type and its string id. Both are supplied
 * through overrides of the base analysis class.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

/**
 * Display ddcl knowledge
 */
public class FilesInDDCLUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00a9 Copyright Examplesoft Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	/**
	 * Returns the analysis type of this usage analysis.
	 */
	protected AnalysisType getAnalysisType() {
		// Selects the Files in DDCL usage action type for this analysis.
		return AnalysisType.FILES_IN_DDCL_USAGE_ACTION;
	}

	/**
	 * @see com.ez.analysis.mainframe.usage.AbstractUsageAnalysis#getUsageAnalysisId()
	 */
	@Override
	protected String getUsageAnalysisId() {
		// This id is the same string that State.getId returns in this package, so changing one
		// without the other would make the two ids differ.
		return "com.ez.analysis.mainframe.usage.filesInDdcl";
	}

}
