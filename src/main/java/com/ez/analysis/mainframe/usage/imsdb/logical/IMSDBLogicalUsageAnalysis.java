/*
 * Names the IMS DB logical usage analysis by handing two lookup hooks to the shared usage analysis
 * base: the descriptor id and the analysis action type.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

/**
 * Analysis for IMSDB Logical Usage view
 * 
 *
 */
public class IMSDBLogicalUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n"
   			+ "5737-B16\n© Copyright Northwind Systems 2003, 2017.\n"
   			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
   			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";

	@Override
	protected String getUsageAnalysisId() {
		// This id constant is also what the descriptor's getId and State.getId return, so the
		// analysis, its descriptor and its state all carry one id.
		return IMSDBLogicalUsageDescriptor.IMSDB_LOGICAL_USAGE;			
	}

	protected AnalysisType getAnalysisType() {
		return AnalysisType.IMSDB_LOGICAL_USAGE_ANALYSIS_ACTION;
	}
}
