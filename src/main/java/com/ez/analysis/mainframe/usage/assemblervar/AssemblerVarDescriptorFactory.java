package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * A class that defines the adapter factory for the Assembler Variable Usage feature.
 * 
 *
 */
public class AssemblerVarDescriptorFactory implements IAdapterFactory {

	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor Inc.\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2016.\n"
			+"US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+"restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	/**
	 * Returns an ActionDescriptor for the Assembler Variable Usage feature (analysis)
	 */
	public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// The adaptable object is cast without a check, so this factory must be registered
			// only for AssemblerVarUsageAnalysis. Any other adapter type yields null.
			return new AssemblerVarDescriptor((AssemblerVarUsageAnalysis) adaptableObject);
		}
		return null;
	}

	/**
	 * Returns the adapter types supported by this factory.
	 */
	@SuppressWarnings({ "rawtypes" })
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}

}
