package com.ez.analysis.mainframe.usage.model.validation;

import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Defines a Integer value Validator that checks that the value is inside an allowed range. The range
 * limits are obtained from preference store.
 */
public class IntRangePreferenceValidator extends IntRangeValidator {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * This is the key for the preference store. This key will give the integer lower limit of the
   * allowed range.
   */
  private String lowestKey;

  /**
   * This is the key for the preference store. This key will give the integer higher limit of the
   * allowed range.
   */
  private String highestKey;

  /**
   * default ctor.
   * 
   * @param defaultValue default value
   * @param lowestKey for the preference store
   * @param lowestValue default lowerValue
   * @param highestKey for the preference store
   * @param highestValue default upper value
   */
  public IntRangePreferenceValidator(Integer defaultValue, String lowestKey, Integer lowestValue,
      String highestKey, Integer highestValue) {
    super(defaultValue, lowestValue, highestValue);
    this.lowestKey = lowestKey;
    this.highestKey = highestKey;
  }

  /**
   * The limit is read from the preference store on every call, so a changed preference takes
   * effect without building a new validator.
   */
  @Override
  protected Integer getLow() {
    Integer lo = super.getLow();
    IPreferenceStore store = PreferencesUtils.getPreferenceStore();
    // With a null key the constructor's lowestValue is used as it stands, and the preference store
    // is not consulted.
    if (this.lowestKey != null) {
      lo = store.getInt(this.lowestKey);
      Integer dv = getDefault();
      // The default value must always be in range, so a stored lower limit above the default is
      // pulled down to it. For example, stored 10 and default 5 gives a low of 5.
      if (dv < lo) {
        lo = dv;
      }
    }
    return lo;
  }

  @Override
  protected Integer getHigh() {
    Integer hi = super.getHigh();
    IPreferenceStore store = PreferencesUtils.getPreferenceStore();
    if (this.highestKey != null) {
      // A missing preference key makes getInt return 0, so without the next check the range could
      // shrink to nothing.
      hi = store.getInt(this.highestKey);
      Integer dv = getDefault();
      // The range is widened so that the default always passes. For example, stored 20 and default
      // 50 gives a high of 50.
      if (dv > hi) {
        hi = dv;
      }
    }
    return hi;
  }


}
