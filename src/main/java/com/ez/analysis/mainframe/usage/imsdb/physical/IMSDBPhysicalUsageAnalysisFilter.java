/*
 * Decides which selected inputs the physical IMS database usage analysis accepts. An input is
 * turned down when it marks a logical database, a logical segment or a field in a logical context.
 * Such an input is still accepted if the inherited isPrgInProject check admits it against the full
 * input collection. Every other input is accepted.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBField;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.mainframe.data.utils.IMSDBAccessType;

import java.util.Collection;

/**
 * This is the usage analysis filter.
 * 
 */
public class IMSDBPhysicalUsageAnalysisFilter extends UsageAnalysisFilter {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
	"5737-B16\n" +
	"© Copyright Example Vendor 2003, 2019.\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
	"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		boolean isAccepted = true;
        // The input is cast to EZObjectType with no type check, so each input reaching this filter
        // must be of that type; the property may be absent, which leaves the input accepted.
        Integer accessType = (Integer) ((EZObjectType) inpObj).getProperty("IMSDB_DATABASE_TYPE");
        // The stored database type is one-based, so it is compared with the ordinal plus one: a
        // LOGICAL ordinal of 1 would match a stored value of 2.
        if (accessType != null && accessType.intValue() == IMSDBAccessType.LOGICAL.ordinal() + 1) {
        	// this is a LOGICAL DATABASE REF entry, so do NOT process it
        	isAccepted = false;
        }
        // The three checks run in turn and can only switch acceptance off, never back on.
        if (inpObj instanceof EZSourceIMSDBSegment) {
        	Boolean isLogical = (Boolean) ((EZObjectType) inpObj).getProperty("LOGICAL_SEGMENT_TYPE");
        	if (isLogical != null && isLogical) {
        		// this is a "Logical Segment" entry, so do NOT process it
        		isAccepted = false;
        	}
        }
        if (inpObj instanceof EZSourceIMSDBField) {
        	Boolean isLogical = (Boolean) ((EZObjectType) inpObj).getProperty("IS_LOGICAL_CONTEXT");
        	if (isLogical != null && isLogical) {
        		// this is a "Logical IMSDB Field"
        		isAccepted = false;
        	}
        }
        // A rejected logical input can still pass here, because isPrgInProject is consulted only
        // when isAccepted is false.
        if (isAccepted || isPrgInProject(inpObj, inputs)) {
        	return true;
        } else {
        	return false;
        }
	}
}
