/*
 * Usage state for the data set usage analysis. It adds nothing to UsageStateAdapter but its id,
 * which is the same string DSInPrgUsageAnalysis uses as its usage analysis id.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"5737-B16\n" +
		"© Copyright Acme Software 2003, 2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	public State() {
	}

	@Override
	public String getId() {
		return "com.ez.analysis.mainframe.usage.datasets";
	}

}
