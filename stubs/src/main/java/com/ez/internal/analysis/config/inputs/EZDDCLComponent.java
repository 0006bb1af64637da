// Stand-in for the host client's EZDDCLComponent: a DDCL component element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLComponent extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
