// Stand-in for the host client's EZSourceIDMSRecord: an IDMS record as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceIDMSRecord extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
