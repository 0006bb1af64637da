package com.ez.analysis.mainframe.usage.idms;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * The persisted state for this analysis.
 * 
 */
public class State extends UsageStateAdapter {
	
	/** The copyright. */
   	public static final String COPYRIGHT = "\n" + //$NON-NLS-1$
   		"\nLicensed Materials - Property of Examplesoft" + //$NON-NLS-1$
   		"\n5737-B16" + //$NON-NLS-1$
   		"\n\u00A9 Copyright Examplesoft Ltd. 2003, 2016." + //$NON-NLS-1$
   		"\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
   		"\nrestricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n"; //$NON-NLS-1$

	/**
	 * Persisted state is looked up by this id.
	 */
	@Override
	public String getId() {
		// Must stay equal to the IDMS analysis id, or the saved state will not match the analysis.
		return "com.ez.analysis.mainframe.usage.idms";
	}

}
