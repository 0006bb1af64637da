/*
 * Plugs catalog API usage into the inherited usage-analysis flow, which asks it for an analysis
 * type and an id; it reports the shared API usage type and its package name.
 */
package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CatalogApiUsageAnalysis extends AbstractUsageAnalysis
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.";

	@SuppressWarnings("unused")
	private final static Logger L = LoggerFactory.getLogger(CatalogApiUsageAnalysis.class);

	@Override
	protected AnalysisType getAnalysisType()
	{
		return AnalysisType.EZ_API_USAGE_ANALYSIS;
	}
	@Override
	protected String getUsageAnalysisId()
	{
		// This string is the same id that State.getId returns, which ties the analysis to its
		// usage state.
		return "com.ibm.ez.analysis.mainframe.usage.catalogapi";
	}
}
