/*
 * Describes the Natural variable usage analysis for the results filter. It pairs its id, State,
 * filter properties file and procedure prefix, and builds a NaturalVarFilter from input object
 * types and program type id 3.
 */
package com.ez.analysis.mainframe.usage.naturalvar;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramVarDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.Map;

/**
 * Descriptor used for NATURAL variables usage results filter
 */
public class NaturalVarDescriptor extends ProgramVarDescriptor {
		
	/**
	 * NaturalVarUsageAnalysis and the naturalvar State return this same constant as their ids.
	 */
	public static final String MAINFRAME_NATURAL_VAR_USAGE = "com.ez.analysis.mainframe.usage.naturalvar";
	private static final String NATURAL_VAR_USAGE_FILTERS_FILE_NAME = "NaturalVariableUsageFilters.properties";
	

	
	/**
	 * getFilter passes this into NaturalVarFilter, so the descriptor and its filter share one
	 * program type id.
	 */
	@Override
	protected int getProgramTypeId(){
		return 3;
	}
	
	
	
	
	
	public NaturalVarDescriptor(AbstractAnalysis analysis) {
		super(analysis);
	}	
	

   @Override
   public String getId(){
		return MAINFRAME_NATURAL_VAR_USAGE;
   }
   
   
  
   @Override
   protected UsageStateAdapter createNewState(){
		return new State();
	}
   
   
   @Override
   protected FilterData getFilter(List<EZObjectType> objTypes){  
	  Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);     
	
	  // An empty pattern map becomes null; unlike NaturalDescriptor, the second argument is a
	  // program type id, not an element type.
	  NaturalVarFilter pf = new NaturalVarFilter(defaultPatterns.isEmpty()? null : defaultPatterns,getProgramTypeId() );	  
		
	  return pf; 
   }
   
	@Override
	public String getFileName() {
		return NATURAL_VAR_USAGE_FILTERS_FILE_NAME;
	}
	
	
	
	@Override
	public String getProcedurePrefix() {
		// Appended to the parent prefix, so the result starts with what ProgramVarDescriptor
		// returns.
		return super.getProcedurePrefix() + "NaturalVar";
	}	
}
