/*
 * Registers the database-item usage analysis with the shared usage framework by returning its
 * analysis type, DBI_USAGE_ACTION, and the id it shares with DBIDescriptor and State.
 */
package com.ez.analysis.mainframe.usage.dbi;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

/** Usage analysis for database items. */
public class DBIUsageAnalysis extends AbstractUsageAnalysis {

	/** plug-in copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems Inc. 2003, 2016.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems Inc.\n\n"; //$NON-NLS-1$
	
	@Override
	protected AnalysisType getAnalysisType() { return AnalysisType.DBI_USAGE_ACTION; }
	
	@Override
	protected String getUsageAnalysisId() { return DBIDescriptor.MAINFRAME_DBI_USAGE; }
}
