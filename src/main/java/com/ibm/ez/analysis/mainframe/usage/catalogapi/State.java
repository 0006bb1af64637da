/*
 * Usage state adapter for catalog API usage, identified by the same id string that
 * CatalogApiUsageAnalysis reports.
 */
package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.";

	@Override
	public String getId()
	{
		// Keep this in step with getUsageAnalysisId, or the state and the analysis stop matching.
		return "com.ibm.ez.analysis.mainframe.usage.catalogapi";
	}
}
