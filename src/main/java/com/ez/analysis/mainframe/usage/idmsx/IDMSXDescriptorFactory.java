/*
 * Eclipse adapter factory that adapts an IDMSX usage analysis into an IActionDescriptor by
 * wrapping it in a new IDMSXDescriptor; any other requested adapter type gets null.
 */
package com.ez.analysis.mainframe.usage.idmsx;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * <p>
 * Creates descriptor objects for IDMSX Usage model.
 * 
 */
public class IDMSXDescriptorFactory implements IAdapterFactory {

    /** The copyright. */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft" +
            "\n5737-B16" +
            "\n\u00A9 Copyright Examplesoft Ltd. 2003, 2016." +
            "\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
            "\nrestricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
     */
    public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
        if (adapterType == IActionDescriptor.class) {
            // The cast requires the adaptable object to be an IDMSXUsageAnalysis, and any other
            // type throws ClassCastException; a new descriptor is created on every call.
            return new IDMSXDescriptor((IDMSXUsageAnalysis)adaptableObject);
        }
        
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
     */
    @SuppressWarnings("rawtypes")
    public Class[] getAdapterList() {
        // Lists only IActionDescriptor, which is the one type getAdapter handles, so the Eclipse
        // adapter manager routes only requests for that type to this factory.
        return new Class[] {IActionDescriptor.class};
    }

}
