/*
 * Defines the physical IMS database usage analysis action by supplying the two values the abstract
 * usage analysis base asks for: the usage id, shared with the descriptor and State, and the
 * analysis type constant.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class represents the physical IMS Data Base usage analysis action.
 */
public class IMSDBPhysicalUsageAnalysis extends AbstractUsageAnalysis {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
	"5737-B16\n" +
	"© Copyright Example Vendor 2003, 2017.\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
	"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private static final Logger L = LoggerFactory.getLogger(IMSDBPhysicalUsageAnalysis.class);

    @Override
    protected String getUsageAnalysisId() {
        // Returns the same constant as IMSDBPhysicalUsageDescriptor.getId and State.getId, so the
        // action, its descriptor and its state all carry one id.
        return IMSDBPhysicalUsageDescriptor.IMSDB_PHISICAL_USAGE;
    }

    protected AnalysisType getAnalysisType() {
        return AnalysisType.IMSDB_PHYSICAL_USAGE_ANALYSIS_ACTION;
    }
}
