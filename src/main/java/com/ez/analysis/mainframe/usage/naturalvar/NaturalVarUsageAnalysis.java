/*
 * Plugs Natural variable usage into AbstractUsageAnalysis by giving it the variable usage action
 * type and the id NaturalVarDescriptor reports.
 */
package com.ez.analysis.mainframe.usage.naturalvar;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NaturalVarUsageAnalysis extends AbstractUsageAnalysis {
   private static final Logger LOG = LoggerFactory.getLogger(NaturalVarUsageAnalysis.class);

   protected AnalysisType getAnalysisType(){
      return AnalysisType.NATURAL_VARIABLE_USAGE_ACTION;
   }
   
   
   
   @Override
   protected String getUsageAnalysisId() {
      // The naturalvar State returns this same constant, keeping analysis, descriptor and state on
      // one id.
      return NaturalVarDescriptor.MAINFRAME_NATURAL_VAR_USAGE;
   }
}
