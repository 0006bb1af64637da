/*
 * Minimal usage state for this view; the descriptor's createNewState creates it, and it reports
 * the view's shared id.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * Basic {@link UsageStateAdapter} implementation for IMS DB Logical Usage plugin.
 * 
 *
 */
public class State extends UsageStateAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n" + "5737-B16\n© Copyright Northwind Systems 2003, 2017.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	/**
	 * Same constant as the descriptor's getId, which ties the state to that descriptor.
	 */
	public String getId() {
		return IMSDBLogicalUsageDescriptor.IMSDB_LOGICAL_USAGE;
	}

}
