// Stand-in for the host client's EZSourceIDMSSet: an IDMS set as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceIDMSSet extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
