// Stand-in for the host client's EZSourceSQLTable: an SQL table as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceSQLTable extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
