/*
 * Builds procedure parameters for a dataset filter. It appends a "1"/"0" flag from the
 * displayTemporaryDatasets preference to procParamsList, plus attribute 3 as an integer when it is
 * modifiable and set. It then splits the comma list in attribute 2 into dataset names and member
 * names and returns each as one comma-joined string.
 */
package com.ez.analysis.mainframe.usage.all;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.mainframe.gui.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Custom {@link FilterEntryParameterGenerator} implementation for datasets.<br/>
 * Adds the temporary datasets flag and the number of processes to the procedure parameters
 * and returns 2 parameters: the dataset names and the dataset member names.
 *
 */
public class DatasetFilterEntryParameterGenerator implements FilterEntryParameterGenerator 
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n"+
		"© Copyright Acme Software 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"+
		"restricted by GSA ADP Schedule Contract with Acme Software\n\n";
	
	@Override
	public List<String> addParameters(FilterData filterData, List<String> procParamsList, FilterEntry filterEntry) 
	{
		
		IPreferenceStore store = PreferenceUtils.getPreferenceStore();
		boolean displayTemptDatasets = store.getBoolean("displayTemporaryDatasets");
		procParamsList.add(displayTemptDatasets?"1":"0");
				
		// add number of processes
		String value = null;
		if(filterEntry.canModify(3))
			value = filterEntry.getValidAttribute(3);
				
		if(value != null)
			procParamsList.add(Integer.valueOf(value).toString());
		
		List<String> list = new ArrayList<String>();
		
		String values = filterEntry.getValidAttribute(2);
		
		// Duplicates are removed before trimming, so "A, A" keeps both "A" and " A" and yields
		// names "A,A"; output order follows HashSet iteration, not input order.
		Set<String> entries = new HashSet<String>(Arrays.asList(values.split(",")));
		
		StringBuilder datasetNames = new StringBuilder();
		
		Set<String>datasetMemberNames = new HashSet<String>();
		
		boolean appendComa = false;
		boolean useMemberName = false;
		
		// The greedy first group splits at the last opening parenthesis: "SYS1.LIB(MEM)" gives
		// "SYS1.LIB" and "MEM", while "A(B)(C)" gives "A(B)" and "C".
		Pattern pattern = Pattern.compile("(.*)\\((.*)\\)");
		
		for(String val: entries)
		{
			if(appendComa)
			{
				datasetNames.append(',');
			}
			else
			{
				appendComa = true;
			}
			String datasetName;
			String datasetMemberName;
			
			val = val.trim();
			
			Matcher matcher = pattern.matcher(val);
			
			if(matcher.matches())
			{
				
				datasetName = val.replaceAll("(.*)\\((.*)\\)", "$1");
				datasetName = datasetName.trim();
				datasetMemberName = val.replaceAll("(.*)\\((.*)\\)", "$2");
				datasetMemberName = datasetMemberName.trim();
				useMemberName = true;
			}
			else
			{
				datasetName = val;
				// A single space stands in for entries without a member.
				datasetMemberName = " ";
			}
			
			datasetNames.append(datasetName);
			datasetMemberNames.add(datasetMemberName);
		}
		list.add(datasetNames.toString());
		
		StringBuilder sb = new StringBuilder();
		
		// The member string stays empty unless some entry had parentheses; otherwise it joins the
		// distinct members, including the " " placeholder, so "A(M),B(M),C" gives three names but
		// only the two members "M" and " ".
		if(useMemberName && (!datasetMemberNames.isEmpty()))
		{
			for(String m:datasetMemberNames)
			{
				if(sb.length() != 0)
				{
					sb.append(",");
				}
				sb.append(m);
			}
		}
		list.add(sb.toString());
		
		return list;
		
	}

}
