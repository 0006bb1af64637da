/*
 * Decides which of the selected inputs the IMS DB usage analysis accepts, by overriding the
 * acceptance check of the usage filter it extends.
 */
package com.ez.analysis.mainframe.usage.imsdb;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDB;

import java.util.Collection;

/**
 * Analysis filter for IMS DB usage.
 */
@Deprecated
public class IMSDBAnalysisFilter extends UsageAnalysisFilter {

	public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
			+ "© Copyright Examplesoft 2003, 2016.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// An input passes if it is an IMS DB source object, or else if the inherited
		// isPrgInProject check accepts it, given the whole input collection.
		return inpObj instanceof EZSourceIMSDB || isPrgInProject(inpObj, inputs);
	}

}
