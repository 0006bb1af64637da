package com.ez.analysis.mainframe.usage.mq;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * Declares a new state for defining filters specific to MQ usage
 */
public class State extends UsageStateAdapter {

	@Override
	public String getId() {
		// This id is a literal rather than a shared constant, so it must be kept in step by hand
		// with whatever descriptor looks the MQ state up by id.
		return "com.ez.analysis.mainframe.usage.mq";
	}
}
