package com.ez.analysis.mainframe.usage.imsdb;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The IMSDBUsageAnalysis defines the concrete analysis implementation for IMS DB usage.
 */
@Deprecated
public class IMSDBUsageAnalysis extends AbstractUsageAnalysis {

    public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
            + "© Copyright Examplesoft 2003, 2016.\n" + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    private static final Logger L = LoggerFactory.getLogger(IMSDBUsageAnalysis.class);

    /**
     * Returns the analysis type for the IMS DB usage action.
     */
    protected AnalysisType getAnalysisType() {
        // Ties this analysis to the IMS DB usage action type.
        return AnalysisType.IMSDB_USAGE_ACTION;
    }

    /**
     * Return the analysis Id
     */
    @Override
    protected String getUsageAnalysisId() {
        // Shares its ID with the descriptor and State so all three resolve to the same analysis.
        return IMSDBDescriptor.MAINFRAME_IMSDB_USAGE;
    }
}
