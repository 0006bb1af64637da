package com.ez.analysis.mainframe.usage.cobol;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point into the Cobol search plugin. The object that is set as
 * IAdaptableon the Eclipse extension point the associated object (implements
 * IAdaptable). by the IAdapterFactory.
 */
public class CobolUsageAnalysis extends AbstractUsageAnalysis {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(CobolUsageAnalysis.class);
	
	protected AnalysisType getAnalysisType() {		
		return AnalysisType.COBOL_USAGE_ACTION;
	}
	
	@Override
	protected String getUsageAnalysisId() {
		// Must equal the descriptor id so the browser launches the Cobol usage descriptor.
		return CobolDescriptor.MAINFRAME_COBOL_USAGE;
	}
}
