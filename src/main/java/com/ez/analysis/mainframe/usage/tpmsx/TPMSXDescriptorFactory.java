/*
 * Eclipse adapter factory that turns a TPMSXUsageAnalysis into its action descriptor, advertising
 * IActionDescriptor as the one adapter type it serves.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class TPMSXDescriptorFactory implements IAdapterFactory {

	public static final String COPYRIGHT = "\n\n" + 
    "Licensed Materials - Property of Northwind Software\n" + 
    "5737-B16\n" + 
    "\u00a9 Copyright Northwind Software 2003, 2016.\n"
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure\nrestricted by GSA "
    + "ADP Schedule Contract with Northwind Software.\n\n";
	
	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// The adaptable is cast without a check, so any other adaptable would fail with
			// ClassCastException. A new descriptor is built on each request.
			return new TPMSXDescriptor((TPMSXUsageAnalysis) adaptableObject);
		}
		// Any other adapter type gets null, the IAdapterFactory answer for an unsupported type.
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}
}
