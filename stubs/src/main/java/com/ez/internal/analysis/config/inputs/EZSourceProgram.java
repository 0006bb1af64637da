// Stand-in for the host client's EZSourceProgram: a program as input (its entity holds an EZSourceProgramIDSg).
package com.ez.internal.analysis.config.inputs;

public class EZSourceProgram extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
