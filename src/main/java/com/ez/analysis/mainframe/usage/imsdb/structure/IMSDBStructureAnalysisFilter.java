/*
 * Decides which selected inputs the IMS database structure analysis will take: IMS databases,
 * their segments and their fields, plus whatever the inherited program-in-project check accepts.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBField;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDatabase;

import java.util.Collection;

/**
 * Define IMSDB Structure Analysis Filter.
 */
public class IMSDBStructureAnalysisFilter extends UsageAnalysisFilter {

	/** Copyright notice. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * {@inheritDoc}<br>
	 *
	 */
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// The three type tests run first, so isPrgInProject is consulted only for objects of none
		// of those types, and its answer then decides the result.
		if (inpObj instanceof EZSourceIMSDatabase || inpObj instanceof EZSourceIMSDBSegment || inpObj instanceof EZSourceIMSDBField
		        || isPrgInProject(inpObj, inputs)) {
			return true;
		}
		return false;
	}

} // end of IMSDBStructureAnalysisFilter class
