/*
 * Registers the assembler variable usage analysis with AbstractUsageAnalysis by supplying its
 * analysis type and its id string, which matches the one State.getId returns.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Assembler Variable Usage Analysis.
 */
public class AssemblerVarUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   
	private static final Logger L = LoggerFactory.getLogger(AssemblerVarUsageAnalysis.class);

	
	/**
	 * Identifies this analysis as ASSEMBLER_VARIABLE_USAGE_ACTION.
	 */
	protected AnalysisType getAnalysisType() {
		return AnalysisType.ASSEMBLER_VARIABLE_USAGE_ACTION;
	}

	 
	@Override
	protected String getUsageAnalysisId() {
		return "com.ez.analysis.mainframe.usage.assemblervar";
	}
 
}
