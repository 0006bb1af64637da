/*
 * Eclipse adapter factory that turns an IDMS usage analysis into its action descriptor. It
 * advertises and serves only IActionDescriptor and returns null for any other adapter type.
 */
package com.ez.analysis.mainframe.usage.idms;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class IDMSDescriptorFactory implements IAdapterFactory {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n©" +
			" Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights " +
			"- Use, duplication or disclosure\nrestricted by GSA ADP Schedule " +
			"Contract with Acme Systems.\n\n";
	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// The cast assumes the adaptable is an IDMSUsageAnalysis; any other object throws
			// ClassCastException here.
			return new IDMSDescriptor((IDMSUsageAnalysis)adaptableObject);
		} else
			return null;
	}
	
	@Override
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}
}
