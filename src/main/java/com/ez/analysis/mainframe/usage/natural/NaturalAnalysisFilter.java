package com.ez.analysis.mainframe.usage.natural;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

/**
 * Implement a filter for the natural usage analysis
 * This filter checks if the input is within the the programs that belongs to the project 
 * 
 */
public class NaturalAnalysisFilter extends UsageAnalysisFilter {

  
   /**
    * Accepts an input only when it is one of the programs belonging to the project; the check
    * itself is inherited.
    */
   @Override
   protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {	   
      return isPrgInProject(inpObj, inputs);
   }   
}
