/*
 * Adapts a PL1 usage analysis into its action descriptor for the platform adapter mechanism.
 */
package com.ez.analysis.mainframe.usage.pl1;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapter factory creating the descriptor for PL1 Usage Analysis
 * 
 */
public class PL1DescriptorFactory implements IAdapterFactory {
  static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$
  
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
	    if (adapterType == IActionDescriptor.class) {
	    	// Only IActionDescriptor is served. Because of the cast, any adaptable object that is
	    	// not a PL1UsageAnalysis raises ClassCastException, and every other adapter type
	    	// yields null.
	    	return new PL1Descriptor((PL1UsageAnalysis) adaptableObject);
	    }
	    return null;
	}

	public Class[] getAdapterList() {
	    // Lists the single adapter type that getAdapter handles.
	    return new Class[] { IActionDescriptor.class };
	}
}
