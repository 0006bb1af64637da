// Stand-in for the host client's EZSourceFile: a file (physical or logical name) as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceFile extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
