/*
 * Gives SCL usage pages a state object whose only added behavior is returning a fixed identifier,
 * the same string SCLUsageAnalysis uses as its usage analysis id.
 */
package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State specific to SCL usage pages.
 *
 */
public class State extends UsageStateAdapter {

	public final static String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"5737-B16\n" +//$NON-NLS-1$
		"© Copyright IBM Corp. 2003, 2016.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +//$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

	@Override
	public String getId() {
		return "com.ez.analysis.mainframe.usage.scl"; //$NON-NLS-1$
	}
}
