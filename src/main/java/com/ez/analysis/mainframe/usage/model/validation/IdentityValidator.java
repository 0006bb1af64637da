/*
 * Handles string settings that need no conversion. convert passes the text through unchanged, and
 * isValid rejects only null. As a result, getValueFor returns the constructor's default only when
 * it is given null.
 */
package com.ez.analysis.mainframe.usage.model.validation;

public class IdentityValidator extends Validator<String> {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * default ctor.
   */
  public IdentityValidator() {
    super("");
  }

  /**
   * Returns true if <code>i</code> not null.
   */
  @Override
  public boolean isValid(String i) {
    if (i != null) {
      return true;
    }
    return false;
  }

  /**
   * No parsing happens here, so any non-null string reaches isValid exactly as given.
   */
  @Override
  public String convert(String representation) {
    return representation;
  }

}
