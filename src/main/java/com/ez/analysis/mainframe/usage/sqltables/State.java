/*
 * Usage state for the SQL tables analysis. Its id is the descriptor's constant, so state created
 * by SQLTablesDescriptor reports the same id as the analysis.
 */
package com.ez.analysis.mainframe.usage.sqltables;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State class for SQLTables
 *
 */
public class State extends UsageStateAdapter {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "© Copyright Example Vendor Inc. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/**@see UsageStateAdapter#getId() */
	@Override
	public String getId() {
		return SQLTablesDescriptor.MAINFRAME_SQLTABLE_USAGE;
	}
}
