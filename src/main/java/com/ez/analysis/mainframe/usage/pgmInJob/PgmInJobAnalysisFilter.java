/*
 * Decides which selected objects the programs-in-job usage analysis accepts as inputs, by
 * overriding the input check of the shared usage filter. It relies on the CICS-dataset and
 * existing-job checks inherited from that base filter.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceDDName;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceJclStep;
import com.ez.internal.analysis.config.inputs.EZSourceProgram;

import java.util.Collection;

/**
 * Filter for the "Programs used in JCLs" analysis.
 *
 *
 */
public class PgmInJobAnalysisFilter extends UsageAnalysisFilter
{
    /** Copyright */
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n© Copyright Example Corp. 2003, 2018.\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

    /**
     * Accepts non-CICS datasets, existing jobs, DD names, programs and JCL steps.
     */
    @Override
    protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs)
    {
        // A dataset passes only when the inherited CICS check rejects it. DD names, programs and
        // JCL steps pass on their type alone. A job must satisfy isExistingJob. An object that
        // matches none of these tests is refused.
        if ((inpObj instanceof EZSourceDataset && !isCICSds((EZObjectType) inpObj))
            || isExistingJob(inpObj)
            || inpObj instanceof EZSourceDDName
            || inpObj instanceof EZSourceProgram
            || inpObj instanceof EZSourceJclStep)
        {
            return true;
        }

        return false;
    }
}
