/*
 * Holds the usage-analysis state for database items. All behaviour is inherited except getId,
 * which returns the DBI analysis id that DBIDescriptor and DBIUsageAnalysis also use.
 */
package com.ez.analysis.mainframe.usage.dbi;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {
	/** plug-in copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems Inc. 2003, 2016.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems Inc.\n\n"; //$NON-NLS-1$
	
	@Override public String getId() { return DBIDescriptor.MAINFRAME_DBI_USAGE; }
}
