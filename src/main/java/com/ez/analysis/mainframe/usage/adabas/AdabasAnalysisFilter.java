/*
 * Accepts an input when it is an Adabas source or when the inherited check reports it as a program
 * in the selected projects.
 */
package com.ez.analysis.mainframe.usage.adabas;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceAdabas;

import java.util.Collection;

public class AdabasAnalysisFilter extends UsageAnalysisFilter {

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		if (!(inpObj instanceof EZSourceAdabas) && !isPrgInProject(inpObj, inputs)) {
			return false;
		} else
			return true;
	}

}
