/*
 * Accepts an analysis input only when it is a data set, a program or a DD name. Any other object,
 * including null (instanceof is false for null), is rejected. The surrounding collection of inputs
 * is not consulted.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceDDName;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceProgram;

import java.util.Collection;

/**
 *         Filter for analysis inputs.
 */
public class DSInPrgAnalysisFilter extends UsageAnalysisFilter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  @Override
  protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
    if (! (inpObj instanceof EZSourceDataset) && ! (inpObj instanceof EZSourceProgram) && ! (inpObj instanceof EZSourceDDName)) {
      return false;
    }
    return true;
  }
}
