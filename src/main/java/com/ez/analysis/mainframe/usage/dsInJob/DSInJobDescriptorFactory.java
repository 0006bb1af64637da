package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory returning a descriptor for an UsageAnalysis
 * This is used for the analyses of type DS in JOBs
 * 
 */
public class DSInJobDescriptorFactory implements IAdapterFactory 
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems.\n\n"; //$NON-NLS-1$

	/**
	 * Only IActionDescriptor is served. For that type the adaptable object is cast to
	 * DsInJobUsageAnalysis, so any other object throws ClassCastException; every other adapter
	 * type yields null.
	 */
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) 
	{
		if(adapterType == IActionDescriptor.class)
			return new DSInJobDescriptor ((DsInJobUsageAnalysis) adaptableObject);
		
		return null;
	}

	/**
	 * Must list the same adapter type that getAdapter answers.
	 */
	public Class[] getAdapterList() 
	{
		return new Class[]{IActionDescriptor.class};
	}
	
}
