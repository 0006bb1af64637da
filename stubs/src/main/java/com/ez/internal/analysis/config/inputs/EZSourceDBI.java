// Stand-in for the host client's EZSourceDBI: a DBI table as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceDBI extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
