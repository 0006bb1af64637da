// Stand-in for the host client's EZSourceDDName: a DD name as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceDDName extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
