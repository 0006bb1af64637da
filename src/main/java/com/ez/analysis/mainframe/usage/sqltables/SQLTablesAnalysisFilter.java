package com.ez.analysis.mainframe.usage.sqltables;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTable;

import java.util.Collection;

/**
 * Class checks if a given input is acceptable for SQLTable Analysis action.
 * Valid are: SQLTable and Program names (this last is valid if it is
 * part of the project selection).
 *
 */
public class SQLTablesAnalysisFilter extends UsageAnalysisFilter {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "© Copyright Example Vendor Inc. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// A SQL table is accepted on its own; any other input is accepted only when the inherited
		// program check finds it in the project selection.
		return inpObj instanceof EZSourceSQLTable || isPrgInProject(inpObj, inputs);
	}
}
