package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.usage.model.FilterEntry;

import java.util.List;

/**
 * Turns one filter entry into the stored procedure's parameters, for the entries whose values need
 * more than the plain pattern (see {@link FilterData#getParameters}). A descriptor maps the entry
 * names to their generators in {@link UsageDescriptorAdapter#getFilterEntryParameterGeneratorMap()}.
 */
public interface FilterEntryParameterGenerator {

	/**
	 * Adds to the procedure's parameter list the values that go before the entry's patterns (the
	 * identifier position, flags), and returns the entry's patterns, in the order of the query's
	 * parameter markers; the caller turns each into its parameter (or temp table).
	 *
	 * @param filterData the filter the entry belongs to
	 * @param procParamsList the procedure's parameters so far, added to in place
	 * @param filterEntry the entry in use
	 * @return the entry's patterns, first the main one
	 */
	List<String> addParameters(FilterData filterData, List<String> procParamsList, FilterEntry filterEntry);
}
