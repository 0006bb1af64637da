// Stand-in for the host client's EZCobolProgram: a Cobol program as input.
package com.ez.internal.analysis.config.inputs;

public class EZCobolProgram extends EZSourceProgram {
	private static final long serialVersionUID = 1L;
}
