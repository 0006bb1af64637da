/*
 * Usage state for the SQL table fields analysis, created by the descriptor's constructor and by
 * createNewState; it overrides only the id.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * SQL table fields usage state.
 * 
 */
public class State extends UsageStateAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n" + "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	@Override
	public String getId() {
		// Returns the descriptor's id, so the state matches its descriptor and analysis.
		return SQLTableFieldsDescriptor.MAINFRAME_SQLTABLE_FIELDS_USAGE;
	}
}
