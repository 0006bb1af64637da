/*
 * Eclipse adapter factory that turns a PgmInJobUsageAnalysis into a new PgmInJobDescriptor when an
 * IActionDescriptor is requested. For any other adapter type it returns null, and
 * IActionDescriptor is the only type it advertises.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory for Programs Used In a Job Analysis' specific information.
 *
 *
 */
public class PgmInJobDescriptorFactory implements IAdapterFactory
{
    /** Copyright */
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n© Copyright Example Corp. 2003, 2016.\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
        + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Empty constructor.
     */
    public PgmInJobDescriptorFactory()
    {}

    @SuppressWarnings("rawtypes")
    public Object getAdapter(Object adaptableObject, Class adapterType)
    {
        // The cast assumes the adaptable is a PgmInJobUsageAnalysis; any other object would raise
        // ClassCastException here.
        if (adapterType == IActionDescriptor.class)
            return new PgmInJobDescriptor((PgmInJobUsageAnalysis) adaptableObject);
        return null;
    }

    @SuppressWarnings("rawtypes")
    public Class[] getAdapterList()
    {
        return new Class[] {IActionDescriptor.class};
    }
}
