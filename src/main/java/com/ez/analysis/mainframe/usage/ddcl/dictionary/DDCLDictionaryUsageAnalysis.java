/*
 * Supplies only the analysis type and the usage analysis id for the DDCL dictionary usage
 * analysis; every other behaviour comes from AbstractUsageAnalysis.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DDCLDictionaryUsageAnalysis extends AbstractUsageAnalysis {
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "5737-B16\n"
			+ "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

	private static final Logger L = LoggerFactory.getLogger(DDCLDictionaryUsageAnalysis.class);

	public DDCLDictionaryUsageAnalysis() {}

	protected AnalysisType getAnalysisType() {
		return AnalysisType.DDCL_DICTIONARY_USAGE_ACTION;
	}

	/**
	 * Returns the same string as State.getId, so changing one without the other leaves the
	 * analysis and its state with different ids.
	 */
	@Override
	protected String getUsageAnalysisId() {
		return "com.ez.analysis.mainframe.usage.dictionary.usage.ddcl";
	}
}
