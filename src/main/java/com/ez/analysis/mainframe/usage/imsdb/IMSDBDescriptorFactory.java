package com.ez.analysis.mainframe.usage.imsdb;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * The IMSDBDescriptorFactory creates IMS DB implementations of {@link IActionDescriptor} for
 * {@link IMSDBUsageAnalysis}.
 */
@Deprecated
public class IMSDBDescriptorFactory implements IAdapterFactory {

    public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
            + "© Copyright Examplesoft 2003, 2016.\n" + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    /**
     * Returns an object which is an instance of the given class associated with the given object. Returns <code>null</code> if no such object can be found.
     * 
     * @param adaptableObject
     *            the adaptable object being queried (usually an instance of {@link IAdaptable})
     * @param adapterType
     *            the type of adapter to look up
     * 
     * @return a object castable to the given adapter type, or <code>null</code> if this adapter factory does not have an adapter of the given type for the given
     *         object
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        // Identity comparison on the class; only IActionDescriptor is served, and every other
        // adapter type yields null.
        if (adapterType == IActionDescriptor.class) {
            // The cast fails with ClassCastException if this factory is registered for any
            // adaptable other than IMSDBUsageAnalysis.
            return new IMSDBDescriptor((IMSDBUsageAnalysis) adaptableObject);
        }
        return null;
    }

    /**
     * Returns the adapter list supported by the factory.
     * 
     * @return an array containing {@link IActionDescriptor}.
     */
    @SuppressWarnings("rawtypes")
    public Class[] getAdapterList() {
        // Must list the same types that getAdapter handles.
        return new Class[] { IActionDescriptor.class };
    }
}
