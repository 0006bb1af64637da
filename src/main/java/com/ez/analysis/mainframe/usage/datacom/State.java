/*
 * Usage state for the DATACOM analysis. Its only change to the parent is returning the same
 * analysis id that the descriptor and analysis use.
 */
package com.ez.analysis.mainframe.usage.datacom;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 *	This class models the state data for a DATACOM usage analysis.
 */
public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Acme\n" + 
			"5737-B16\n" + 
			"© Copyright Acme Ltd. 2003, 2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

	@Override
	public String getId() {
		return DatacomDescriptor.MAINFRAME_DATACOM_USAGE;
	}
}
