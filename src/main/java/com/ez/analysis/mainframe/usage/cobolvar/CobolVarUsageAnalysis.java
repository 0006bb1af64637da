/*
 * Concrete usage analysis for Cobol variables. The generic usage flow is inherited, and this class
 * only states which analysis type it is and which descriptor id it belongs to.
 */
package com.ez.analysis.mainframe.usage.cobolvar;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class which holds the flow for Cobol Variables Usage Analysis.
 *
 */
public class CobolVarUsageAnalysis extends AbstractUsageAnalysis {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    private static final Logger L = LoggerFactory.getLogger(CobolVarUsageAnalysis.class);

    protected AnalysisType getAnalysisType() {
        return AnalysisType.COBOL_VARIABLE_USAGE_ACTION;
    }

    @Override
    protected String getUsageAnalysisId() {
        // Must match CobolVarDescriptor.getId and State.getId, and it does so by returning the
        // same constant.
        return CobolVarDescriptor.MAINFRAME_COBOL_VAR_USAGE;
    }

}
