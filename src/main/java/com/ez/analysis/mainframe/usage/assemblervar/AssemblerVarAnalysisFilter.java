/*
 * Narrows the inherited program-variable filter by reading the owning entity's program segment and
 * accepting the variable only when that segment's type id is one of the three listed values.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysis.mainframe.usage.programs.ProgramVarAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

/**
 * ProgramVarAnalysisFilter - keep the variables of programs with the type ids 8, 15 or 16
 */
public class AssemblerVarAnalysisFilter extends ProgramVarAnalysisFilter {
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor Inc.\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2016.\n"
			+"US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+"restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	
	@Override
	protected boolean checkVarType(EZSourceVariable inpObj) {
		boolean result = false;
		// The segment is fetched by its class from the variable's entity and cast, and its type id
		// decides the result.
		EZSourceProgramIDSg programSegment = (EZSourceProgramIDSg) inpObj.getEntID().getSegment(EZSourceProgramIDSg.class);
		Integer programType = programSegment.getTypeId();
		
		// A null type id takes the else branch and rejects the variable; Integer.equals compares
		// against the autoboxed literals by value, so a type id of 15 passes while 9 does not.
		if (programType != null) {
			if (programType.equals(8) ||  
					programType.equals(15) ||
					programType.equals(16))
				result = true;
		} else
			result = false;

		return result;
	}
	
}
