/*
 * Usage state for the DDCL dictionary analysis; its only addition to UsageStateAdapter is its id.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "5737-B16\n"
			+ "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

	public State() {
		super();
	}

	/**
	 * Matches DDCLDictionaryUsageAnalysis.getUsageAnalysisId string for string.
	 */
	@Override
	public String getId() {
		return "com.ez.analysis.mainframe.usage.dictionary.usage.ddcl";
	}
}
