package com.ez.analysis.mainframe.usage.natural;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * Declares a new state for defining filters specific to Natural usage
 */
public class State extends UsageStateAdapter {

	@Override
	public String getId() {
		// Shares the descriptor's id, so this state is bound to the Natural usage filters.
		return NaturalDescriptor.MAINFRAME_NATURAL_USAGE;
	}


}
