// Stand-in for the host client's EZSourceQueueManager: an MQ queue manager as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceQueueManager extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
