// Stand-in for the host client's EZSourceIMSDBSegment: an IMS database segment as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceIMSDBSegment extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
