package com.ez.analysis.mainframe.usage.procInJob;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * Defines the current state of the ProcedureInJob usage action.
 * The state contains the input files, filter values, and other important actions.
 * 
 */
public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Override
	public String getId() {
		// Returns the descriptor id so a saved state can be matched back to the ProcedureInJob
		// usage action.
		return ProcInJobDescriptor.PROC_IN_JOB_USAGE;
	}
}
