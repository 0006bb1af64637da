// Stand-in for the host client's EZAsmCSECTProgram: an Assembler CSECT (its program segment names its ancestor program).
package com.ez.internal.analysis.config.inputs;

public class EZAsmCSECTProgram extends EZSourceProgram {
	private static final long serialVersionUID = 1L;
}
