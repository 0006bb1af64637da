/*
 * Usage state for the Cobol analysis. It adds only the id, which is the same constant that
 * CobolDescriptor reports.
 */
package com.ez.analysis.mainframe.usage.cobol;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State for CobolUsageAction.
 */
public class State extends UsageStateAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	@Override
	public String getId() {
		return CobolDescriptor.MAINFRAME_COBOL_USAGE;
	}
}
