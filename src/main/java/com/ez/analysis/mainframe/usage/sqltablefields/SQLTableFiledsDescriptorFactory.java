/*
 * Adapts a SQLTableFieldsUsageAnalysis to IActionDescriptor through the Eclipse adapter mechanism,
 * creating a new SQLTableFieldsDescriptor on each request.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapter for descriptor of {@link SQLTableFieldsUsageAnalysis}
 * 
 * 
 */
public class SQLTableFiledsDescriptorFactory implements IAdapterFactory {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n" + "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public SQLTableFiledsDescriptorFactory() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object,
	 * java.lang.Class)
	 */
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Only IActionDescriptor is served, and the adaptable object must be a
		// SQLTableFieldsUsageAnalysis because it is cast directly.
		if (adapterType == IActionDescriptor.class) {
			return new SQLTableFieldsDescriptor((SQLTableFieldsUsageAnalysis) adaptableObject);
		}
		// Any other adapter type yields null, which tells the adapter manager that this factory
		// does not supply that type.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() {
		// Lists the single adapter type that getAdapter serves.
		return new Class[] { IActionDescriptor.class };
	}
}
