/*
 * Program variable filter whose only Cobol-specific part is the preference store key holding its
 * program limit; the patterns and type id pass straight to the parent.
 */
package com.ez.analysis.mainframe.usage.cobolvar;

import com.ez.analysis.mainframe.usage.programs.ProgramVarFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

public class CobolVarFilter extends ProgramVarFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	public CobolVarFilter(Map<ResultElementType, StringBuilder> defaultPatterns, int programTypeId) {
		super(defaultPatterns, programTypeId);
	}

	@Override
	protected String getProgramLimitPrefStoreKey() {
		// Changing this string leaves any limit already stored under the old key unread.
		return "CobolVarUsageProgramLimit"; //$NON-NLS-1$
	}

}
