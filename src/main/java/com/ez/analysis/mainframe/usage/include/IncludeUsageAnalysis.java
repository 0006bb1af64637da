/*
 * Supplies the include usage analysis with its analysis type and its id string through two
 * protected hooks. The id is the same string that State.getId returns, so both must change
 * together.
 */
package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is the UsageAnalysis for IncludeUsageFile.
 */
public class IncludeUsageAnalysis extends AbstractUsageAnalysis
	{
	/** The copyright statement. */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/** The logger. */
	private static final Logger L = LoggerFactory.getLogger( IncludeUsageAnalysis.class );

	protected AnalysisType getAnalysisType()
		{
		return AnalysisType.INCLUDE_USAGE_ACTION;
		}

	@Override
	protected String getUsageAnalysisId()
		{
		// The id matches the package name and State.getId.
		return "com.ez.analysis.mainframe.usage.include";
		}

	}
