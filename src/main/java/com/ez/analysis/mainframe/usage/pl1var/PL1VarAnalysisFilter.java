/*
 * Narrows the inherited program-variable filter so that a variable passes only when the program
 * segment of its entity has type id 2, the same id that the descriptor and filter in this package
 * report.
 */
package com.ez.analysis.mainframe.usage.pl1var;

import com.ez.analysis.mainframe.usage.programs.ProgramVarAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

/**
 * Pl1 variable analysis filter
 */
public class PL1VarAnalysisFilter extends ProgramVarAnalysisFilter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software Ltd.\n5737-B16\n\u00a9 Copyright Sample Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

  /**
   * Accepts only variables that belong to a PL1 program (program type 2).
   */
  @Override
  protected boolean checkVarType(EZSourceVariable inpObj) {
    boolean result = false;
    EZSourceProgramIDSg programSegment = (EZSourceProgramIDSg) inpObj.getEntID().getSegment(EZSourceProgramIDSg.class);
    Integer programType = programSegment.getTypeId();

    // The null check comes first, so a missing type id is rejected instead of being unboxed, and
    // equals(2) compares against the boxed Integer 2.
    if (programType != null && programType.equals(2)) {
      result = true;
    } else {
      result = false;
    }

    return result;
  }

}
