// Stand-in for the host client's ApiTargetType: what a catalog service runs.
package com.ibm.ez.analysis.api.model;

public enum ApiTargetType {
	PROGRAM,
	IMS_TRANSACTION
}
