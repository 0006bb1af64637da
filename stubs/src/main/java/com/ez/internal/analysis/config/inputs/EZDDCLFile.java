// Stand-in for the host client's EZDDCLFile: a DDCL file element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLFile extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
