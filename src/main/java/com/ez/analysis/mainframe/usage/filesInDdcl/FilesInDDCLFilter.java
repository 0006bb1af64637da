/*
 * Builds the filter definition for the Files in DDCL usage analysis as two filter entries. The
 * first covers DDCL element files and the second covers DDCL elements. Each entry gets a procedure
 * parameter name, its own integer range validator in slot 3 and a set of database metadata column
 * names. The entries are added in that order, so the file entry sits at position 0 and the element
 * entry at position 1. Both entries start from the same limit of 50, and the constructor is the
 * only place the list is filled.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filter structure for Files In DDCL;
 */
public class FilesInDDCLFilter extends FilterData {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00a9 Copyright Examplesoft Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";
	
	private static final int DEFAULT_LIMIT_VALUE = 50;

	public FilesInDDCLFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		super();
		
		// Local copy of the default limit, passed to makeFilterEntry for both entries.
		int defaultLimitValue = DEFAULT_LIMIT_VALUE;
		// Inherited flag, set to false before any entry is built.
		canSkipFilterEntry = false;
		
		// The validator is keyed by the preference name "DDCLElemFileLimit" with a default of 50.
		// A separate instance is created for the element entry so that each entry has its own
		// preference key.
		Validator<Integer> limitValidator = new IntRangePreferenceValidator(
				DEFAULT_LIMIT_VALUE, null, 0, "DDCLElemFileLimit", 0);
		
		// Assigns a fresh list, so after the constructor the list holds exactly the two entries
		// added below, whatever super() left in the field.
		entries = new ArrayList<FilterEntry>();

		FilterEntry e;
		// 1. add DDCL element file filter entry
		e = makeFilterEntry(ResultElementType.DDCL_ELEMENT_FILE_NAME, defaultPatterns, defaultLimitValue);
		// Stores the procedure parameter name "@ddclElemFileName" under the key
		// DynamicProcParamName, which differs from the "@ddclElemName" used by the element entry.
		e.put("DynamicProcParamName", "@ddclElemFileName");
		// index 3 holds the limit validator
		e.setValidator(3, limitValidator);
		// Each metadata column name is stored as both key and value, so a lookup by a column's
		// name returns that same name.
		e.put(DatabaseMetadata.DDCL_ELEM_FILE_NAME.getName(), DatabaseMetadata.DDCL_ELEM_FILE_NAME.getName());
		e.put(DatabaseMetadata.DDCL_ELEM_FILE_ID.getName(), DatabaseMetadata.DDCL_ELEM_FILE_ID.getName());
		e.put(DatabaseMetadata.DDCL_ELEMENT_FILE_START_ROW.getName(), DatabaseMetadata.DDCL_ELEMENT_FILE_START_ROW.getName());
		e.put(DatabaseMetadata.DDCL_ELEMENT_FILE_END_ROW.getName(), DatabaseMetadata.DDCL_ELEMENT_FILE_END_ROW.getName());
		e.put(DatabaseMetadata.DDCL_ELEMENT_FILE_START_COL.getName(), DatabaseMetadata.DDCL_ELEMENT_FILE_START_COL.getName());
		e.put(DatabaseMetadata.DDCL_ELEMENT_FILE_END_COL.getName(), DatabaseMetadata.DDCL_ELEMENT_FILE_END_COL.getName());
		e.put(DatabaseMetadata.DDCL_FILE_PATH.getName(), DatabaseMetadata.DDCL_FILE_PATH.getName());
				
		entries.add(e);
		
		// 2. add DDCL member filter entry
		limitValidator = new IntRangePreferenceValidator(
				DEFAULT_LIMIT_VALUE, null, 0, "DDCLElemLimit", 0);
		
		// Same shape as the file entry. It uses the element name type, its own "DDCLElemLimit"
		// validator and the element, type, position, path and property columns.
		e = makeFilterEntry(ResultElementType.DDCL_ELEMENT_NAME, defaultPatterns, defaultLimitValue);
		e.put("DynamicProcParamName", "@ddclElemName");
		// Uses slot 3, the same slot as the file entry, with the newly created validator rather
		// than the file entry's one.
		e.setValidator(3, limitValidator);
		e.put(DatabaseMetadata.DDCL_ELEM_NAME.getName(), DatabaseMetadata.DDCL_ELEM_NAME.getName());
		e.put(DatabaseMetadata.DDCL_ELEM_ID.getName(), DatabaseMetadata.DDCL_ELEM_ID.getName());
		e.put(DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION.getName(), DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION.getName());
		e.put(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName());
		e.put(DatabaseMetadata.DDCL_START_ROW.getName(), DatabaseMetadata.DDCL_START_ROW.getName());
		e.put(DatabaseMetadata.DDCL_END_ROW.getName(), DatabaseMetadata.DDCL_END_ROW.getName());
		e.put(DatabaseMetadata.DDCL_START_COL.getName(), DatabaseMetadata.DDCL_START_COL.getName());
		e.put(DatabaseMetadata.DDCL_END_COL.getName(), DatabaseMetadata.DDCL_END_COL.getName());
		e.put(DatabaseMetadata.DDCL_PATH.getName(), DatabaseMetadata.DDCL_PATH.getName());
		// The property columns are mapped only on this entry and not on the file entry.
		e.put(DatabaseMetadata.DDCL_PROPERTY_NAME.getName(), DatabaseMetadata.DDCL_PROPERTY_NAME.getName());
		e.put(DatabaseMetadata.DDCL_PROPERTY_ID.getName(), DatabaseMetadata.DDCL_PROPERTY_ID.getName());
		e.put(DatabaseMetadata.DDCL_PROPERTY_PATH.getName(), DatabaseMetadata.DDCL_PROPERTY_PATH.getName());
		e.put(DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName(), DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName());
		e.put(DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName(), DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName());
		e.put(DatabaseMetadata.DDCL_PROPERTY_START_COL.getName(), DatabaseMetadata.DDCL_PROPERTY_START_COL.getName());
		e.put(DatabaseMetadata.DDCL_PROPERTY_END_COL.getName(), DatabaseMetadata.DDCL_PROPERTY_END_COL.getName());
		
		entries.add(e);
	}

}
