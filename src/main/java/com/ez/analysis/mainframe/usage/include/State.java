/*
 * Usage state for the include analysis that only reports its id. The value matches
 * IncludeUsageAnalysis.getUsageAnalysisId, so a change to one needs the same change to the other.
 */
package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * The state of the analysis for IncludeUsageFile.
 */
public class State extends UsageStateAdapter
	{
	/** The copyright statement. */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Override
	public String getId()
		{
		return "com.ez.analysis.mainframe.usage.include";
		}

	}
