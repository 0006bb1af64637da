// Stand-in for the host client's IMSDBNode: an IMS database, as the properties view shows it (its kind and name;
// the DBD details it is handed are not shown).
package com.ez.cobol.callgraph.nodes;

public class IMSDBNode {

	private final String name;
	private final String type;

	public IMSDBNode(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public void setVersion(String version) {
	}

	public void setRmName(String rmName) {
	}

	public void setPSName(String psName) {
	}

	public void setPass(String pass) {
	}

	public void setFPIndex(String fpIndex) {
	}

	public void setRemarks(String remarks) {
	}

	@Override
	public String toString() {
		return type + " " + name;
	}
}
