package com.ez.analysis.mainframe.usage.naturalvar;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * Declares a new state for defining filters specific to NATURAL variables usage
 */
public class State extends UsageStateAdapter {
   @Override
   public String getId() {
      // Must equal the descriptor id for these Natural variable filters to apply.
      return NaturalVarDescriptor.MAINFRAME_NATURAL_VAR_USAGE;
   }
}
