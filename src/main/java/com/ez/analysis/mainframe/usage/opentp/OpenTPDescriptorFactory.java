/*
 * Eclipse adapter factory that builds an OpenTPDescriptor when an OpenTPUsageAnalysis is adapted
 * to IActionDescriptor; any other adapter type yields null.
 */
package com.ez.analysis.mainframe.usage.opentp;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class OpenTPDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software Ltd.\n5737-B16\n\u00a9 Copyright Acme Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// The cast requires the adaptable to be an OpenTPUsageAnalysis; a new descriptor is built
		// on each request.
		if (adapterType == IActionDescriptor.class)
			return new OpenTPDescriptor((OpenTPUsageAnalysis) adaptableObject);
		return null;
	}
	
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}

}
