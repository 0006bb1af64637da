/*
 * Adapts a procedure-in-job analysis to an action descriptor: when IActionDescriptor is requested,
 * getAdapter builds a new ProcInJobDescriptor for the given analysis, and getAdapterList
 * advertises that single adapter type.
 */
package com.ez.analysis.mainframe.usage.procInJob;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * This class is the adapter used for extending the Analysis class, to return this
 * particular type of actionDescriptor
 */
public class ProcInJobDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// The adaptable object is cast to ProcInJobUsageAnalysis, so any other type throws
		// ClassCastException; each call builds a new descriptor, and other adapter types get null.
		if (adapterType == IActionDescriptor.class)
			return new ProcInJobDescriptor(((ProcInJobUsageAnalysis)adaptableObject));
		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() {
		return new Class[] {IActionDescriptor.class};
	}

}
