// Stand-in for the host client's EZSourceProjectInputType: a whole project as input (property PROJECT_INFO holds its ProjectInfo).
package com.ez.internal.analysis.config.inputs;

public class EZSourceProjectInputType extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
