/*
 * Decides which selected objects can feed the SQL table fields usage analysis, by overriding the
 * acceptance test of the shared usage filter.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTable;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTableField;

import java.util.Collection;

/**
 * Filter for input selection on SQL Table Fields Usage analysis.
 */
public class SQLTableFieldsAnalysisFilter extends UsageAnalysisFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n" + "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysis.mainframe.usage.UsageAnalysisFilter#isAcceptedInput(java
	 * .lang.Object, java.util.Collection)
	 */
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// SQL table fields and SQL tables are accepted, as is any object the inherited program
		// test accepts against the full input collection; evaluation stops at the first test that
		// is true.
		return inpObj instanceof EZSourceSQLTableField || isPrgInProject(inpObj, inputs) || inpObj instanceof EZSourceSQLTable;
	}

}
