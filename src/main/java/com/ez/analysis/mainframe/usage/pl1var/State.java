/*
 * Holds usage state for the PL1 variable analysis. The descriptor creates one on each
 * createNewState call, and it reports the package's shared usage id.
 */
package com.ez.analysis.mainframe.usage.pl1var;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * the state for pl1 variable usage
 */
public class State extends UsageStateAdapter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software Ltd.\n5737-B16\n\u00a9 Copyright Sample Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

  @Override
  public String getId() {
    return PL1VarDescriptor.MAINFRAME_PL1_VAR_USAGE;
  }

}
