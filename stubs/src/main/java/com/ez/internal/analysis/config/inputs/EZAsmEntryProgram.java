// Stand-in for the host client's EZAsmEntryProgram: an Assembler ENTRY (its program segment names its ancestor program).
package com.ez.internal.analysis.config.inputs;

public class EZAsmEntryProgram extends EZSourceProgram {
	private static final long serialVersionUID = 1L;
}
