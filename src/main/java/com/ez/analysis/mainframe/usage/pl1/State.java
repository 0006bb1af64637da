/*
 * Usage state for the PL1 analysis, told apart from other states only by its id.
 */
package com.ez.analysis.mainframe.usage.pl1;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State for PL1 Usage Analysis action usage descriptor.
 * 
 */
public class State extends UsageStateAdapter {
  static public final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor Ltd.\n" + //$NON-NLS-1$
    "5737-B16\n" + //$NON-NLS-1$
    "© Copyright Sample Vendor Ltd. 2003, 2016.\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.\n\n"; //$NON-NLS-1$
  
  @Override
  public String getId() {
    // Reads the descriptor's constant rather than a literal, so this id always matches
    // PL1Descriptor.getId.
    return PL1Descriptor.MAINFRAME_PL1_USAGE;
  }
}
