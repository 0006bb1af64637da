// Stand-in for the host client's EZDDCLScreen: a DDCL screen element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLScreen extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
