/*
 * Adapts a CA7MacroViewAnalysis to an IActionDescriptor by building a new CA7MacroViewDescriptor
 * on each request. getAdapterList advertises IActionDescriptor as the only supported adapter type.
 */
package com.ez.analysis.mainframe.usage.ca7;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class CA7MacroViewDescriptorFactory implements IAdapterFactory {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IActionDescriptor.class) {
			// Any adaptable object other than a CA7MacroViewAnalysis makes this cast throw
			// ClassCastException.
			return new CA7MacroViewDescriptor((CA7MacroViewAnalysis) adaptableObject);
		}
		return null;
	}

	@Override
	public Class[] getAdapterList() {
		return new Class[] { IActionDescriptor.class };
	}
}
