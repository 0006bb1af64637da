/*
 * Eclipse adapter factory that turns an IMS database structure analysis into its action
 * descriptor, creating a new IMSDBStructureDescriptor on each request.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * IMS Database Structure action descriptor factory
 */
public class IMSDBStructureDescriptorFactory implements IAdapterFactory {

	/** Copyright notice. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {

		// Only IActionDescriptor is served, and any other adapter type yields null. The cast
		// assumes the adaptable is an IMSDBStructureAnalysis and throws ClassCastException
		// otherwise.
		if (adapterType == IActionDescriptor.class) {
			return new IMSDBStructureDescriptor((IMSDBStructureAnalysis) adaptableObject);
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}<br>
	 */
	@Override
	public Class<?>[] getAdapterList() {

		// Declares the one type that getAdapter handles.
		return new Class<?>[] { IActionDescriptor.class };
	}

} // end of IMSDBStructureDescriptorFactory class
