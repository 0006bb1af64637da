/*
 * Usage state for the data-set-in-job analysis; its id is the same batch usage id that
 * DsInJobUsageAnalysis reports.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  @Override
  public String getId() {
    return "com.ez.analysis.mainframe.usage.batch";
  }
}
