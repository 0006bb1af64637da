/*
 * Eclipse adapter factory that turns a SQLTablesUsageAnalysis into its action descriptor. For
 * IActionDescriptor it creates a new SQLTablesDescriptor on every call; any other adapter type
 * yields null.
 */
package com.ez.analysis.mainframe.usage.sqltables;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory for SQLTables usage analysis actions.
 *
 */
public class SQLTablesDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "© Copyright Example Vendor Inc. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	/**
	 * Default constructor
	 */
	public SQLTablesDescriptorFactory() {
		super();
	}

	/**@see IAdapterFactory#getAdapterList() */
	@SuppressWarnings("rawtypes")
	public Class[] getAdapterList() {
		// IActionDescriptor is the only adapter type this factory offers.
		return new Class[] { IActionDescriptor.class };
	}

	/**@see IAdapterFactory#getAdapter(Object, Class) */
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// The cast assumes the adaptable object is a SQLTablesUsageAnalysis; any other object
		// throws ClassCastException.
		if (adapterType == IActionDescriptor.class)
			return new SQLTablesDescriptor((SQLTablesUsageAnalysis)adaptableObject);
		else return null;
	}
}
