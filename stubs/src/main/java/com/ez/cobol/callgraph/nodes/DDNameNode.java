// Stand-in for the host client's DDNameNode: a DD statement (logical name of a file), as the properties view shows it.
package com.ez.cobol.callgraph.nodes;

/**
 * A DD name; the properties view shows the name only, not the DD statement's details of a job step.
 */
public class DDNameNode {

	private final String name;

	/** A DD name known only by name (used in a program). */
	public DDNameNode(String name) {
		this.name = name;
	}

	public DDNameNode(String name, Boolean dummy, String disposition, String status, boolean overridden,
			boolean inJob) {
		this(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
