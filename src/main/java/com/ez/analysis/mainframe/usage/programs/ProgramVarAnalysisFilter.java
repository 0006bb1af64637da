/*
 * Decides whether an analysis input is accepted: the subclass judges variables through
 * checkVarType, and any other object is checked with the inherited isPrgInProject against the
 * collected inputs.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;

import java.util.Collection;

public abstract class ProgramVarAnalysisFilter extends UsageAnalysisFilter
{
public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   protected abstract boolean checkVarType (EZSourceVariable inpObj);
   protected boolean isAcceptedInput (Object inpObj,
         Collection<Object> inputs)
   {
      // Null is not an instance of any type, so a null input takes the isPrgInProject path.
      if(inpObj instanceof EZSourceVariable){
    	  return checkVarType((EZSourceVariable)inpObj);
      }else{
    	  return isPrgInProject(inpObj, inputs);    		  
      }		 
   }
}
