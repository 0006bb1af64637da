package com.ez.analysis.mainframe.usage.model.validation;

/**
 * Defines a Integer value Validator that checks that the value is within the allowed range.
 * 
 */
public class IntRangeValidator extends IntValidator {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** Lower limit for the allowed range. */
  protected Integer lo;
  /** Upper limit for the allowed range. */
  protected Integer hi;

  /**
   * default ctor.
   * 
   * @param defaultValue default value
   * @param lowestValue lower limit of the allowed range
   * @param highestValue upper limit of the allowed range
   */
  public IntRangeValidator(Integer defaultValue, Integer lowestValue, Integer highestValue) {
    super(defaultValue);
    this.lo = lowestValue;
    this.hi = highestValue;
  }

  /**
   * Subclasses override these getters so the limits can be computed on each call; isValid calls
   * the getters rather than reading lo and hi directly.
   */
  protected Integer getLow() {
    return lo;
  }

  protected Integer getHigh() {
    return hi;
  }

  /**
   * Returns true if <code>i</code> is not null and is within the inclusive range given by
   * <code>getLow()</code> and <code>getHigh()</code>.
   */
  @Override
  public boolean isValid(Integer i) {
    // super.isValid must run first so a null is rejected before unboxing; reordering would throw
    // NullPointerException. A null from getLow or getHigh also throws here.
    if (super.isValid(i) && getLow() <= i && i <= getHigh()) {
      return true;
    }
    return false;
  }
}
