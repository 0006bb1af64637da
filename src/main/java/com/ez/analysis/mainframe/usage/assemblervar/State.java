/*
 * Usage state for the assembler variable analysis. It is identified by the same id string that
 * AssemblerVarUsageAnalysis returns from getUsageAnalysisId, and all other behavior comes from
 * UsageStateAdapter.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * The Assembler Variable Usage Analysis State.
 */
public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	@Override
	public String getId() {
		return "com.ez.analysis.mainframe.usage.assemblervar";
	}

}
