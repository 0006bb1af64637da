/*
 * Accepts an analysis only when the input collection holds exactly one element and that element is
 * an EZSourceProjectInputType. Parameters passed in are printed to standard output and not kept.
 */
package com.ez.analysis.mainframe.usage.ca7;

import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.workspace.analysis.filters.EZInputParamFilter;

import java.util.Collection;
import java.util.Properties;

public class CA7AnalysisFilter implements EZInputParamFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" +
			"© Copyright IBM Corp. 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public CA7AnalysisFilter(){
		
	}
	
	@Override
	/**
	 * an input filter must tell us if we can deal with the given input.
	 */
	public boolean checkAnalysisAvailability(Collection inputs) {
		// An empty collection or one with two or more inputs fails the size check before the
		// iterator is read, so next() is only called when exactly one element exists.
		if (inputs.size() == 1 && inputs.iterator().next() instanceof EZSourceProjectInputType) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setParameters(Properties params) {
		System.out.println(params);
	}

}
