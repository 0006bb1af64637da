/*
 * Decides which inputs the dataset-in-job usage analysis accepts. An input passes if it is a
 * non-CICS dataset, an existing job, a DD name, a JCL step, or a program carrying JCL step
 * information; otherwise it is rejected.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceDDName;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceJclStep;
import com.ez.internal.analysis.config.inputs.EZSourceProgram;

import java.util.Collection;

public class DSInJobAnalysisFilter extends UsageAnalysisFilter {

	public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Example Corp\n" + "5737-B16\n" +
			  "© Copyright Example Corp. 2003, 2018.\n" +
			  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			  "restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";
		
	/**
	 * 	accepted inputs: non-CICS EZSourceDataset / existing job / EZSourceDDName / EZSourceJclStep / EZSourceProgram (that has JCLStep info)
	 */
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {

		// The cast comes before any type test, so every input given to this method must be an
		// EZObjectType.
		boolean isCICSds = isCICSds((EZObjectType) inpObj);
		boolean isAcceptedDS = inpObj instanceof EZSourceDataset && !isCICSds;
		
		// Rejects only when all five checks fail; one passing check is enough to accept.
		if(!isAcceptedDS && !isExistingJob(inpObj) && !(inpObj instanceof EZSourceDDName) && 
				!(inpObj instanceof EZSourceJclStep) && !isProgramWithJCLStepInfo(inpObj)) {
			return false;
		}
		
		return true;
	}

	private boolean isProgramWithJCLStepInfo(Object inpObj) {
		boolean ret = false;
		// A program qualifies only when its "stepInJCL executing pgm or proc" property is
		// non-null; any other object, or a program without that property, gives false.
		if (inpObj instanceof EZSourceProgram 
			&& ((EZSourceProgram)inpObj).getProperty("stepInJCL executing pgm or proc") != null) {
			ret = true;
		}
		return ret;
	}
}
