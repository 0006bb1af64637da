package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceInclude;

import java.util.Collection;

public class IncludeAnalysisFilter extends UsageAnalysisFilter {

	/** Copyright message. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n© Copyright Acme Software 2003, 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/**
	 * Tells if the given input object is an include or a program in the project.
	 */
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// Accepts include inputs directly; any other input is accepted only if it is a program in
		// the project.
		return (inpObj instanceof EZSourceInclude) || (isPrgInProject(inpObj, inputs));
	}


}
