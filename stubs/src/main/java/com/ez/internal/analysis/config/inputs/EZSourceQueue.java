// Stand-in for the host client's EZSourceQueue: an MQ queue as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceQueue extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
