package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * This is a class that encapsulates the state of the Detailed Job Usage Viewer action.
 */
public class State extends UsageStateAdapter 
{
	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Northwind Systems" +
			"\n5737-B16" +
			"\n© Copyright Northwind Systems 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with Northwind Systems." +
			"\n\n";
	
	@Override
	public String getId() 
	{
		// Must equal JobDSDescriptor.JOB_USAGE so saved state is matched back to this viewer.
		return JobDSDescriptor.JOB_USAGE;
	}
}
