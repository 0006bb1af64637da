// Stand-in for the host client's IMSDBNode: an IMS database and its DBD details, as the properties view shows it.
package com.ez.cobol.callgraph.nodes;

public class IMSDBNode {

	private final String name;
	private final String type;
	private String version;
	private String rmName;
	private String psName;
	private String pass;
	private String fpIndex;
	private String remarks;

	public IMSDBNode(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setRmName(String rmName) {
		this.rmName = rmName;
	}

	public void setPSName(String psName) {
		this.psName = psName;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setFPIndex(String fpIndex) {
		this.fpIndex = fpIndex;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		return type + " " + name;
	}
}
