/*
 * Registers the SQL table fields usage analysis with the shared usage-analysis base by naming its
 * analysis type and its usage id.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQL table fields usage analysis.
 * 
 */
public class SQLTableFieldsUsageAnalysis extends AbstractUsageAnalysis {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n" + "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(SQLTableFieldsUsageAnalysis.class);

	/**
	 * Returns the analysis type of this usage analysis.
	 */
	protected AnalysisType getAnalysisType() {
		// Identifies this analysis as the SQL table fields usage action.
		return AnalysisType.SQL_TABLE_FIELDS_USAGE_ACTION;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.analysis.mainframe.usage.AbstractUsageAnalysis#
	 * getUsageAnalysisId()
	 */
	@Override
	protected String getUsageAnalysisId() {
		// Reuses the descriptor's id, which State also returns, so the analysis, descriptor and
		// state share one id.
		return SQLTableFieldsDescriptor.MAINFRAME_SQLTABLE_FIELDS_USAGE;
	}
}
