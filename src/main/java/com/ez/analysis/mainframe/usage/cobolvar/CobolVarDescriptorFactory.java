/*
 * Platform adapter factory that turns a Cobol variable usage analysis into its action descriptor
 * when IActionDescriptor is requested; any other adapter type gets null.
 */
package com.ez.analysis.mainframe.usage.cobolvar;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class CobolVarDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// The adaptable object is cast without a check, so it must be a CobolVarUsageAnalysis.
			return new CobolVarDescriptor((CobolVarUsageAnalysis) adaptableObject);
		}
		return null;
	}

	public Class<?>[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}
}
