// Stand-in for the host client's EZSourceInclude: an include (copybook) as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceInclude extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
