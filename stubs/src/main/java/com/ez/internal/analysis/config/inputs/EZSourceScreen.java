// Stand-in for the host client's EZSourceScreen: a screen as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceScreen extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
