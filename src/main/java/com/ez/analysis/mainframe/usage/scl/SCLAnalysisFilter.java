/*
 * Limits SCL usage analysis inputs to those that isPrgInProject accepts, applied through the
 * isAcceptedInput hook of the shared usage filter.
 */
package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

/**
 * The filter for SCL usage analysis
 *
 */
public class SCLAnalysisFilter
	extends UsageAnalysisFilter {

    @Override
    protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
	return isPrgInProject(inpObj, inputs);
    }
}
