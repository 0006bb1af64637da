package com.ez.analysis.mainframe.usage.model;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.validation.IdentityValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.HashMap;
import java.util.Map;

public class FilterEntry {
   
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n© Copyright IBM Corp. 2003, 2024.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	public static final String CAN_MODIFY_KEY = "canModify";
	public static final String TEST_AT_FILTER_ACTION = "testAtFilterAction";
	public static final String NAME = "filterEntryName";
	public static final String ENTRY_IS_COMBO = "entry has button and a drop-down list of values";
	public static final String ENTRY_COMBO_VALUE = "value from combo";
	public static final String ENTRY_IS_DIALOG_TEXT = "entry is a text field and opens a dialog for the list of values";
	public static final String ENTRY_DIALOG_TEXT_VALUE = "value from a dialog of a text";
	public static final String PARAMETER_NAME_KEY = "DynamicProcParamName";
	public static final String PARAMETER_NAME_SECOND_KEY = "DynamicProcParamNameSecond";
	public static final String TEMP_TABLE_VALUES_KEY = "TempTableValues";
	public static final String TEMP_TABLE_VALUES_SECOND_KEY = "TempTableValuesSecond";
	public static final String TEMP_TABLE_NAME_KEY = "TempTableName";
	public static final String TEMP_TABLE_NAME_SECOND_KEY = "TempTableNameSecond";
	public static final String SEARCH_ALIASES = "must search aliases";
	public static final String FIXED_POSITION_IN_TABLE = "Fixed.position";

	/**
	 * These names come from the message bundle, so data keys and canModify keys depend on the
	 * active locale's strings.
	 */
	public static final String ATTR_USE = Messages.getString(FilterEntry.class, "use.attribute.name");
	public static final String ATTR_NAME = Messages.getString(FilterEntry.class, "name.attribute.name");
	public static final String ATTR_FILTER = Messages.getString(FilterEntry.class, "filter.attribute.name");
	public static final String ATTR_LIMIT = Messages.getString(FilterEntry.class, "limit.attribute.name");
	public static final int USE = 0;
	public static final int DISPLAY_NAME = 1;
	public static final int FILTER = 2;
	public static final int LIMIT = 3;
	/**
	 * Indexes USE, DISPLAY_NAME, FILTER and LIMIT address this array and entryValidators alike, so
	 * they must stay 0 to 3 and the array length must stay 4.
	 */
	public static final String[] ENTRY_ATTRIBUTES = new String[4];
	static {
		ENTRY_ATTRIBUTES[USE] = ATTR_USE;
		ENTRY_ATTRIBUTES[DISPLAY_NAME] = ATTR_NAME;
		ENTRY_ATTRIBUTES[FILTER] = ATTR_FILTER;
		ENTRY_ATTRIBUTES[LIMIT] = ATTR_LIMIT;
	}

	/**
	 * the group filter entry to which this filter entry belongs, null if this entry does not belong to a group
	 */
	protected GroupFilterEntry groupFilterEntry;
	
	/**
	 * Holds both the attribute values keyed by their localized names and the extra flags keyed by
	 * the constants above; values may be null, which get() turns into "".
	 */
	private Map<String, String> data;
	/**
	 * One validator per attribute index, parallel to ENTRY_ATTRIBUTES; setValidator replaces a
	 * slot without bounds checks, so the index must be 0 to 3.
	 */
	public Validator[] entryValidators;

	/**
	 * Every entry starts in use, with an empty filter when no pattern is given, and a null limit
	 * when none is given; type must not be null.
	 */
	public FilterEntry(ResultElementType type, String defaultPattern, Integer defaultLimit) {
		// by default, the values are identity strings
		Validator<String> id = new IdentityValidator();
		entryValidators = new Validator[ENTRY_ATTRIBUTES.length];
		for (int i = 0; i < ENTRY_ATTRIBUTES.length; i++) {
			entryValidators[i] = id;
		}
		data = new HashMap<String, String>();
		data.put(ENTRY_ATTRIBUTES[USE], Boolean.toString(true));
		String paramName = type.name();
		// by default, the display name is the display name of the element type
		String paramDisplayName = type.getDisplayName();
		data.put(ENTRY_ATTRIBUTES[DISPLAY_NAME], paramDisplayName);
		data.put(ENTRY_ATTRIBUTES[FILTER], (defaultPattern == null ? "" : defaultPattern));
		if (defaultLimit != null) {
			data.put(ENTRY_ATTRIBUTES[LIMIT], defaultLimit.toString());
		} else {
			// The key is stored with a null value so the limit attribute exists but displays as
			// "*" and reads as "" through get().
			data.put(ENTRY_ATTRIBUTES[LIMIT], null);
		}

		// The element type's enum name is kept apart from the display name, so renaming the
		// display attribute does not change it.
		data.put(NAME, paramName);
	}

	/**
	 * Never returns null: absent keys and null values both come back as "".
	 */
	public String get(String key) {
		String r = data.get(key);
		if (r == null) {
			r = "";
		}
		return r;
	}

	public void put(String key, String val) {
		data.put(key, val);
	}

	/**
	 * @param index
	 * @return the internal value for attribute index <i>index</i>. This is a String when calling {@link Validator#getValueFor(String)}
	 *         with the internal String representation of this attribute val
	 */
	public String getValidAttribute(int index) {
		// Reads the raw map value, so a null limit is passed to the validator as null rather than
		// "".
		String value = data.get(ENTRY_ATTRIBUTES[index]);
		return getValidValue(index, value);
	}

	/**
	 * @param index
	 * @param valRep
	 *           , the String representation of the attribute at position <i>index</i> to validate an retrieve
	 * @return the internal value for attribute index <i>index</i> given its string representation.
	 */
	public String getValidValue(int index, String valRep) {
		Object valueFor = entryValidators[index].getValueFor(valRep);
		// A null from the validator stays null instead of becoming the text "null".
		return (valueFor != null ? valueFor.toString() : null);
	}

	/**
	 * Returns -1 for an unknown name; canModify and testAtFilterAction treat -1 as false.
	 */
	public int getPropertyIndex(String propertyName) {
	  int result = -1;
	  for (int i = 0; i < ENTRY_ATTRIBUTES.length; i++) {
      if (ENTRY_ATTRIBUTES[i].equals(propertyName)) {
        result = i;
        break;
      }
    }
	  
	  return result;
	}
	/**
	 * Modify the current validator a the given index with the newValidator argument.
	 * 
	 * @param category
	 *           , the validator's category to modify
	 * @param newValidator
	 *           - the new validator
	 */
	public void setValidator(int category, Validator newValidator) {
		entryValidators[category] = newValidator;
	}

	/**
	 * toString method returns the content of this object in a formated way. The objects have this format
	 * <i>Name(filter; limit)</i>.
	 */
	@Override
	public String toString() {
		return toDisplay(true);
	}

	/**
	 * Shows only FILTER and LIMIT, and only the modifiable ones; LIMIT is also left out when
	 * enableLimits is false. Example: name "Program", filter "ABC", limit null gives "Program(ABC;
	 * *)".
	 */
	public String toDisplay(boolean enableLimits) {

		StringBuilder sBuilder = new StringBuilder();

		String filterCategoryName = data.get(ENTRY_ATTRIBUTES[DISPLAY_NAME]);
		sBuilder.append(filterCategoryName);
		sBuilder.append("(");
		// skip the use flag (0) and the display name (1)
		for (int i = FILTER; i < ENTRY_ATTRIBUTES.length; i++) {
			if (canModify(i) && !(ATTR_LIMIT.equals(ENTRY_ATTRIBUTES[i]) && !enableLimits)) {
				String filterAttributeValue = data.get(ENTRY_ATTRIBUTES[i]);
				if (filterAttributeValue != null && filterAttributeValue.length() > 0) {
					// display only the first 17 characters of long values and add "..." in the end
					if (filterAttributeValue.length() > 20) {
						// Values over 20 characters become 17 characters plus "...", so the shown
						// text is at most 20 characters.
						filterAttributeValue = filterAttributeValue.substring(0, 17).concat("...");
					}
					sBuilder.append(filterAttributeValue);
				} else {
					// if the filter is null or "", replace the missing value with "*"
					sBuilder.append("*");
				}
				sBuilder.append("; ");
			}
		}
		// remove the last "; "
		if (sBuilder.toString().endsWith("; ")) {
			sBuilder.delete(sBuilder.length() - 2, sBuilder.length());
		}
		sBuilder.append(")");
		return sBuilder.toString();
	}

	public boolean isEntryInUse() {
		return (Boolean.toString(true)).equals(getValidAttribute(USE));
	}

	/**
	 * 
	 * @param idx
	 *           the index of the current property in ENTRY_ATTRIBUTES array
	 * @return false if the specified property is marked as not modifiable or if the index is negative, true otherwise
	 */
	public boolean canModify(int idx) {
		if (idx >= 0) {
			String canModify = get(CAN_MODIFY_KEY + ENTRY_ATTRIBUTES[idx]);
			// A missing flag counts as modifiable; only a stored value other than "true", ignoring
			// case, disables it.
			if (canModify.equals("") || Boolean.parseBoolean(canModify)) {
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}

	/**
	 * 
	 * @param propertyName
	 * @return false if the property with that name is marked as not modifiable or is unknown, true otherwise
	 */
	public boolean canModify(String propertyName) {
		return canModify(getPropertyIndex(propertyName));
	}
	
	/**
	 * 
	 * @param idx
	 *           the index of the current property in ENTRY_ATTRIBUTES array. A negative index returns false
	 * @return false if the specified property is marked as not tested at filter action or if the index is negative,
	 *         true otherwise
	 */
	public boolean testAtFilterAction(int idx) {
		if (idx >= 0) {
			String canModify = get(TEST_AT_FILTER_ACTION + ENTRY_ATTRIBUTES[idx]);
			// Same default as canModify: absent means tested, and any stored non-"true" value
			// means not tested.
			if (canModify.equals("") || Boolean.parseBoolean(canModify)) {
				return true;
			} else {
				return false;
			}
		} else
			return false;
	}

	/**
	 * 
	 * @param propertyName
	 * @return false if the property with that name is marked as not tested at filter action or is unknown, true otherwise
	 */
	public boolean testAtFilterAction(String propertyName) {
		return testAtFilterAction(getPropertyIndex(propertyName));
	}

	public GroupFilterEntry getGroupFilterEntry() {
		return groupFilterEntry;
	}

	public boolean isComboEntry() {
		Object isCombo = get(ENTRY_IS_COMBO);
		// get never returns null, so only the exact lowercase string "true" makes this a combo
		// entry.
		if (isCombo != null && Boolean.TRUE.toString().equals(isCombo)) {
			return true;
		}
		return false;
	}

	public boolean isDialogTextEntry() {
		Object isDialogText = get(ENTRY_IS_DIALOG_TEXT);
		if (isDialogText != null && Boolean.TRUE.toString().equals(isDialogText)) {
			return true;
		}
		return false;
	}

	public String getComboValue() {
		return get(ENTRY_COMBO_VALUE);
	}

	public String getDialogTextValue() {
		String ret = get(ENTRY_DIALOG_TEXT_VALUE);
		// The editor's default all-statements value is reported as "", which callers treat as no
		// restriction.
		if (StmtDialogTextCellEditor.DEFAULT_ALLSTMT.equals(ret)) {
			ret = "";
		}
		return ret;
	}

	public boolean mustSolveAliases() {
		return (Boolean.toString(true)).equals(get(SEARCH_ALIASES));
	}

	/**
	 * Temp tables are used exactly when aliases must be solved; both read the same flag.
	 */
	public boolean useTempTable() {
		return mustSolveAliases();
	}

}
