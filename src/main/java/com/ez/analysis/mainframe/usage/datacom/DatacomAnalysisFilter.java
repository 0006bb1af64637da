package com.ez.analysis.mainframe.usage.datacom;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceDatacom;

import java.util.Collection;

/**
 * 
 * This class uses the usage anaylsis filter to filter the value of the
 * selected inputElements for the DATACOM Analysis.
 * 
 * 
 */
public class DatacomAnalysisFilter extends UsageAnalysisFilter {
	public static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Acme\n" + 
			"5737-B16\n" + 
			"© Copyright Acme Ltd. 2003, 2016.\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	/**
	 * An input is kept when it is a DATACOM source, or when it is a program that isPrgInProject
	 * accepts against the same inputs. Every other kind of input is dropped from the analysis.
	 */
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		//we should keep only Datacoms and programs in the project
		if ((!(inpObj instanceof EZSourceDatacom)) &&					
			!isPrgInProject(inpObj, inputs)) {			
			return false;
		}
		return true;
	}
}
