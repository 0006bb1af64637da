// Stand-in for the host client's EZSCLProgram: an SCL program or procedure as input.
package com.ez.internal.analysis.config.inputs;

public class EZSCLProgram extends EZSourceProgram {
	private static final long serialVersionUID = 1L;
}
