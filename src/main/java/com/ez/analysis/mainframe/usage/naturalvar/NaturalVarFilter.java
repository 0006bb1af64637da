/*
 * Natural variable usage filter that hands patterns and program type id to ProgramVarFilter and
 * names its own program-limit preference key.
 */
package com.ez.analysis.mainframe.usage.naturalvar;

import com.ez.analysis.mainframe.usage.programs.ProgramVarFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * Natural variable usage filtering
 */
public class NaturalVarFilter extends ProgramVarFilter {
	

	
   public NaturalVarFilter(Map<ResultElementType, StringBuilder> defaultPatterns, int programTypeId) {
		super(defaultPatterns, programTypeId);	
   }
   
   @Override
   protected String getProgramLimitPrefStoreKey() {
		// Differs from NaturalFilter's key, so each analysis reads its own limit.
		return "NaturalVarUsageProgramLimit";
   }
   
	
}
