/*
 * Builds the two filter entries of the DDCL usage view, in order. The first is a type-category
 * drop-down preset from the inputs or set to "any". The second is the element-name entry with a
 * validated limit, its stored-procedure parameter name and the result columns it carries. The
 * descriptor passes defaultPatterns, which is null when no pattern came from the inputs.
 */
package com.ez.analysis.mainframe.usage.ddcl;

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
 * Define the filter that will apply to DDCL result
 * 
 *
 */
public class DDCLFilter extends FilterData {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
  /**
   * Default row limit for element names, also used as the validator's default.
   */
  private static final int DEFAULT_LIMIT_VALUE = 50;

  public DDCLFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
	    this.canSkipFilterEntry = false;
	    int defLimitVal = DEFAULT_LIMIT_VALUE;
	    // preferences for limit for element names -> "DDCLInventoryElemLimit"
	    Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "DDCLInventoryElemLimit",0);
	    entries = new ArrayList<FilterEntry>();
	    FilterEntry e;

	    // Reading the filter string below relies on makeFilterEntry leaving it non-null, and empty
	    // when no category pattern was given.
	    e = makeFilterEntry(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY, defaultPatterns, defLimitVal);
	    // The category entry's limit cannot be edited.
	    e.put("canModify".concat(FilterEntry.ATTR_LIMIT), Boolean.toString(false)); // can't modify the Limit field
	    // Slot 3 is the attribute the name entry validates as its limit; here it is cleared.
	    e.put(FilterEntry.ENTRY_ATTRIBUTES[3], null);
	    e.put("incontext", "  ");
	    e.put("entry has button and a drop-down list of values", Boolean.toString(true));
	    String defComboValue = (String) e.get(FilterEntry.ATTR_FILTER);
	    // Empty means the inputs did not share a single known type. The combo then gets "any",
	    // which the where clause treats as no restriction, and shows the localized text.
	    // Otherwise, for inputs that are all type 3, the filter shows that type's name and the
	    // combo value is "3".
	    if (defComboValue.isEmpty()) {
	    	// "all types" is default value
	    	e.put("value from combo", "any");
	    	e.put(FilterEntry.ATTR_FILTER, Messages.getString(DDCLFilter.class, "any.text"));
	    } else {
	    	// Safe to read only because the descriptor sets DDCL_ELEMENT_TYPE_ID together with the
	    	// category pattern.
	    	e.put("value from combo", defaultPatterns.get(ResultElementType.DDCL_ELEMENT_TYPE_ID).toString());
	    }
	    entries.add(e);
	    // The name entry is added second, after the category entry.
	    e = makeFilterEntry(ResultElementType.DDCL_ELEMENT_NAME, defaultPatterns,defLimitVal);
	    // Index 3 is the Limit field, validated against the preference range.
	    e.setValidator(3, limitValidator); //Limit field
	      
	    // Binds this entry to the @ddclElemName parameter declared in
	    // DDCLDescriptor.getStoredProcedureParam.
	    e.put("DynamicProcParamName", "@ddclElemName");
	      
	    // Each column name is mapped to itself, listing the columns that this entry's results
	    // carry.
	    e.put(DatabaseMetadata.DDCL_ELEM_NAME.getName(), DatabaseMetadata.DDCL_ELEM_NAME.getName());
	    e.put(DatabaseMetadata.DDCL_ELEM_ID.getName(), DatabaseMetadata.DDCL_ELEM_ID.getName());
	    e.put(DatabaseMetadata.DDCL_CREATE_DATE.getName(), DatabaseMetadata.DDCL_CREATE_DATE.getName());
	    e.put(DatabaseMetadata.DDCL_UPDATE_DATE.getName(), DatabaseMetadata.DDCL_UPDATE_DATE.getName());
	    e.put(DatabaseMetadata.DDCL_PATH.getName(), DatabaseMetadata.DDCL_PATH.getName());
	    e.put(DatabaseMetadata.DDCL_START_ROW.getName(), DatabaseMetadata.DDCL_START_ROW.getName());
	    e.put(DatabaseMetadata.DDCL_END_ROW.getName(), DatabaseMetadata.DDCL_END_ROW.getName());
	    e.put(DatabaseMetadata.DDCL_START_COL.getName(), DatabaseMetadata.DDCL_START_COL.getName());
	    e.put(DatabaseMetadata.DDCL_END_COL.getName(), DatabaseMetadata.DDCL_END_COL.getName());
	    e.put(DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION.getName(), DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION.getName());
	    e.put(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_NAME.getName(), DatabaseMetadata.DDCL_PROPERTY_NAME.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_ID.getName(), DatabaseMetadata.DDCL_PROPERTY_ID.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_PATH.getName(), DatabaseMetadata.DDCL_PROPERTY_PATH.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName(), DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName(), DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_START_COL.getName(), DatabaseMetadata.DDCL_PROPERTY_START_COL.getName());
	    e.put(DatabaseMetadata.DDCL_PROPERTY_END_COL.getName(), DatabaseMetadata.DDCL_PROPERTY_END_COL.getName());
	    e.put(DatabaseMetadata.DDCL_ELEM_IS_IDMSX.getName(), DatabaseMetadata.DDCL_ELEM_IS_IDMSX.getName());
	    
	    e.put("incontext", Messages.getString(DDCLFilter.class, "inContext.project.label"));
	    entries.add(e);

  }

}
