/*
 * Usage state for the OpenTP analysis; its only behaviour is reporting the MAINFRAME_OPENTP_USAGE
 * id, the same one the descriptor and analysis use.
 */
package com.ez.analysis.mainframe.usage.opentp;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software Ltd.\n5737-B16\n\u00a9 Copyright Acme Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
	
	@Override
	public String getId() {
		return OpenTPDescriptor.MAINFRAME_OPENTP_USAGE;
	}
}
