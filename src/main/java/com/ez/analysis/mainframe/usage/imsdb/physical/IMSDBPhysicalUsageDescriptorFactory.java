/*
 * Adapts a physical IMS usage analysis to an IActionDescriptor through the Eclipse adapter-factory
 * mechanism, building a new IMSDBPhysicalUsageDescriptor on every request.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * 
 * It creates the IMSDBPhysicalUsageDescriptor
 *
 */
public class IMSDBPhysicalUsageDescriptorFactory implements IAdapterFactory {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
					"5737-B16\n" +
					"© Copyright Example Vendor 2003, 2017.\n" +
					"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
					"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// The adaptable object is cast with no check, so it must be an
			// IMSDBPhysicalUsageAnalysis; other adapter types get null.
			return new IMSDBPhysicalUsageDescriptor((IMSDBPhysicalUsageAnalysis) adaptableObject);
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}

}
