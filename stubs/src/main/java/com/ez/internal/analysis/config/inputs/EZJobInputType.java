// Stand-in for the host client's EZJobInputType: a JCL job as input.
package com.ez.internal.analysis.config.inputs;

public class EZJobInputType extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
