package com.ez.analysis.mainframe.usage.naturalvar;

import com.ez.analysis.mainframe.usage.programs.ProgramVarAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;

/**
 * Implements a filter for the Natural variable usage analysis
 */
public class NaturalVarAnalysisFilter extends ProgramVarAnalysisFilter {

   @Override
   protected boolean checkVarType(EZSourceVariable inpObj) {	
      
      boolean result = false; // by default, there is no match
   	
      // get the program segment where the source variable input is contained.
      EZSourceProgramIDSg programSegment = (EZSourceProgramIDSg) inpObj.getEntID().getSegment(EZSourceProgramIDSg.class);
   		
      // The type id is boxed and may be null; a null value counts as no match.
      Integer programType = programSegment.getTypeId();
   			
      // check the type of the program (3 is the Natural program type)
      if( programType != null && programType.equals(3)){
				
         result = true; // we have a match. A variable input of a natural program was passed in.
      }
      else{
         result = false; // we do not have a match, the programType is null or not natural.				 
      }
      return result;
   }
}
