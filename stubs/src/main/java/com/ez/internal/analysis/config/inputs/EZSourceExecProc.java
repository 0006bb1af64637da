// Stand-in for the host client's EZSourceExecProc: a JCL procedure executed in a step, as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceExecProc extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
