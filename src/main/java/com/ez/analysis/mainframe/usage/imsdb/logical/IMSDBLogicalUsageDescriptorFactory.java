/*
 * Eclipse adapter factory that turns an IMS DB logical usage analysis into the action descriptor
 * for this view, and offers only the action descriptor type.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * {@link org.eclipse.core.runtime.IAdapterFactory} for IMS DB Logical usage plugin
 * 
 *
 */
public class IMSDBLogicalUsageDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n" + "5737-B16\n© Copyright Northwind Systems 2003, 2017.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// The adaptable object is assumed to be an IMSDBLogicalUsageAnalysis; any other object
			// makes this cast throw ClassCastException.
			return new IMSDBLogicalUsageDescriptor((IMSDBLogicalUsageAnalysis) adaptableObject);
		}
		// For any other adapter type this returns null, the IAdapterFactory convention for "cannot
		// adapt".
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}

}
