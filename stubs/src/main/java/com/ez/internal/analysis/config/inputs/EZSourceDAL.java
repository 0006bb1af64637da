// Stand-in for the host client's EZSourceDAL: a DAL resource as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceDAL extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
