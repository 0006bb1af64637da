/*
 * Plugs Natural program usage into AbstractUsageAnalysis by supplying its action type and the id
 * NaturalDescriptor also returns.
 */
package com.ez.analysis.mainframe.usage.natural;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NaturalUsageAnalysis extends AbstractUsageAnalysis {
   private static final Logger LOG = LoggerFactory.getLogger(NaturalUsageAnalysis.class);	
	
	
   protected AnalysisType getAnalysisType() {
      return AnalysisType.NATURAL_USAGE_ACTION;
   }
   
   
   
   @Override
   protected String getUsageAnalysisId() {
	   // NaturalDescriptor.getId and the natural State return this same constant, keeping all
	   // three on one id.
	   return NaturalDescriptor.MAINFRAME_NATURAL_USAGE;
	} 
}
