/*
 * Turns an SCLUsageAnalysis into an IActionDescriptor by wrapping it in a new SCLDescriptor; every
 * other requested adapter type gets null.
 */
package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Action descriptor factory for SCL usage analysis
 *
 */

public class SCLDescriptorFactory 
    implements IAdapterFactory {

    @Override
    public Object getAdapter(Object adaptableObject, Class adapterType) {
	if (adapterType == IActionDescriptor.class) {
	    // The cast throws ClassCastException if the adaptable object is not an SCLUsageAnalysis.
	    return new SCLDescriptor((SCLUsageAnalysis)adaptableObject);
	}
	return null;
    }

    @Override
    public Class[] getAdapterList() {
	return new Class[]{IActionDescriptor.class};
    }

}
