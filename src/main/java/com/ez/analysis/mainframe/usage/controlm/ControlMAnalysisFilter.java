/*
 * Decides which selected inputs the Control-M usage analysis accepts. Control-M job and
 * application objects always pass, while JCL job inputs pass only when they are linked to a
 * Control-M job.
 */
package com.ez.analysis.mainframe.usage.controlm;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.ControlmApplication;
import com.ez.internal.analysis.config.inputs.ControlmJobObjectType;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.ControlmJobSg;

import java.util.Collection;

/**
 * Filter for ControlM Usage Analysis.
 *
 */
public class ControlMAnalysisFilter extends UsageAnalysisFilter {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    @Override
    protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
        ControlmJobSg controlmJobSg = null;
        // The cast to EZObjectType assumes every EZJobInputType is one. Only JCL jobs are
        // inspected for a Control-M job segment.
        boolean isJCLJob = inpObj instanceof EZJobInputType;
        if (isJCLJob) {
            EZEntityID entityId = ((EZObjectType) inpObj).getEntID();
            controlmJobSg = entityId.getSegment(ControlmJobSg.class);
        }
        // A JCL job is kept only when it has a Control-M job segment with a non-null general id.
        // For example, a JCL job that has the segment but a null id is rejected.
        if (!(inpObj instanceof ControlmJobObjectType) && !(inpObj instanceof ControlmApplication)
                && (!isJCLJob || controlmJobSg == null || controlmJobSg.getJobGeneralId() == null)) {
            return false;
        }
        return true;
    }
}
