/*
 * Adapts a job dataset usage analysis into a JobDSDescriptor whenever an IActionDescriptor is
 * requested through the Eclipse adapter mechanism.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Implements a factory for creating specialized job usage action descriptors.
 */
public class JobDSDescriptorFactory implements IAdapterFactory {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Northwind Systems" +
			"\n5737-B16" +
			"\n© Copyright Northwind Systems 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with Northwind Systems." +
			"\n\n";
	/**
	 * Builds a new descriptor on each call; any other adapter type yields null. The adaptable
	 * object must be a JobDSUsageAnalysis, or the cast throws ClassCastException.
	 */
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if(adapterType == IActionDescriptor.class)
			return new JobDSDescriptor((JobDSUsageAnalysis)adaptableObject);
		return null;
	}

	public Class<?>[] getAdapterList() {
		// Lists IActionDescriptor as the only adapter type, matching the single branch in
		// getAdapter.
		return new Class[]{IActionDescriptor.class};
	}
}
