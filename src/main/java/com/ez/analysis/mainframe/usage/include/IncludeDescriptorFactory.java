/*
 * Eclipse adapter factory that, when asked for an IActionDescriptor, wraps the given
 * IncludeUsageAnalysis in a new IncludeDescriptor on each request; any other adapter type yields
 * null.
 */
package com.ez.analysis.mainframe.usage.include;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * factory for {@link IActionDescriptor} for Include usage analysis
 *
 */
public class IncludeDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Example Inc.\n5737-B16\n\u00A9 Copyright Acme Example Inc. 2003, 2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with Acme Example Inc.\n\n";

	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// The cast throws ClassCastException if the adaptable object is not an
		// IncludeUsageAnalysis.
		if (adapterType == IActionDescriptor.class)
			return new IncludeDescriptor((IncludeUsageAnalysis)adaptableObject);
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}

}
