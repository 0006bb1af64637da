/*
 * Decides whether an input object may feed the IMS DB logical usage view. Databases, segments and
 * fields are each checked against their own logical marker property, and a match on any one
 * accepts the object. Anything that matches none is still accepted when the base class's
 * isPrgInProject test passes for it against the whole input collection.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBField;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDatabase;
import com.ez.mainframe.data.utils.IMSDBAccessType;

import java.util.Collection;

/**
 * @see {@link UsageAnalysisFilter}
 *
 */
public class IMSDBLogicalUsageAnalysisFilter extends UsageAnalysisFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n"
   			+ "5737-B16\n© Copyright Northwind Systems 2003, 2019.\n"
   			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
   			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		boolean isAccepted = false;
		if (inpObj instanceof EZSourceIMSDatabase) {
			// The property holds the database type as the access type enum's position plus one,
			// which is why LOGICAL.ordinal() + 1 is compared.
			Integer accessType = (Integer) ((EZObjectType)inpObj).getProperty("IMSDB_DATABASE_TYPE");
			// The null test must come first: comparing a null Integer with an int would unbox it
			// and throw, so a missing property just means "not logical".
			if (accessType != null && accessType == IMSDBAccessType.LOGICAL.ordinal() + 1) {
				isAccepted = true;
			}
		}
		if (inpObj instanceof EZSourceIMSDBSegment) {
			Boolean isLogical = (Boolean) ((EZObjectType)inpObj).getProperty("LOGICAL_SEGMENT_TYPE");
			// A missing flag counts as not logical; the null test guards the unboxing of the
			// Boolean.
			if (isLogical != null && isLogical == true) {
				isAccepted = true;
			}
		} 
		if (inpObj instanceof EZSourceIMSDBField) {
			Boolean isLogical = (Boolean) ((EZObjectType)inpObj).getProperty("IS_LOGICAL_CONTEXT");
			if (isLogical != null && isLogical == true) {
				isAccepted = true;
			}
		}
		// Logical inputs skip the program check entirely; only objects that matched no logical
		// marker depend on isPrgInProject.
		if(!isAccepted && !isPrgInProject(inpObj, inputs)) {
			return false;
		}
		return true;
	}

}
