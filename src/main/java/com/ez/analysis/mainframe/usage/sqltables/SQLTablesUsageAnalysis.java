/*
 * Registers the SQL tables usage analysis with the shared usage framework by giving it an analysis
 * type and an id. The id matches SQLTablesDescriptor and State, which ties the analysis, its
 * descriptor and its saved state together.
 */
package com.ez.analysis.mainframe.usage.sqltables;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SQLTables Usage Analysis.
 *
 */
public class SQLTablesUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "© Copyright Example Vendor Inc. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	private static final Logger L = LoggerFactory.getLogger(SQLTablesUsageAnalysis.class);

	protected AnalysisType getAnalysisType() {
		return AnalysisType.SQL_TABLES_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		return SQLTablesDescriptor.MAINFRAME_SQLTABLE_USAGE;
	}
}
