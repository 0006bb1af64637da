/*
 * Narrows variable usage inputs to those whose owning program segment carries type id 1. It reuses
 * the generic program variable filter and overrides only its type check.
 */
package com.ez.analysis.mainframe.usage.cobolvar;

import com.ez.analysis.mainframe.usage.programs.ProgramVarAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

/**
 * Filter for Cobol Variables Usage Analysis.
 *
 */
public class CobolVarAnalysisFilter extends ProgramVarAnalysisFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	@Override
	protected boolean checkVarType(EZSourceVariable inpObj) {
		boolean result = false;
		EZSourceProgramIDSg programSegment = inpObj.getEntID().getSegment(EZSourceProgramIDSg.class);
		Integer programType = programSegment.getTypeId();
		// 1 is the Cobol program type id
		if (programType != null && programType.equals(1)) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

}
