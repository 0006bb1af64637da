// Stand-in for the host client's StatementDataNode: a statement known by its text (a DBI access), as the properties view shows it.
package com.ez.cobol.callgraph.nodes;

public class StatementDataNode {

	private final String name;

	public StatementDataNode(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
