// Stand-in for the host client's EZDDCLExchange: a DDCL exchange element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLExchange extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
