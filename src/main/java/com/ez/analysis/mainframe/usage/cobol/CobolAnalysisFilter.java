package com.ez.analysis.mainframe.usage.cobol;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

/**
 * One of the input filter classes. These classes will decide if the associated
 * analyses can deal with a given list of analysis types the current selection
 * contains.
 * 
 * <p>
 * This is the input filter checker for the Cobol Usage analysis.
 */
public class CobolAnalysisFilter extends UsageAnalysisFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// Accepted only when the program belongs to the project among the inputs, as
		// isPrgInProject decides.
		return isPrgInProject(inpObj, inputs);
	}
}
