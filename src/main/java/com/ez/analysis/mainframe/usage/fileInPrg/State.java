/*
 * Identifies the saved state of the file-in-program usage analysis by the same id that
 * FileInPrgUsageAnalysis reports.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

public class State extends UsageStateAdapter
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";
  
  @Override
  public String getId()
  {
    return "com.ez.analysis.mainframe.usage.files";
  }
}
