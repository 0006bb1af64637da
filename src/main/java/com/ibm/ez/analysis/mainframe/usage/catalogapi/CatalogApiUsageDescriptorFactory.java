/*
 * Eclipse adapter factory that wraps a CatalogApiUsageAnalysis in a CatalogApiUsageDescriptor when
 * an IActionDescriptor is requested, and returns null for any other adapter type.
 */
package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class CatalogApiUsageDescriptorFactory implements IAdapterFactory
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.";

	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType)
	{
		if (adapterType == IActionDescriptor.class)
		{
			// The cast throws ClassCastException if the adaptable is not a
			// CatalogApiUsageAnalysis.
			return new CatalogApiUsageDescriptor((CatalogApiUsageAnalysis) adaptableObject);
		}
		return null;

	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList()
	{
		// Lists the only adapter type getAdapter can return.
		return new Class[] { IActionDescriptor.class };
	}

}
