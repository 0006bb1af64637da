/*
 * Decides whether a usage analysis can run on a selection of inputs. checkAnalysisAvailability
 * first runs the overridable project-count check and then takes one of two paths. A selection made
 * only of projects goes to the inherited project check. Any other non-null selection is checked
 * item by item, using the subclass's isAcceptedInput and, when parameters are set, the inherited
 * project-parameter check.
 */
package com.ez.analysis.mainframe.usage;

import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.MultipleMainframeProjectFilter;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.Collection;

/**
 * Used to analyze multiple elements of the same project or of multiple projects
 * 
 */
public abstract class UsageAnalysisFilter extends MultipleMainframeProjectFilter {

    /**
     * Passes for every selection here, so availability rests on the checks below unless a subclass
     * overrides this.
     */
    public boolean checkProjectCount(Collection inputs) {
        return true;
    }

    public boolean checkAnalysisAvailability(Collection inputs) {
        boolean ret = false;
        if (checkProjectCount(inputs)) {
            final int countProjects = countProjects(inputs);
            // True only when every input is a project. For example, 3 inputs that are all projects
            // give true, while 0 projects or a mix of 2 projects and 1 program take the resource
            // path.
            ret = countProjects > 0 && countProjects == inputs.size();
            if (ret) {
                ret = checkProjects(inputs);
            } else {
                ret = inputs != null;
                if (ret) {
                    ret = checkResources(inputs);
                }
            }
        }
        return ret;
    }

    private boolean checkResources(Collection<Object> inputs) {
        boolean checkResources = true;
        for (Object inpObj : inputs) {
            if (!isAcceptedInput(inpObj, inputs)) {
                checkResources = false;
                break;
            } else if (parameters == null) {
                continue;
            }
            EZObjectType objType = (EZObjectType) inpObj;
            EZEntityID entity = objType.getEntID();
            EZSourceProjectIDSg prjIdSg = (EZSourceProjectIDSg) entity.getSegment(EZSourceProjectIDSg.class);
            // The loop stops at the first input whose project fails the parameter check, and the
            // result stays false.
            checkResources = checkProjectParameters(prjIdSg);
            if (!checkResources)
                break;
        }
        return checkResources;
    }

    /*
     * Tells whether the given input is accepted by this filter.
     */
    protected abstract boolean isAcceptedInput(Object inpObj, Collection<Object> inputs);

    protected boolean isExistingJob(Object inpObj) {

        boolean ret = inpObj instanceof EZJobInputType;
        if (ret) {
            EZJobInputType jobInpt = (EZJobInputType) inpObj;
            EZSourceJobIDSg jobSg = (EZSourceJobIDSg) jobInpt.getEntID().getSegment(EZSourceJobIDSg.class);
            // A job with no job segment counts as existing; only a segment marked deleted rejects
            // it.
            ret = jobSg != null ? !jobSg.isDeleted() : true;
        }
        return ret;
    }

}
