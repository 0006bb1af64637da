/*
 * Builds the filter definition for the program-in-job usage analysis. The constructor fills the
 * inherited entries list with five filter entries, in the fixed order program, JCL job, JCL step,
 * DD name and dataset. Each entry is created by makeFilterEntry from the shared default patterns
 * and the same starting limit. Each then gets its own integer range validator at slot 3, keyed by
 * a level-specific preference name, plus one or two dynamic procedure parameter names and a set of
 * database metadata column names. canSkipFilterEntry is set to false before any entry is built.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

public class PgmInJobFilter extends FilterData {
	static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
		"5737-B16\n" + //$NON-NLS-1$
		"© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$

	/**
	 * Starting limit handed to makeFilterEntry for all five levels; the validators below receive
	 * their own literal 50, so changing this constant alone does not change them.
	 */
	private final static int DEFAULT_LIMIT_VALUE = 50 ;
  
	public PgmInJobFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		canSkipFilterEntry = false;
		FilterEntry e;
		
		int limit = DEFAULT_LIMIT_VALUE;
		Validator<Integer> limitValidator;
		// Each level gets a fresh validator object with a distinct preference key, so the program,
		// job, step, DD and dataset limits are stored and checked separately.
		limitValidator = new IntRangePreferenceValidator(50, null, 0, "PgmUsageInJobsProgramLimit", 0);
		// Entries are appended in the order program, job, step, DD name, dataset. e and
		// limitValidator are reused for every level, which works only because each entry is added
		// before these variables are reassigned.
		entries = new ArrayList<FilterEntry>(); 
		e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		// Only the program entry carries this flag, and its value is stored as the string "true"
		// rather than a Boolean.
		e.put("must search aliases", Boolean.toString(true)); //$NON-NLS-1$
		e.setValidator(3, limitValidator);
		// The program and dataset entries each name two dynamic procedure parameters; the job,
		// step and DD entries name one each.
		e.put("DynamicProcParamName", "@Program"); //$NON-NLS-1$ //$NON-NLS-2$
		e.put("DynamicProcParamNameSecond", "@Ancestor"); //$NON-NLS-1$ //$NON-NLS-2$
		// Each metadata column is registered with its name as both key and value, so the entry
		// maps every column name to itself.
		e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		e.put(DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName());
		e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName());
		e.put(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName());
		entries.add(e);

		limitValidator = new IntRangePreferenceValidator(50, null, 0, "PgmUsageInJobsJobLimit", 0);
		// Job entry: same starting limit and default patterns, no alias flag, and six job columns.
		e = makeFilterEntry(ResultElementType.JCL_JOB, defaultPatterns, limit);
		e.setValidator(3, limitValidator);
		e.put("DynamicProcParamName", "@JCLName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.put(DatabaseMetadata.JOB_ID.getName(), DatabaseMetadata.JOB_ID.getName());
		e.put(DatabaseMetadata.JOB_NAME.getName(), DatabaseMetadata.JOB_NAME.getName());
		e.put(DatabaseMetadata.JOB_MEMBER_NAME.getName(), DatabaseMetadata.JOB_MEMBER_NAME.getName());
		e.put(DatabaseMetadata.CA7_JOB_NAME.getName(), DatabaseMetadata.CA7_JOB_NAME.getName());
		e.put(DatabaseMetadata.CA7_JOB_ID.getName(), DatabaseMetadata.CA7_JOB_ID.getName());
		e.put(DatabaseMetadata.JOB_PATH.getName(), DatabaseMetadata.JOB_PATH.getName());
		entries.add(e);

		limitValidator = new IntRangePreferenceValidator(50, null, 0, "PgmUsageInJobsStepLimit", 0);
		// Step entry registers three columns: name, start row and path.
		e = makeFilterEntry(ResultElementType.JCL_STEP, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@StepName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);
		e.put(DatabaseMetadata.STEP_NAME.getName(), DatabaseMetadata.STEP_NAME.getName());
		e.put(DatabaseMetadata.STEP_START_ROW.getName(), DatabaseMetadata.STEP_START_ROW.getName());
		e.put(DatabaseMetadata.STEP_PATH.getName(), DatabaseMetadata.STEP_PATH.getName());	
		entries.add(e);

		limitValidator = new IntRangePreferenceValidator(50, null, 0, "PgmUsageInJobsDDNameLimit", 0);
		// DD name entry registers seven columns, including status, normal disposition, dummy flag
		// and override id.
		e = makeFilterEntry(ResultElementType.DDNAME, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@DDName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);

		e.put(DatabaseMetadata.DD_NAME.getName(), DatabaseMetadata.DD_NAME.getName());
		e.put(DatabaseMetadata.DD_PATH.getName(), DatabaseMetadata.DD_PATH.getName());	
		e.put(DatabaseMetadata.DD_START_ROW.getName(), DatabaseMetadata.DD_START_ROW.getName());
		e.put(DatabaseMetadata.DD_STATUS.getName(), DatabaseMetadata.DD_STATUS.getName());
		e.put(DatabaseMetadata.DD_NORMAL_DISPOSITION.getName(), DatabaseMetadata.DD_NORMAL_DISPOSITION.getName());
		e.put(DatabaseMetadata.DD_ISDUMMY.getName(), DatabaseMetadata.DD_ISDUMMY.getName());
		e.put(DatabaseMetadata.DD_OVERRIDE_DDID.getName(), DatabaseMetadata.DD_OVERRIDE_DDID.getName());	
		entries.add(e);

		limitValidator = new IntRangePreferenceValidator(50, null, 0, "PgmUsageInJobsDatasetLimit", 0);
		// Dataset entry pairs @DSName with @DSMemberName and registers six columns, among them
		// generation number, spool class and temp flag; it is the last entry in the list.
		e = makeFilterEntry(ResultElementType.DATASET, defaultPatterns, limit);
		e.put("DynamicProcParamName", "@DSName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.put("DynamicProcParamNameSecond", "@DSMemberName"); //$NON-NLS-1$ //$NON-NLS-2$
		e.setValidator(3, limitValidator);
		e.put(DatabaseMetadata.DATASET_NAME.getName(), DatabaseMetadata.DATASET_NAME.getName());
		e.put(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), DatabaseMetadata.DATASET_MEMBER_NAME.getName());
		e.put(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
		e.put(DatabaseMetadata.DATASET_ID.getName(), DatabaseMetadata.DATASET_ID.getName());
		e.put(DatabaseMetadata.SPOOL_DATASET_CLASS.getName(), DatabaseMetadata.SPOOL_DATASET_CLASS.getName());
		e.put(DatabaseMetadata.DATASET_ISTEMP.getName(), DatabaseMetadata.DATASET_ISTEMP.getName());
		entries.add(e);
	}
}
