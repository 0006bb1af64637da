// Stand-in for the host client's EZDDCLDialogue: a DDCL dialogue element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLDialogue extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
