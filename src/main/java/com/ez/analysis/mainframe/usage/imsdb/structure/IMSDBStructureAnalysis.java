/*
 * Names the IMS database structure analysis for its base class by giving the analysis type
 * constant and the usage id. The usage id is the same string the descriptor uses as its own id and
 * the state returns from getId, so analysis, descriptor and state stay tied to one identifier.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Define IMS Structure Analysis
 */
public class IMSDBStructureAnalysis extends AbstractUsageAnalysis {

	/** Copyright notice. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/** Logger */
	private static final Logger L = LoggerFactory.getLogger(IMSDBStructureAnalysis.class);

	/**
	 * {@inheritDoc}<br>
	 *
	 */
	@Override
	protected AnalysisType getAnalysisType() {
		return AnalysisType.IMSDB_STRUCTURE_ACTION;
	}

	@Override
	protected String getUsageAnalysisId() {
		return IMSDBStructureDescriptor.MAINFRAME_IMSDB_STRUCTURE;
	}

} // end of IMSDBStructureAnalysis class
