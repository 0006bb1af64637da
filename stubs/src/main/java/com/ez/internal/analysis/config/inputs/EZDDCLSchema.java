// Stand-in for the host client's EZDDCLSchema: a DDCL schema element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLSchema extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
