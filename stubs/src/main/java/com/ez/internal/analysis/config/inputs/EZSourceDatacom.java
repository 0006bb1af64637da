// Stand-in for the host client's EZSourceDatacom: a Datacom table as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceDatacom extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
