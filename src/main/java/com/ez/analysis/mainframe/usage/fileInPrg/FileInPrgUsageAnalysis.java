/*
 * Ties the file-in-program usage analysis to the FILE_USAGE_ACTION analysis type and to the id
 * "com.ez.analysis.mainframe.usage.files". State.getId in this package returns the same id.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileInPrgUsageAnalysis extends AbstractUsageAnalysis
{

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";

  private static final Logger L = LoggerFactory.getLogger(FileInPrgUsageAnalysis.class);
    
    protected AnalysisType getAnalysisType()
  {
    return AnalysisType.FILE_USAGE_ACTION;
  }

  @Override
  protected String getUsageAnalysisId()
  {
    // Keep this id equal to the one State.getId returns.
    return "com.ez.analysis.mainframe.usage.files";
  }

}
