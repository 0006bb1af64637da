// Stand-in for the host client's EZSourceVariable: a program variable as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceVariable extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
