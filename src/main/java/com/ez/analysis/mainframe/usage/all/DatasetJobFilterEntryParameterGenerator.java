package com.ez.analysis.mainframe.usage.all;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.mainframe.gui.preferences.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Custom {@link FilterEntryParameterGenerator} implementation for dataset jobs.<br/>
 * Adds the temporary datasets flag and the number of processes to the procedure parameters
 * and returns the dataset name.
 *
 */
public class DatasetJobFilterEntryParameterGenerator implements FilterEntryParameterGenerator 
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
		// add dataset name
		list.add(filterEntry.getValidAttribute(2));
		return list;
	}

}
