// Stand-in for the host client's EZSourceIMSDatabase: an IMS database as input (property IMSDB_DATABASE_TYPE holds its access type).
package com.ez.internal.analysis.config.inputs;

public class EZSourceIMSDatabase extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
