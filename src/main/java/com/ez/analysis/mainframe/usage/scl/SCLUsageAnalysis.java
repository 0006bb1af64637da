/*
 * Plugs SCL into the shared usage analysis base class by supplying two fixed values: the analysis
 * type this context reports and the identifier of its usage analysis.
 */
package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

/**
 * Represents the context for SCL usage analysis.
 *
 */
public class SCLUsageAnalysis extends AbstractUsageAnalysis {

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"5737-B16\n" + //$NON-NLS-1$
		"© Copyright IBM Corp. 2003, 2016.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$
	
	protected AnalysisType getAnalysisType() {
		return AnalysisType.SCL_USAGE_ACTION;
	}

    @Override
    protected String getUsageAnalysisId() {
        // Same string that State.getId returns for the SCL usage pages.
        return "com.ez.analysis.mainframe.usage.scl"; //$NON-NLS-1$
    }			
	
}
