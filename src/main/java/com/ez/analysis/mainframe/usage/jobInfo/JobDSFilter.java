/*
 * Builds the filter for the job dataset usage view as a single entry for JCL jobs. That entry
 * carries any default name pattern derived from the inputs, a result limit starting at 50 that is
 * checked by a range validator, the stored procedure parameter that receives the name pattern, and
 * an identity mapping for each result column name, including CA7 job columns that the CSV export
 * does not list.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Specialized filter class for job
 */
public class JobDSFilter extends FilterData {

	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Northwind Systems" +
			"\n5737-B16" +
			"\n© Copyright Northwind Systems 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with Northwind Systems." +
			"\n\n";
	
	/** The limit default value */
	private static final int DEFAULT_LIMIT_VALUE = 50;
	
	/**
	 * Creates a new filter.
	 * @param defaultPatterns object with default patterns for each filter
	 */
	public JobDSFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		// The job entry is marked as not skippable.
		canSkipFilterEntry = false;
		int limit = DEFAULT_LIMIT_VALUE;
		// we set up the limit filter parameter
		Validator<Integer> limitValidator = 
			new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "JobUsageInventoryJobLimit", 0);
		// The new list holds exactly one entry, the job entry built below.
		entries = new ArrayList<FilterEntry>();
		// defaultPatterns may be null when the inputs gave no pattern, as
		// JobDSDescriptor.getFilter passes null for an empty map.
		FilterEntry e = makeFilterEntry(ResultElementType.JCL_JOB, 
										defaultPatterns, limit);
		// The name pattern is sent through @JCLName, the parameter that JobDSDescriptor declares
		// and tests in its where clause.
		e.put("DynamicProcParamName", "@JCLName");
		// The limit validator is attached at position 3 of the entry.
		e.setValidator(3, limitValidator);
		// map each result column name to itself
		e.put(DatabaseMetadata.JOB_ID.getName(), 			  DatabaseMetadata.JOB_ID.getName());
		e.put(DatabaseMetadata.JOB_NAME.getName(), 			  DatabaseMetadata.JOB_NAME.getName());
		e.put(DatabaseMetadata.JOB_MEMBER_NAME.getName(), DatabaseMetadata.JOB_MEMBER_NAME.getName());
		e.put(DatabaseMetadata.CA7_JOB_NAME.getName(),		  DatabaseMetadata.CA7_JOB_NAME.getName());
		e.put(DatabaseMetadata.CA7_JOB_ID.getName(), 		  DatabaseMetadata.CA7_JOB_ID.getName());
		e.put(DatabaseMetadata.JOB_PATH.getName(), 			  DatabaseMetadata.JOB_PATH.getName());
		e.put(DatabaseMetadata.STEP_NAME.getName(), 		  DatabaseMetadata.STEP_NAME.getName());
		e.put(DatabaseMetadata.STEP_PATH.getName(), 		  DatabaseMetadata.STEP_PATH.getName());
		e.put(DatabaseMetadata.STEP_START_ROW.getName(), 	  DatabaseMetadata.STEP_START_ROW.getName());
		e.put(DatabaseMetadata.DATASET_NAME.getName(), 		  DatabaseMetadata.DATASET_NAME.getName());
		e.put(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), DatabaseMetadata.DATASET_MEMBER_NAME.getName());
		e.put(DatabaseMetadata.DD_NAME.getName(), 			  DatabaseMetadata.DD_NAME.getName());
		
		e.put(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
		e.put(DatabaseMetadata.DATASET_ID.getName(), 			    DatabaseMetadata.DATASET_ID.getName());
		
		// The entry is added only after all its mappings are set.
		entries.add(e);
	}

}
