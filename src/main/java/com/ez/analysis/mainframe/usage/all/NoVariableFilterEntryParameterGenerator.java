/*
 * Filter-entry parameter generator that contributes nothing: it adds no procedure parameters and
 * returns no values.
 */
package com.ez.analysis.mainframe.usage.all;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.model.FilterEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link FilterEntryParameterGenerator} implementation that returns no parameters.<br/>
 *
 */
public class NoVariableFilterEntryParameterGenerator implements FilterEntryParameterGenerator 
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n"+
		"© Copyright Acme Software 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"+
		"restricted by GSA ADP Schedule Contract with Acme Software\n\n";
	/**
	 * A new empty list is returned on every call; procParamsList is left unchanged, and filterData
	 * and filterEntry are never read.
	 */
	@Override
	public List<String> addParameters(FilterData filterData, 
			List<String> procParamsList,
			FilterEntry filterEntry) 
	{
		return new ArrayList<String>(0);
	}
}
