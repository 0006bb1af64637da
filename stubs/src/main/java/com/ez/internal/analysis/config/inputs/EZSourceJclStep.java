// Stand-in for the host client's EZSourceJclStep: a JCL step as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceJclStep extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
