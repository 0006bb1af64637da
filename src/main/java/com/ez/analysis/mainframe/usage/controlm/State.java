/*
 * Usage state for the Control-M view; its id is the structure descriptor's constant, matching
 * ControlMDescriptor and ControlMAnalysis.
 */
package com.ez.analysis.mainframe.usage.controlm;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	@Override
	public String getId() {
		return ControlMDescriptor.MAINFRAME_CTRLM_STRUCTURE;
	}

}
