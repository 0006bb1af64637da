package com.ez.analysis.mainframe.usage.tpmsx;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TPMSX screen usage analysis implementation
 */
public class TPMSXUsageAnalysis extends AbstractUsageAnalysis {

	/**
	 * Analysis implementation for TPMSX screen usage; its id links it to TPMSXDescriptor and
	 * State.
	 */
	public static final String COPYRIGHT = "\n\n" + 
    "Licensed Materials - Property of Northwind Software\n" + 
    "5737-B16\n" + 
    "\u00a9 Copyright Northwind Software 2003, 2016.\n"
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure\nrestricted by GSA "
    + "ADP Schedule Contract with Northwind Software.\n\n";
    
    private static final Logger LOG = LoggerFactory.getLogger(TPMSXUsageAnalysis.class);
    
	/**
	 * Return the analysis type implemented by this class
	 * @return the analysis type implemented by this class
	 */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.TPMSX_USAGE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		// Must be the same id that TPMSXDescriptor and State return.
		return TPMSXDescriptor.MAINFRAME_TPMSX_USAGE;
	}
}
