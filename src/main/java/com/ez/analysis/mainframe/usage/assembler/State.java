/*
 * Supplies the usage state for the assembler feature by overriding getId to return a fixed
 * identifier string, which matches this class's package name.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {

	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor Inc.\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2016.\n"
			+"US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+"restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	@Override
	public String getId() {
		return "com.ez.analysis.mainframe.usage.assembler"; //$NON-NLS-1$
	}
}
