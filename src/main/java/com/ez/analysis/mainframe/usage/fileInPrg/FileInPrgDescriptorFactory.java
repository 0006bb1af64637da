/*
 * Eclipse adapter factory that turns a FileInPrgUsageAnalysis into its action descriptor on
 * request.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

@SuppressWarnings("unchecked")
public class FileInPrgDescriptorFactory implements IAdapterFactory {
	
	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Acme Software\n" +
			"5737-B16\n" +
			"© Copyright Acme Software 2003, 2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// IActionDescriptor is the only adapter type served. The adaptable object is cast to
		// FileInPrgUsageAnalysis, and each request gets a new descriptor. Any other adapter type
		// yields null.
		if (adapterType == IActionDescriptor.class) {
			return new FileInPrgDescriptor((FileInPrgUsageAnalysis)adaptableObject);
		}
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		return new Class[] {IActionDescriptor.class};
	}

}
