/*
 * Splits attribute 2, a comma list of "ancestor:program" entries, into two comma-joined strings of
 * programs and ancestors. Before that, it adds attribute 3 to procParamsList as an integer when
 * that attribute is modifiable and set. Ancestors are kept only while every entry processed so far
 * has one.
 */
package com.ez.analysis.mainframe.usage.all;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.model.FilterEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Custom {@link FilterEntryParameterGenerator} implementation for programs with ancestors.<br/>
 * Adds the number of processes to the procedure parameters and returns 2 parameters:
 * the program names and the ancestor names.
 *
 */
public class ProgramWithAncestorFilterEntryParameterGenerator implements FilterEntryParameterGenerator 
{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n"+
		"© Copyright Acme Software 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"+
		"restricted by GSA ADP Schedule Contract with Acme Software\n\n";

	@Override
	public List<String> addParameters(FilterData filterData, 
			List<String> procParamsList, 
			FilterEntry filterEntry) 
	{
		// add number of processes
		String value = null;
		if(filterEntry.canModify(3))
			value = filterEntry.getValidAttribute(3);
				
		if(value != null)
			procParamsList.add(Integer.valueOf(value).toString());
		
		String validAttribute = filterEntry.getValidAttribute(2);
		
		StringBuilder programs = new StringBuilder();
		StringBuilder ancestors = new StringBuilder();
		
		// Duplicates are dropped and entries are visited in HashSet order, so which entry is
		// processed first can change the result.
		Set<String> entries = new HashSet<String>(Arrays.asList(validAttribute.split(",")));
		
		// Starts true and is cleared once an entry without an ancestor is found.
		boolean useAncestorInformation = true;
		
		for(String entry: entries)
		{
			String ancestor = "";
			
			if(programs.length() > 0)
			{
				programs.append(",");
			}
			
			// Once ancestor use is off, later entries go into programs whole, so "X:P" stays
			// "X:P".
			if(useAncestorInformation)
			{
				String[] split = entry.split(":");
				
				String program = "";
				
				// Cases: "A:P" gives ancestor A and program P; "A:" splits to one element, giving
				// ancestor A and an empty program; "P" or "A:B:C" becomes the program with no
				// ancestor; ":" splits to nothing, leaving both empty.
				if(split.length == 2)
				{
					ancestor = split[0];
					program = split[1];
				}
				else
				{
					if(entry.endsWith(":") && (split.length <= 1))
					{
						if(split.length == 1)
						{
							ancestor = split[0];
						}
					}
					else
					{
						program = entry;
					}
				}
				
				programs.append(program);
			}
			else
			{
				programs.append(entry);
			}
			
			if(useAncestorInformation)
			{
				// The first entry without an ancestor discards all ancestors gathered so far; e.g.
				// processing "A:P", "Q", "B:R" gives programs "P,Q,B:R" and ancestors "".
				if(ancestor.isEmpty())
				{
					useAncestorInformation = false;
					ancestors = new StringBuilder();
				}
			}
			
			if(useAncestorInformation)
			{
				if(ancestors.length() > 0)
				{
					ancestors.append(",");
				}
				ancestors.append(ancestor);
			}
		}
		
		List<String> list = new ArrayList<String>();
		list.add(programs.toString());
		list.add(ancestors.toString());
		
		return list;
	}
}
