/*
 * Restricts which inputs the PL1 usage analysis accepts.
 */
package com.ez.analysis.mainframe.usage.pl1;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

/**
 * Filter for PL1 Usage Analysis.
 */
public class PL1AnalysisFilter extends UsageAnalysisFilter {

  static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$


  @Override
  protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
    // An input is accepted exactly when the inherited isPrgInProject check holds for it against
    // the collection of all inputs; no PL1-specific test is added here.
    return isPrgInProject(inpObj, inputs);
  }
}
