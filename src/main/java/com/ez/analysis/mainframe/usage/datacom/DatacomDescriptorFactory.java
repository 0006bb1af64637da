package com.ez.analysis.mainframe.usage.datacom;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapter factory for the DATACOM type analysis descriptor.
 * Returns the DatacomDescriptor.java which in turn is used for the 
 * metadata on the DATACOM Usage analysis.
 *
 */
public class DatacomDescriptorFactory implements IAdapterFactory {
	
	public static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Acme\n" + 
			"5737-B16\n" + 
			"© Copyright Acme Ltd. 2003, 2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	/**
	 * Only IActionDescriptor is supported; any other adapter type returns null. The adaptable
	 * object is cast without a check, so anything that is not a DatacomUsageAnalysis throws
	 * ClassCastException.
	 */
	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			DatacomUsageAnalysis analyze = (DatacomUsageAnalysis) adaptableObject;
			return new DatacomDescriptor(analyze);
		}
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		// This must list the same adapter type that getAdapter handles.
		return new Class[] { IActionDescriptor.class };
	}

}
