/*
 * Builds the three filter entries of the IMS database structure analysis in the order database,
 * segment, field. The constructor first folds any patterns given for logical databases and logical
 * segments into the database and segment patterns. It then makes one entry per type holding its
 * procedure parameter name, a limit validator with its own preference key, and the view columns
 * that type shows. Only the database entry carries the in-context label and is marked as not
 * modifiable in use.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Define IMSDB Structure Filter.
 */
public class IMSDBStructureFilter extends FilterData {

	/** Copyright notice. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	/**
	 * Default row limit for each entry and the default of each limit validator.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;

	private static final String MATCHING_ALL_FILTERS_BELOW = Messages.getString(IMSDBStructureFilter.class, "matchingAllFilters.label");

	public IMSDBStructureFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		super();
		addFilterEntries(defaultPatterns);
	}

	private void addFilterEntries(Map<ResultElementType, StringBuilder> defaultPatterns) {
		FilterEntry e;
		// limit is never reassigned, so every entry starts with 50.
		int limit = DEFAULT_LIMIT_VALUE;
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "IMSDBStructureIMSDBLimit",
		        0);

		// entries is replaced by a new list, so the filter holds exactly the three entries added
		// below, in that order.
		this.entries = new ArrayList<FilterEntry>();

		// defaultPatterns is null when the descriptor found no input patterns. The logical folding
		// runs only on a real map and changes that map in place, so makeFilterEntry sees the
		// merged patterns.
		if (defaultPatterns != null) {
			resolveLogicalElemAsFilterInput(defaultPatterns);
		}

		e = makeFilterEntry(ResultElementType.IMSDB_DATABASE, defaultPatterns, limit);
		e.put("DynamicProcParamName", IMSDBStructureDescriptor.IMSDB_PARAMETER_NAME);
		e.put("incontext", MATCHING_ALL_FILTERS_BELOW);
		// The key is canModify joined with FilterEntry.ATTR_USE, and its value is the text false.
		e.put("canModify".concat(FilterEntry.ATTR_USE), Boolean.toString(false));
		// Each entry gets its own validator at position 3, keyed by a separate preference name:
		// IMSDBStructureIMSDBLimit, IMSDBStructureSegmentLimit and IMSDBStructureFieldLimit.
		e.setValidator(3, limitValidator);
		addColumnsForIMSDB(e);
		this.entries.add(e);

		// segments
		e = makeFilterEntry(ResultElementType.IMSDB_SEGMENT, defaultPatterns, limit);
		e.put("DynamicProcParamName", IMSDBStructureDescriptor.IMSDB_SEGMENT_PARAMETER_NAME);
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "IMSDBStructureSegmentLimit", 0);
		e.setValidator(3, limitValidator);
		addColumnsForSegments(e);
		this.entries.add(e);

		// fields
		e = makeFilterEntry(ResultElementType.IMSDB_FIELD, defaultPatterns, limit);
		e.put("DynamicProcParamName", IMSDBStructureDescriptor.IMSDB_FIELD_PARAMETER_NAME);
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "IMSDBStructureFieldLimit", 0);
		e.setValidator(3, limitValidator);
		addColumnsForField(e);
		this.entries.add(e);

	}

	/**
	 * Moves patterns given for logical databases and logical segments onto the database and segment entries.
	 */
	private void resolveLogicalElemAsFilterInput(Map<ResultElementType, StringBuilder> defaultPatterns) {
		// Maps each logical element type to the ordinary type whose pattern it joins.
		Map<ResultElementType, ResultElementType> inputKeyTypes = new HashMap<ResultElementType, ResultElementType>();
		inputKeyTypes.put(ResultElementType.IMSDB_LOGICAL, ResultElementType.IMSDB_DATABASE);
		inputKeyTypes.put(ResultElementType.IMSDB_LOGICAL_SEGMENT, ResultElementType.IMSDB_SEGMENT);

		Iterator<ResultElementType> it = inputKeyTypes.keySet().iterator();
		while (it.hasNext()) {
			ResultElementType logicalKey = it.next();
			// Example: {IMSDB_LOGICAL: LDB1, IMSDB_DATABASE: DB1} becomes {IMSDB_DATABASE:
			// DB1,LDB1}. If IMSDB_DATABASE had no pattern, the LDB1 builder itself is moved under
			// IMSDB_DATABASE.
			StringBuilder value = defaultPatterns.get(logicalKey);
			if (value != null) {
				defaultPatterns.remove(logicalKey);
				ResultElementType inputType = inputKeyTypes.get(logicalKey);
				StringBuilder sb = defaultPatterns.get(inputType);
				if (sb == null) {
					sb = value;
				} else {
					// No comma is added when the existing pattern is empty, so an empty database
					// pattern plus LDB1 gives LDB1 rather than ,LDB1.
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(value.toString());
				}
				defaultPatterns.put(inputType, sb);
			}
		}
	}

	/**
	 * Each column is put with its own name as both key and value; these are the database columns
	 * the entry exposes.
	 */
	private void addColumnsForIMSDB(FilterEntry e) {
		e.put(DatabaseMetadata.IMS_DB_ID.getName(), DatabaseMetadata.IMS_DB_ID.getName());
		e.put(DatabaseMetadata.IMS_DB_NAME.getName(), DatabaseMetadata.IMS_DB_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());

		e.put(DatabaseMetadata.IMSDB_STMT_START_ROW.getName(), DatabaseMetadata.IMSDB_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_START_COL.getName(), DatabaseMetadata.IMSDB_STMT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_END_ROW.getName(), DatabaseMetadata.IMSDB_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_STMT_END_COL.getName(), DatabaseMetadata.IMSDB_STMT_END_COL.getName());
		e.put(DatabaseMetadata.IMSDB_PATH.getName(), DatabaseMetadata.IMSDB_PATH.getName());

	}

	private void addColumnsForSegments(FilterEntry e) {
		e.put(DatabaseMetadata.IMSDB_SEGMENT_ID.getName(), DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
		e.put(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName(), DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_PARRENT_ID.getName(), DatabaseMetadata.IMSDB_SEG_PARRENT_ID.getName());

		e.put(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName(), DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName(), DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName(), DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName(), DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_PATH.getName(), DatabaseMetadata.IMSDB_SEG_PATH.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName(), DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName());
	}

	private void addColumnsForField(FilterEntry e) {
		e.put(DatabaseMetadata.IMSDB_FIELD_ID.getName(), DatabaseMetadata.IMSDB_FIELD_ID.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_NAME.getName(), DatabaseMetadata.IMSDB_FIELD_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName(), DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_PATH.getName(), DatabaseMetadata.IMSDB_FIELD_PATH.getName());
		e.put(DatabaseMetadata.IMSDB_FIELD_SEQ.getName(), DatabaseMetadata.IMSDB_FIELD_SEQ.getName());
		// The field entry also carries the segment source id column.
		e.put(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName(), DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName());

	}

} // end of IMSDBStructureFilter class
