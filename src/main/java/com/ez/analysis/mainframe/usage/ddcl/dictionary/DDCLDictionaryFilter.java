/*
 * Builds the filter setup for the DDCL dictionary usage analysis as three filter entries: DDCL
 * element names, DDCL elements and programs, added to the inherited entries list in that order.
 * Each entry is made from the caller's default patterns with a limit of 50. Each also gets its own
 * integer range validator, a dynamic procedure parameter name, a set of result column names and an
 * in-context prefix. All of the work happens in the constructor, so the filter is fully set up
 * once it returns.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

public class DDCLDictionaryFilter extends FilterData {
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "5737-B16\n"
			+ "© Copyright Example Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";
	/**
	 * Localized in-context prefixes: the element-name entry gets USED_BY, and the element and
	 * program entries get USING.
	 */
	private static final String USED_BY = Messages.getString(DDCLDictionaryFilter.class, "context.usageType.used");
	private static final String USING = Messages.getString(DDCLDictionaryFilter.class, "context.usageType.using");

	/**
	 * Passed both as the limit to makeFilterEntry and as the default to every validator.
	 */
	private static final int DEFAULT_LIMIT_VALUE = 50;

	/**
	 * defaultPatterns is passed unchanged to makeFilterEntry for each of the three result element
	 * types.
	 */
	public DDCLDictionaryFilter(final Map<ResultElementType, StringBuilder> defaultPatterns) {
		canSkipFilterEntry = true;

		int limit = DEFAULT_LIMIT_VALUE;
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "ElemUsedLimit", 0);

		// A new empty list replaces the inherited one before any entry is added, so it ends up
		// holding exactly the three entries built here.
		entries = new ArrayList<FilterEntry>();

		// First entry, for DDCL element names. Its columns describe the used element: id, type,
		// description, name, start and end row and column, file, and the IDMSX flag.
		FilterEntry entry = makeFilterEntry(ResultElementType.DDCL_ELEMENT_NAME, defaultPatterns, limit);
		entry.setValidator(3, limitValidator);
		// Each entry names its own dynamic procedure parameter: @usedDdclElemName here, then
		// @ddclElemName and @Program below.
		entry.put("DynamicProcParamName", "@usedDdclElemName");
		// Every column key is mapped to itself, so the key and the value are the same
		// DatabaseMetadata name.
		entry.put(DatabaseMetadata.DDCL_ELEMENT_ID_USED.getName(), DatabaseMetadata.DDCL_ELEMENT_ID_USED.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_TYPE_USED.getName(), DatabaseMetadata.DDCL_ELEMENT_TYPE_USED.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_DESCR_USED.getName(), DatabaseMetadata.DDCL_ELEMENT_DESCR_USED.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_NAME_USED.getName(), DatabaseMetadata.DDCL_ELEMENT_NAME_USED.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_USED_SI_START_ROW.getName(), DatabaseMetadata.DDCL_ELEMENT_USED_SI_START_ROW.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_USED_SI_END_ROW.getName(), DatabaseMetadata.DDCL_ELEMENT_USED_SI_END_ROW.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_USED_SI_START_COL.getName(), DatabaseMetadata.DDCL_ELEMENT_USED_SI_START_COL.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_USED_SI_END_COL.getName(), DatabaseMetadata.DDCL_ELEMENT_USED_SI_END_COL.getName());
		entry.put(DatabaseMetadata.DDCL_ELEMENT_USED_SI_FILE.getName(), DatabaseMetadata.DDCL_ELEMENT_USED_SI_FILE.getName());
		entry.put(DatabaseMetadata.USED_DDCL_ELEM_IS_IDMSX.getName(), DatabaseMetadata.USED_DDCL_ELEM_IS_IDMSX.getName());
		// All three entries end with the same two keys; only the prefix differs, and the
		// first-used value is a single space in each.
		entry.put("incontext_prefix", USED_BY);
		entry.put("in context value when is first used entry", " ");
		// Only this entry sets the canModify use attribute, to the string "false"; the other two
		// entries leave it unset.
		entry.put("canModify".concat(FilterEntry.ATTR_USE), Boolean.toString(false));
		entries.add(entry);
		// Collects the DDCL element and program entries built next; each of them is also added to
		// entries, so both sit in both collections.
		GroupFilterEntry programOrDDCLGroupFilterEntry = new GroupFilterEntry();
		// A new validator for each entry, each with default 50 but its own name string, so no two
		// entries share one instance.
		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "DictionaryDDCLElemLimit", 0);
		// Second entry, for DDCL elements: alias, type, description, name, id, element position,
		// file path, IDMSX flag, and property name with its position.
		entry = makeFilterEntry(ResultElementType.DDCL_ELEMENT, defaultPatterns, limit);
		entry.setValidator(3, limitValidator);
		entry.put("DynamicProcParamName", "@ddclElemName");
		entry.put(DatabaseMetadata.DDCL_ALIAS.getName(), DatabaseMetadata.DDCL_ALIAS.getName());
		entry.put(DatabaseMetadata.USED_IN_DDCL_ELEMENT_TYPE.getName(), DatabaseMetadata.USED_IN_DDCL_ELEMENT_TYPE.getName());
		entry.put(DatabaseMetadata.USED_IN_DDCL_ELEMENT_DESCR.getName(), DatabaseMetadata.USED_IN_DDCL_ELEMENT_DESCR.getName());
		entry.put(DatabaseMetadata.USED_IN_ELEMENT_NAME.getName(), DatabaseMetadata.USED_IN_ELEMENT_NAME.getName());
		entry.put(DatabaseMetadata.USED_IN_DDCL_ELEMENT_ID.getName(), DatabaseMetadata.USED_IN_DDCL_ELEMENT_ID.getName());
		entry.put(DatabaseMetadata.USED_ID_DDCL_ELEMENT_ROW.getName(), DatabaseMetadata.USED_ID_DDCL_ELEMENT_ROW.getName());
		entry.put(DatabaseMetadata.USED_ID_DDCL_ELEMENT_START_COL.getName(), DatabaseMetadata.USED_ID_DDCL_ELEMENT_START_COL.getName());
		entry.put(DatabaseMetadata.USED_ID_DDCL_ELEMENT_END_ROW.getName(), DatabaseMetadata.USED_ID_DDCL_ELEMENT_END_ROW.getName());
		entry.put(DatabaseMetadata.USED_ID_DDCL_ELEMENT_END_COL.getName(), DatabaseMetadata.USED_ID_DDCL_ELEMENT_END_COL.getName());
		entry.put(DatabaseMetadata.DDCL_FILE_PATH.getName(), DatabaseMetadata.DDCL_FILE_PATH.getName());
		entry.put(DatabaseMetadata.DDCL_ELEM_IS_IDMSX.getName(), DatabaseMetadata.DDCL_ELEM_IS_IDMSX.getName());
		entry.put(DatabaseMetadata.USED_IN_DDCL_PROPERTY_NAME.getName(), DatabaseMetadata.USED_IN_DDCL_PROPERTY_NAME.getName());
		entry.put(DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName(), DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName());
		entry.put(DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName(), DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName());
		entry.put(DatabaseMetadata.DDCL_PROPERTY_START_COL.getName(), DatabaseMetadata.DDCL_PROPERTY_START_COL.getName());
		entry.put(DatabaseMetadata.DDCL_PROPERTY_END_COL.getName(), DatabaseMetadata.DDCL_PROPERTY_END_COL.getName());
		entry.put("incontext_prefix", USING);
		entry.put("in context value when is first used entry", " ");
		entries.add(entry);
		programOrDDCLGroupFilterEntry.addFilterEntry(entry);

		limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "DictionaryPrgLimit", 0);
		// Third entry, for programs: program type, name, id and position, statement type and
		// position, and program path.
		entry = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
		entry.put("DynamicProcParamName", "@Program");
		entry.setValidator(3, limitValidator);
		entry.put(DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName());
		entry.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
		entry.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
		entry.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
		entry.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
		entry.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
		entry.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
		entry.put(DatabaseMetadata.STMT_TYPE_NAME.getName(), DatabaseMetadata.STMT_TYPE_NAME.getName());
		entry.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
		entry.put(DatabaseMetadata.STMT_START_ROW.getName(), DatabaseMetadata.STMT_START_ROW.getName());
		entry.put(DatabaseMetadata.STMT_END_ROW.getName(), DatabaseMetadata.STMT_END_ROW.getName());
		entry.put(DatabaseMetadata.STMT_START_COL.getName(), DatabaseMetadata.STMT_START_COL.getName());
		entry.put(DatabaseMetadata.STMT_END_COL.getName(), DatabaseMetadata.STMT_END_COL.getName());
		entry.put("incontext_prefix", USING);
		entry.put("in context value when is first used entry", " ");
		entries.add(entry);
		programOrDDCLGroupFilterEntry.addFilterEntry(entry);
	}
}
