/*
 * Builds the two filter entries for the procedure-in-job usage action, JCL procedures first and
 * JCL jobs second. Each entry starts from the inherited makeFilterEntry with the default patterns
 * and a row limit of 50. Each then gets an integer-range validator at index 3 bound to its own
 * limit preference, and records the parameter name for its name filter plus the database columns
 * it reads. The procedure entry takes its parameter name from ProcInJobDescriptor, and the job
 * entry's name matches the @JCLName parameter that the descriptor declares.
 */
package com.ez.analysis.mainframe.usage.procInJob;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Defines the filters for the ProcedureInJob action.
 * 
 */
public class ProcInJobFilter extends FilterData {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Starting row limit for both entries and the first argument given to both limit validators.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;
	/**
	 * Creates the entries for procedure and job filtering.
	 */
	public ProcInJobFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		this.canSkipFilterEntry = false;

		int limit = DEFAULT_LIMIT_VALUE;
		Validator<Integer> limitValidator =
				new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "ProcUsageInJobsProcedureLimit", 0);
		this.entries = new ArrayList<FilterEntry>();
		FilterEntry e;

		// defaultPatterns may be null, which ProcInJobDescriptor.getFilter passes when it has no
		// input patterns.
		e = makeFilterEntry(ResultElementType.JCL_PROCEDURE, defaultPatterns, limit);
		// Index 3 of the entry is checked against the procedure limit preference; the job entry
		// uses the same index with its own preference.
		e.setValidator(3, limitValidator);
		// Uses the same constant as the JCL_PROCEDURE parameter list in ProcInJobDescriptor, so
		// the two names stay in step.
		e.put("DynamicProcParamName", ProcInJobDescriptor.JCL_PROC_PARAMETER_NAME);
		// Each column is registered with its own name as both key and value, covering the
		// procedure's id, path, and start and end rows and columns.
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP_ID.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP_ID.getName());
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP_PATH.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP_PATH.getName());
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP_START_ROW.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP_START_ROW.getName());
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP_START_COL.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP_START_COL.getName());
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP_END_ROW.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP_END_ROW.getName());
		e.put(DatabaseMetadata.PROC_EXEC_IN_STEP_END_COL.getName(), DatabaseMetadata.PROC_EXEC_IN_STEP_END_COL.getName());

		this.entries.add(e);

		// A fresh validator instance is created for the job entry rather than sharing the
		// procedure one. It is bound to the job limit preference.
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "ProcUsageInJobsJobLimit", 0);
		e = makeFilterEntry(ResultElementType.JCL_JOB, defaultPatterns, limit);
		// Equals the @JCLName parameter declared for JCL_JOB in
		// ProcInJobDescriptor.getStoredProcedureParam, but is written here as a literal.
		e.put("DynamicProcParamName", "@JCLName");
		e.setValidator(3, limitValidator);
		// Job columns are registered the same way and reach down to steps, DD statements and
		// datasets, including CA7 names and ids and the DD status, disposition, dummy and override
		// fields.
		e.put(DatabaseMetadata.JOB_ID.getName(), DatabaseMetadata.JOB_ID.getName());
		e.put(DatabaseMetadata.JOB_NAME.getName(), DatabaseMetadata.JOB_NAME.getName());
		e.put(DatabaseMetadata.JOB_MEMBER_NAME.getName(), DatabaseMetadata.JOB_MEMBER_NAME.getName());
		e.put(DatabaseMetadata.CA7_JOB_NAME.getName(), DatabaseMetadata.CA7_JOB_NAME.getName());
		e.put(DatabaseMetadata.CA7_JOB_ID.getName(), DatabaseMetadata.CA7_JOB_ID.getName());
		e.put(DatabaseMetadata.JOB_PATH.getName(), DatabaseMetadata.JOB_PATH.getName());
		e.put(DatabaseMetadata.STEP_NAME.getName(), DatabaseMetadata.STEP_NAME.getName());
		e.put(DatabaseMetadata.STEP_PATH.getName(), DatabaseMetadata.STEP_PATH.getName());
		e.put(DatabaseMetadata.STEP_START_ROW.getName(), DatabaseMetadata.STEP_START_ROW.getName());
		e.put(DatabaseMetadata.DD_NAME.getName(), DatabaseMetadata.DD_NAME.getName());
		e.put(DatabaseMetadata.DD_PATH.getName(), DatabaseMetadata.DD_PATH.getName());
		e.put(DatabaseMetadata.DD_START_ROW.getName(), DatabaseMetadata.DD_START_ROW.getName());
		e.put(DatabaseMetadata.DD_STATUS.getName(), DatabaseMetadata.DD_STATUS.getName());
		e.put(DatabaseMetadata.DD_NORMAL_DISPOSITION.getName(), DatabaseMetadata.DD_NORMAL_DISPOSITION.getName());
		e.put(DatabaseMetadata.DD_ISDUMMY.getName(), DatabaseMetadata.DD_ISDUMMY.getName());
		e.put(DatabaseMetadata.DD_OVERRIDE_DDID.getName(), DatabaseMetadata.DD_OVERRIDE_DDID.getName());
		e.put(DatabaseMetadata.DATASET_NAME.getName(), DatabaseMetadata.DATASET_NAME.getName());
		e.put(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
		e.put(DatabaseMetadata.DATASET_ID.getName(), DatabaseMetadata.DATASET_ID.getName());
		e.put(DatabaseMetadata.SPOOL_DATASET_CLASS.getName(), DatabaseMetadata.SPOOL_DATASET_CLASS.getName());
		e.put(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), DatabaseMetadata.DATASET_MEMBER_NAME.getName());

		// The job entry goes second in the list, after the procedure entry.
		this.entries.add(e);
	}
}
