/*
 * Builds this analysis's filter as four entries, in the order dataset, job, step, DD name, and
 * adds them to the inherited entries list. Each entry gets the default limit of 50, its own limit
 * validator backed by a separate preference key, the stored procedure parameter name its pattern
 * binds to, and a set of column names each stored under its own name. These parameter names match
 * the ones DSInJobDescriptor declares for the same element types.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filters for the DS in JOB usage
 *
 */
public class DSInJobFilter extends FilterData 
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems.\n\n"; //$NON-NLS-1$
	
	/**
	 * The value 50 is both the starting limit of every entry and the default passed to every limit
	 * validator.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;
	
	public DSInJobFilter(Map<ResultElementType, StringBuilder> defaultPatterns)
	{
		// Set before any entry is created.
		canSkipFilterEntry = false;
		
		// One limit value is computed once and passed to all four entries.
		int limit = DEFAULT_LIMIT_VALUE;
		
		// Each element type gets its own validator instance with its own preference key, so the
		// dataset, job, step and DD name limits are validated and stored separately.
		Validator<Integer> limitValidator = new IntRangePreferenceValidator (DEFAULT_LIMIT_VALUE, null, 0, 
				"DatasetUsageInJobsDatasetLimit", 0); //$NON-NLS-1$
		entries = new ArrayList <FilterEntry> ();
		// defaultPatterns may be null, which DSInJobDescriptor.getFilter passes when the inputs
		// yield no patterns.
		FilterEntry e = makeFilterEntry (ResultElementType.DATASET, defaultPatterns, limit);
		//DynamicProcParamName property names the stored procedure parameter of this entry
		e.put("DynamicProcParamName", "@DSName"); //$NON-NLS-1$ //$NON-NLS-2$
		// The dataset entry is the only one with a second parameter, which binds the member
		// pattern to @DSMemberName declared in the descriptor's dataset parameter list.
		e.put("DynamicProcParamNameSecond", "@DSMemberName"); //$NON-NLS-1$ //$NON-NLS-2$
		// Index 3 is the slot that receives the limit validator in all four entries.
		e.setValidator (3, limitValidator);
		
		// Each column name is stored under itself as both key and value; the dataset entry carries
		// name, member, generation number and id.
		e.put (DatabaseMetadata.DATASET_NAME.getName(), DatabaseMetadata.DATASET_NAME.getName());
		e.put (DatabaseMetadata.DATASET_MEMBER_NAME.getName(), DatabaseMetadata.DATASET_MEMBER_NAME.getName());
		e.put (DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
		e.put (DatabaseMetadata.DATASET_ID.getName(), DatabaseMetadata.DATASET_ID.getName());
		
		entries.add (e);
		
		limitValidator = new IntRangePreferenceValidator (DEFAULT_LIMIT_VALUE, null, 0, 
				"DatasetUsageInJobsJobLimit", 0); //$NON-NLS-1$
		// The job entry reuses the shared limit and a fresh validator, and binds its pattern to
		// @JCLName.
		e = makeFilterEntry (ResultElementType.JCL_JOB, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@JCLName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator (3, limitValidator);
		
		e.put (DatabaseMetadata.JOB_ID.getName(), DatabaseMetadata.JOB_ID.getName());
		e.put (DatabaseMetadata.JOB_NAME.getName(), DatabaseMetadata.JOB_NAME.getName());
		e.put (DatabaseMetadata.JOB_MEMBER_NAME.getName(), DatabaseMetadata.JOB_MEMBER_NAME.getName());

		// The CA7 job name and id columns are carried on the job entry even though the
		// descriptor's JCL_JOB CSV list does not include them.
		e.put (DatabaseMetadata.CA7_JOB_NAME.getName(), DatabaseMetadata.CA7_JOB_NAME.getName());
		e.put (DatabaseMetadata.CA7_JOB_ID.getName(), DatabaseMetadata.CA7_JOB_ID.getName());
		e.put (DatabaseMetadata.JOB_PATH.getName(), DatabaseMetadata.JOB_PATH.getName());
		
		entries.add (e);
		
		limitValidator = new IntRangePreferenceValidator (DEFAULT_LIMIT_VALUE, null, 0, 
				"DatasetUsageInJobsStepLimit", 0); //$NON-NLS-1$
		// The step entry binds its pattern to @StepName.
		e = makeFilterEntry (ResultElementType.JCL_STEP, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@StepName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator (3, limitValidator);
		
		e.put (DatabaseMetadata.STEP_NAME.getName(), DatabaseMetadata.STEP_NAME.getName());
		e.put (DatabaseMetadata.STEP_START_ROW.getName(), DatabaseMetadata.STEP_START_ROW.getName());
		e.put (DatabaseMetadata.STEP_PATH.getName(), DatabaseMetadata.STEP_PATH.getName());
		e.put (DatabaseMetadata.STEP_PROC_OR_PGM.getName(), DatabaseMetadata.STEP_PROC_OR_PGM.getName());
		// Besides the step's own columns, the step entry carries the executed program or
		// procedure's id, type and source position columns.
		e.put (DatabaseMetadata.STEP_IS_EXEC_PROC.getName(), DatabaseMetadata.STEP_IS_EXEC_PROC.getName());
		e.put (DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		e.put (DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName());
		e.put (DatabaseMetadata.PGM_OR_PROC_PATH.getName(), DatabaseMetadata.PGM_OR_PROC_PATH.getName());
		e.put (DatabaseMetadata.PGM_OR_PROC_START_ROW.getName(), DatabaseMetadata.PGM_OR_PROC_START_ROW.getName());
		e.put (DatabaseMetadata.PGM_OR_PROC_START_COL.getName(), DatabaseMetadata.PGM_OR_PROC_START_COL.getName());
		e.put (DatabaseMetadata.PGM_OR_PROC_END_ROW.getName(), DatabaseMetadata.PGM_OR_PROC_END_ROW.getName());
		e.put (DatabaseMetadata.PGM_OR_PROC_END_COL.getName(), DatabaseMetadata.PGM_OR_PROC_END_COL.getName());
		
		entries.add (e);
		
		limitValidator = new IntRangePreferenceValidator (DEFAULT_LIMIT_VALUE, null, 0, 
				"DatasetUsageInJobsDDNameLimit", 0); //$NON-NLS-1$
		// The DD name entry binds its pattern to @DDName.
		e = makeFilterEntry (ResultElementType.DDNAME, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@DDName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator (3, limitValidator);
		
		e.put (DatabaseMetadata.DD_NAME.getName(), DatabaseMetadata.DD_NAME.getName());
		e.put (DatabaseMetadata.DD_PATH.getName(), DatabaseMetadata.DD_PATH.getName());
		e.put (DatabaseMetadata.DD_START_ROW.getName(), DatabaseMetadata.DD_START_ROW.getName());
		e.put (DatabaseMetadata.DD_STATUS.getName(), DatabaseMetadata.DD_STATUS.getName());
		e.put (DatabaseMetadata.DD_NORMAL_DISPOSITION.getName(), DatabaseMetadata.DD_NORMAL_DISPOSITION.getName());
		e.put (DatabaseMetadata.DD_ISDUMMY.getName(), DatabaseMetadata.DD_ISDUMMY.getName());
		e.put (DatabaseMetadata.DD_OVERRIDE_DDID.getName(), DatabaseMetadata.DD_OVERRIDE_DDID.getName());
		// The DD name entry also carries the IDCAMS statement description, usage, path and
		// position columns, the same set that the descriptor's DDNAME CSV list exports.
		e.put (DatabaseMetadata.AMS_STMT_DESC_COL.getName(), DatabaseMetadata.AMS_STMT_DESC_COL.getName());
		e.put (DatabaseMetadata.AMS_USAGE_DESC_COL.getName(), DatabaseMetadata.AMS_USAGE_DESC_COL.getName());
		e.put (DatabaseMetadata.AMS_STMT_PATH_COL.getName(), DatabaseMetadata.AMS_STMT_PATH_COL.getName());
		e.put (DatabaseMetadata.AMS_START_ROW.getName(), DatabaseMetadata.AMS_START_ROW.getName());
		e.put (DatabaseMetadata.AMS_START_COL.getName(), DatabaseMetadata.AMS_START_COL.getName());
		e.put (DatabaseMetadata.AMS_END_ROW.getName(), DatabaseMetadata.AMS_END_ROW.getName());
		e.put (DatabaseMetadata.AMS_END_COL.getName(), DatabaseMetadata.AMS_END_COL.getName());
		
		// Entries are added in the order dataset, job, step, DD name.
		entries.add (e);
	}
	
}
