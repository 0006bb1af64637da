/*
 * Builds the filter settings for catalog API usage. The constructor uses the inherited
 * makeFilterEntry to create one entry per result type, each with a limit of 50, and fills two
 * lists. The inherited entries list gets the API and service entries. The CSV list starts with
 * those same objects and then adds a target entry.
 */
package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CatalogApiFilter extends FilterData
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.";

	private static final int DEFAULT_LIMIT_VALUE = 50;

	
	/**
	 * Holds the entries for CSV export: the same API and service objects as entries, plus one
	 * target entry that exists only here.
	 */
	private ArrayList<FilterEntry> entries4CSV;

	
	public CatalogApiFilter(Map<ResultElementType, StringBuilder> defaultPatterns)
	{
		canSkipFilterEntry = false;
		entries = new ArrayList<FilterEntry> ();
		entries4CSV = new ArrayList<FilterEntry> ();
		// The limit is fixed at the default, so all three entries start at 50.
		int limit = DEFAULT_LIMIT_VALUE;
		FilterEntry e = null;

		// the validators are not kept; every entry uses the default limit
		new IntRangePreferenceValidator((int)DEFAULT_LIMIT_VALUE, null, 0, "CatalogApiUsageApiLimit", 0);
		e = makeFilterEntry(ResultElementType.CATALOG_API, defaultPatterns, limit);
		entries.add(e);

		new IntRangePreferenceValidator((int)DEFAULT_LIMIT_VALUE, null, 0, "CatalogApiUsageServiceLimit", 0);
		e = makeFilterEntry(ResultElementType.CATALOG_SERVICE, defaultPatterns, limit);
		entries.add(e);
		
		// the CSV export also lists the targets
		entries4CSV.addAll(entries);
		// Added after the copy, so the target entry lands only in the CSV list; entries keeps just
		// API then service, and the CSV order is API, service, target.
		e = makeFilterEntry(ResultElementType.CATALOG_TARGET, defaultPatterns, limit);
		entries4CSV.add(e);	}

	/**
	 * Returns the live list, so a caller's changes alter the filter's own CSV entries.
	 */
	public List<FilterEntry> getEntries4CSV()
	{
		return entries4CSV;
	}
}
