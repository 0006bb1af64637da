/*
 * Limits the files-in-DDCL usage analysis to EZAMNode inputs. The decision depends only on the
 * candidate object; the rest of the input collection is not consulted.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZAMNode;

import java.util.Collection;

public class FilesInDDCLAnalysisFilter extends UsageAnalysisFilter
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";
  
  @Override
  protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs)
  {
    // accept only EZAMNode inputs
    return inpObj instanceof EZAMNode;
  }
}
