// Stand-in for the host client's EZSourceIMSDBField: an IMS database field as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceIMSDBField extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
