/*
 * Accepts an input for the database-item usage analysis when it is a program in the project, as
 * judged by the inherited isPrgInProject check, or when it is an EZSourceDBI object.
 */
package com.ez.analysis.mainframe.usage.dbi;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceDBI;

import java.util.Collection;

public class DBIAnalysisFilter extends UsageAnalysisFilter {
	/** plug-in copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems Inc. 2003, 2016.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems Inc.\n\n"; //$NON-NLS-1$

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// The project check runs first; an EZSourceDBI is accepted even when that check fails.
		boolean ret = isPrgInProject(inpObj, inputs) || inpObj instanceof EZSourceDBI;
		return ret;
	}
}
