package com.ez.analysis.mainframe.usage.natural;

import com.ez.analysis.mainframe.usage.programs.ProgramFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

public class NaturalFilter extends ProgramFilter {
    
    public NaturalFilter( Map<ResultElementType, StringBuilder> defaultPatterns, 
			  ResultElementType specificElementType ) {
    	
      super( defaultPatterns, specificElementType );       
   }
    
    
    
    
    /**
     * The program type id for Natural
     */
   @Override
	protected int getProgramTypeId() {
		// The value 3 must match the Natural program type id checked in NaturalVarAnalysisFilter
		// and returned by NaturalVarDescriptor.
		return 3;
	}
    
   
    /**
     * The preference store key for the maximum number of programs for the Natural analysis
     */
    @Override
	protected String getProgramLimitPrefStoreKey() {
		// Each analysis reads its program limit from its own preference key, so this key must stay
		// distinct from the variable usage key.
		return "NaturalUsageProgramLimit";
	}
   

}
