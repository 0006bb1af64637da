/*
 * Accepts as input for the procedure-in-job usage action only objects that pass the inherited
 * isExistingJob check or are EZSourceExecProc procedure elements, and rejects every other object.
 */
package com.ez.analysis.mainframe.usage.procInJob;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceExecProc;

import java.util.Collection;

/**
 * Defines input filter for the ProcedureInJob usage action.
 * It accepts only job and procedure elements.
 * 
 */
public class ProcInJobAnalysisFilter extends UsageAnalysisFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// An input is rejected only when both tests fail, so passing either one returns true.
		if (isExistingJob(inpObj) == false
			&& (inpObj instanceof EZSourceExecProc) == false) {
			return false;
		}
		return true;
	}

}
