package com.ez.analysis.mainframe.usage.cobol;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * An AdapterFactory for our Cobol Usage Search Plugin. This factory is used for
 * adapting a CobolUsageAnalysis to a IActionDescriptor.
 */
public class CobolDescriptorFactory implements IAdapterFactory {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// Throws ClassCastException if the adaptable is not a CobolUsageAnalysis; other
			// adapter types give null.
			return new CobolDescriptor((CobolUsageAnalysis) adaptableObject);
		}
		return null;
	}

	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}
}
