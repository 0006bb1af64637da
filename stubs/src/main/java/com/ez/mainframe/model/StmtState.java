// Stand-in for the host client's StmtState: whether a statement type is selected ("true"/"false"), and its default.
package com.ez.mainframe.model;

public class StmtState {

	private final StmtType type;
	private String value;
	private String defValue;

	public StmtState(StmtType type) {
		this.type = type;
	}

	/** @return the current value, or the default one when none was set */
	public String getValue() {
		return value != null ? value : defValue;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setDefValue(String defValue) {
		this.defValue = defValue;
	}
}
