/*
 * Platform adapter factory that turns a Control-M analysis into its action descriptor for
 * IActionDescriptor requests and returns null for any other adapter type.
 */
package com.ez.analysis.mainframe.usage.controlm;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory for ControlM Usage Descriptor
 *  
 */
public class ControlMDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// Unchecked cast: the adaptable object must be a ControlMAnalysis, or a
			// ClassCastException is thrown.
			return new ControlMDescriptor((ControlMAnalysis) adaptableObject);
		}
		return null;
	}

	public Class<?>[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}
}
