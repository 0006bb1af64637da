package com.ez.analysis.mainframe.usage.cobol;

import com.ez.analysis.mainframe.usage.programs.ProgramFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * 
 * Holds the filter preferences for this plugin and answers to requests to see
 * if an object or part of it (like code lines) match either a default or
 * specific filter.
 */
public class CobolFilter extends ProgramFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public CobolFilter(Map<ResultElementType, StringBuilder> defaultSearchPatterns,
			ResultElementType specificSearchElement) {
		super(defaultSearchPatterns, specificSearchElement);
	}

	@Override
	protected int getProgramTypeId() {
		// Program type id 1 is passed to ProgramFilter to select Cobol programs.
		return 1;
	}

	@Override
	protected String getProgramLimitPrefStoreKey() {
		// Preference store key that holds the program limit for Cobol usage.
		return "CobolUsageProgramLimit";
	}
}
