package com.ez.analysis.mainframe.usage.model.validation;

/**
 * Defines a value Validator. Can be used to test against an allowed range of values or some
 * specific rule.
 * 
 */
public abstract class Validator<T> {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** The default result. */
  protected T defaultValue;

  /**
   * Constructor.
   * 
   * @param defaultValue default value
   */
  public Validator(T defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Returns true if the aValue is within allowed values.
   * 
   * @param aValue
   * @return true if the aValue is accepted.
   */
  public abstract boolean isValid(T aValue);

  /**
   * Converts the String representation to eventual validator type.
   * 
   * @param representation
   * @return converted value
   */
  public abstract T convert(String representation);

  /**
   * <code>getValueFor(String)</code> converts the String representation and returns it if the
   * converted value passes <code>isValid(T)</code>. If the converted value is not valid then the
   * <code>getDefault()</code> value is returned.
   * 
   * @param aValue
   * @return the converted value, or the default value if it is not valid
   */
  public T getValueFor(String aValue) {
    // The conversion result may be null; each isValid must accept null without throwing, because
    // the default is returned instead of an invalid value.
    T cv = convert(aValue);
    if (isValid(cv)) {
      return cv;
    } else {
      // The default is returned without being checked by isValid.
      return defaultValue;
    }
  }

  /**
   * Returns the default value.
   * 
   * @return default value.
   */
  public T getDefault() {
    return defaultValue;
  }
}
