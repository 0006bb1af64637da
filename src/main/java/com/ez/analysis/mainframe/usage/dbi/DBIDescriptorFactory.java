/*
 * Eclipse adapter factory that answers requests for an IActionDescriptor by building a new
 * DBIDescriptor around the given DBIUsageAnalysis.
 */
package com.ez.analysis.mainframe.usage.dbi;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class DBIDescriptorFactory implements IAdapterFactory  {

	/** plug-in copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems Inc. 2003, 2016.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems Inc.\n\n"; //$NON-NLS-1$
	
	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		 // Any other adapter type yields null. The adaptable object must be a DBIUsageAnalysis,
		 // since it is cast without a check.
		 if ( adapterType == IActionDescriptor.class ) {
			 return new DBIDescriptor((DBIUsageAnalysis) adaptableObject);
			}
		 return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() { return new Class[]{ IActionDescriptor.class}; }

}
