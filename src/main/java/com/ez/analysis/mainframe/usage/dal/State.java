/*
 * Persistent DAL filter state. It is identified by the same DAL usage id as DALDescriptor, and all
 * other behavior comes from UsageStateAdapter.
 */
package com.ez.analysis.mainframe.usage.dal;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * A persistent state of DAL filters.
 */
public class State extends UsageStateAdapter
{
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 

  
  /** {@inheritDoc} */
  @Override
  public String getId()
  {
    // Returns the descriptor's id constant, not a string of its own.
    return DALDescriptor.MAINFRAME_DAL_USAGE;
  }

}
