/*
 * Usage state for the TPMSX analysis. It inherits all behaviour from UsageStateAdapter and only
 * reports the analysis id that TPMSXDescriptor defines, so states made by that descriptor carry
 * its id.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {
	
	public static final String COPYRIGHT = "\n\n" + 
    "Licensed Materials - Property of Northwind Software\n" + 
    "5737-B16\n" + 
    "\u00a9 Copyright Northwind Software 2003, 2016.\n"
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure\nrestricted by GSA "
    + "ADP Schedule Contract with Northwind Software.\n\n";

	@Override
	public String getId() {
		return TPMSXDescriptor.MAINFRAME_TPMSX_USAGE;
	}
}
