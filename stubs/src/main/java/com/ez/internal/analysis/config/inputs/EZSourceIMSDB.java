// Stand-in for the host client's EZSourceIMSDB: an IMS resource (database or terminal) as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceIMSDB extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
