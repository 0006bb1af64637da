/*
 * Builds the filter entries for the Control-M structure view, one each for application, folder and
 * job in that order. Each entry has a default limit of 50, a validator backed by its own
 * preference key, the stored procedure parameter name it feeds, and the same set of Control-M and
 * JCL columns.
 */
package com.ez.analysis.mainframe.usage.controlm;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filter class for ControlM Structure Analysis which is the same in UI as ControlM Usage
 *
 */
public class ControlMFilter extends FilterData {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

	private static final int DEFAULT_LIMIT_VALUE = 50;
	private static final String MATCHING_ALL_FILTERS_BELOW = Messages.getString(ControlMFilter.class, "matchingAllFilters.label");

	public ControlMFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		// Null patterns are passed unchanged to makeFilterEntry; the descriptor sends null when no
		// input produced a pattern.
		addFilterEntries(defaultPatterns);
	}

	private void addFilterEntries(Map<ResultElementType, StringBuilder> defaultPatterns) {
		FilterEntry entry;
		Validator<Integer> limitValidator;
		int limit = DEFAULT_LIMIT_VALUE;

		// Replaces any inherited entries list, so the final order is application, folder, job.
		entries = new ArrayList<FilterEntry>();

		entry = makeFilterEntry(ResultElementType.CTRLM_APPLICATION, defaultPatterns, limit);
		// Ties the entry to the matching parameter declared in
		// ControlMDescriptor.getStoredProcedureParam.
		entry.put("DynamicProcParamName", ControlMDescriptor.APPLICATION_PARAMETER_NAME);
		// The validator is built from the default of 50 and the preference key
		// ControlmUsageApplicationLimit and is set at index 3. Each level uses its own key, so the
		// three limits are stored apart.
		limitValidator = new IntRangePreferenceValidator(limit, null, 0, "ControlmUsageApplicationLimit", 0);
		entry.setValidator(3, limitValidator);
		addColumnsForControlM(entry);
		entries.add(entry);

		entry = makeFilterEntry(ResultElementType.CTRLM_FOLDER, defaultPatterns, limit);
		entry.put("DynamicProcParamName", ControlMDescriptor.FOLDER_PARAMETER_NAME);
		limitValidator = new IntRangePreferenceValidator(limit, null, 0, "ControlmUsageFolderLimit", 0);
		entry.setValidator(3, limitValidator);
		addColumnsForControlM(entry);
		entries.add(entry);

		entry = makeFilterEntry(ResultElementType.CTRLM_JOB, defaultPatterns, limit);
		entry.put("DynamicProcParamName", ControlMDescriptor.JOB_PARAMETER_NAME);
		limitValidator = new IntRangePreferenceValidator(limit, null, 0, "ControlmUsageJobLimit", 0);
		entry.setValidator(3, limitValidator);
		addColumnsForControlM(entry);
		entries.add(entry);
	}

	/**
	 * Every level gets the same seven columns, each mapped to its own name, so the job id and JCL
	 * job columns are present even on the application and folder entries.
	 */
	private void addColumnsForControlM(FilterEntry entry) {
		entry.put(DatabaseMetadata.CTRLM_APPLICATION.getName(), DatabaseMetadata.CTRLM_APPLICATION.getName());
		entry.put(DatabaseMetadata.CTRLM_FOLDER.getName(), DatabaseMetadata.CTRLM_FOLDER.getName());
		entry.put(DatabaseMetadata.CTRLM_JOB.getName(), DatabaseMetadata.CTRLM_JOB.getName());
		entry.put(DatabaseMetadata.CTRLM_JOB_ID.getName(), DatabaseMetadata.CTRLM_JOB_ID.getName());
		entry.put(DatabaseMetadata.JCL_JOB_ID.getName(), DatabaseMetadata.JCL_JOB_ID.getName());
		entry.put(DatabaseMetadata.JCL_JOB_NAME.getName(), DatabaseMetadata.JCL_JOB_NAME.getName());
		entry.put(DatabaseMetadata.CTRLM_JOB_MEMBER_NAME.getName(), DatabaseMetadata.CTRLM_JOB_MEMBER_NAME.getName());
	}

}
