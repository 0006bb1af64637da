// Stand-in for the host client's ControlmApplication: a Control-M application as input.
package com.ez.internal.analysis.config.inputs;

public class ControlmApplication extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
