package com.ez.analysis.mainframe.usage.model.validation;

/**
 * Defines a Integer value Validator that checks that the value can be converted to Integer.
 * 
 */
public class IntValidator extends Validator<Integer> {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * default ctor.
   * 
   * @param defaultValue default value
   */
  public IntValidator(Integer defaultValue) {
    super(defaultValue);
  }

  /**
   * Returns true if <code>i</code> is not null.
   */
  @Override
  public boolean isValid(Integer i) {
    if (i != null) {
      return true;
    }
    return false;
  }

  @Override
  public Integer convert(String representation) {
    // Returns null both for null input and for text that is not a decimal integer, such as "12a"
    // or "9999999999", which is past the int range. isValid then rejects it.
    Integer res = null;
    try {
      if (representation != null) {
        // parseInt does not trim whitespace, so " 5" fails and ends up as the default.
        res = Integer.parseInt(representation);
      }
    } catch (NumberFormatException e) {
      // ignored, the res stays null
    }
    return res;
  }
}
