package com.ez.analysis.mainframe.usage.all;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.rank.IMSDBQueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom {@link FilterEntryParameterGenerator} implementation for IMS databases.<br/>
 * Adds the number of processes to the procedure parameters and returns the
 * names without the database and terminal prefixes.
 *
 */
public class IMSDBFilterEntryParameterGenerator implements FilterEntryParameterGenerator 
{
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n"+
		"© Copyright Acme Software 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"+
		"restricted by GSA ADP Schedule Contract with Acme Software\n\n";

	@Override
	public List<String> addParameters(FilterData filterData,
			List<String> procParamsList, FilterEntry filterEntry) {
		
		String value = null;
		// add number of processes
		if(filterEntry.canModify(3))
			value = filterEntry.getValidAttribute(3);
				
		if(value != null)
			procParamsList.add(Integer.valueOf(value).toString());
		
		String validAttribute = filterEntry.getValidAttribute(2);
		// The prefixes are used as regular expressions, so any special characters in them are
		// interpreted as regex syntax.
		validAttribute = validAttribute.replaceAll(IMSDBQueryBuilder.DATABASE_PREFFIX, "");
		validAttribute = validAttribute.replaceAll(IMSDBQueryBuilder.TERMINAL_PREFFIX, "");
		
		List<String> list = new ArrayList<String>();
		list.add(validAttribute);
		
		return list;
	}

}
