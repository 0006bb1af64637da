/*
 * Describes the Natural program usage analysis for the results filter. It binds the analysis id,
 * its own State, a filter properties file and a procedure prefix together, and builds a
 * NaturalFilter from the input object types.
 */
package com.ez.analysis.mainframe.usage.natural;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.Map;

/**
 * Descriptor used for Natural programs usage results filter
 */
public class NaturalDescriptor extends ProgramDescriptor {

   /**
    * NaturalUsageAnalysis and the natural State return this same constant as their ids.
    */
   public static final String MAINFRAME_NATURAL_USAGE = "com.ez.analysis.mainframe.usage.natural";

   private static final String NATURAL_USAGE_FILTERS_FILE_NAME = "NaturalUsageFilters.properties";


   public NaturalDescriptor(AbstractAnalysis analysis) {
      super(analysis);
   }


   @Override
   public String getId() {
      return MAINFRAME_NATURAL_USAGE;
   }   


   @Override
	protected UsageStateAdapter createNewState(){
		return new State();
	}

    @Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
    	Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
        
		// An empty pattern map is passed as null instead of empty, and the filter gets SUBROUTINE
		// from getSpecificElementType.
		NaturalFilter nf = new NaturalFilter(defaultPatterns.isEmpty()? null : defaultPatterns, getSpecificElementType());
		
		return nf;
	}


	@Override
	public String getFileName() {
		return NATURAL_USAGE_FILTERS_FILE_NAME;
	}


	@Override 
	public ResultElementType getSpecificElementType() {
		return ResultElementType.SUBROUTINE;
	}


	@Override
	public String getProcedurePrefix() {
		// Appends to the parent prefix, so the result always starts with what ProgramDescriptor
		// returns.
		return super.getProcedurePrefix() + "NaturalProgram";
	}

}
