// Stand-in for the host client's EZAMNode: a DDCL element as input (its entity holds an EZSourceDDCLElementIDSg).
package com.ez.internal.analysis.config.inputs;

public class EZAMNode extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
