/*
 * State for the DDCL usage analysis that only reports the descriptor's id; its data, such as
 * PROJECT_LIST and the type map, is kept in the inherited getData store.
 */
package com.ez.analysis.mainframe.usage.ddcl;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 *  State to hold internal DDCL Analysis data
 * 
 *
 */
public class State extends UsageStateAdapter {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	@Override
	public String getId() {
		return DDCLDescriptor.MAINFRAME_DDCL_USAGE;
	}

}
