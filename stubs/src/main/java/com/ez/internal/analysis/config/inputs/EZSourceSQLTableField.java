// Stand-in for the host client's EZSourceSQLTableField: a field of an SQL table as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceSQLTableField extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
