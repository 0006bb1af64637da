// Stand-in for the host client's ControlmJobObjectType: a Control-M job as input.
package com.ez.internal.analysis.config.inputs;

public class ControlmJobObjectType extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
