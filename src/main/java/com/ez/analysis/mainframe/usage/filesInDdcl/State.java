/*
 * Supplies the state id for the Files in DDCL usage analysis. The rest of the state behaviour
 * comes from the UsageStateAdapter base class.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State structure for Files In DDCL;
 */
public class State extends UsageStateAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00a9 Copyright Examplesoft Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	/**
	 * unique id for this analysis
	 */
	@Override
	public String getId() {
		// Must stay equal to the id returned by FilesInDDCLUsageAnalysis.getUsageAnalysisId.
		return "com.ez.analysis.mainframe.usage.filesInDdcl";
	}

}
