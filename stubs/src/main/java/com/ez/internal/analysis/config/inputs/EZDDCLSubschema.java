// Stand-in for the host client's EZDDCLSubschema: a DDCL subschema element as input.
package com.ez.internal.analysis.config.inputs;

public class EZDDCLSubschema extends EZAMNode {
	private static final long serialVersionUID = 1L;
}
