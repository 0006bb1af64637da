/*
 * Accepts an input object only when it is an existing job, so the usage analysis runs on jobs
 * alone.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

/**
 * Analysis filter that accepts only existing jobs as input.
 */
public class JobDSAnalysisFilter extends UsageAnalysisFilter {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Northwind Systems" +
			"\n5737-B16" +
			"\n© Copyright Northwind Systems 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with Northwind Systems." +
			"\n\n";
	
	/**
	 * The other inputs in the collection are ignored; each object is judged on its own by
	 * isExistingJob.
	 */
	@Override
	protected boolean isAcceptedInput( Object inpObj,  Collection<Object> inputs) {
		return isExistingJob(inpObj);
	}

}
