// Stand-in for the host client's DDNameNode: a DD statement (logical name of a file), as the properties view shows it.
package com.ez.cobol.callgraph.nodes;

/**
 * A DD name; when it comes from a job step it also carries the DD statement's details.
 */
public class DDNameNode {

	private final String name;
	private final Boolean dummy;
	private final String disposition;
	private final String status;
	private final boolean overridden;
	private final boolean inJob;

	/** A DD name known only by name (used in a program). */
	public DDNameNode(String name) {
		this(name, null, null, null, false, false);
	}

	/**
	 * @param inJob true when the DD statement was read from a job step, so the other values are
	 *              known
	 */
	public DDNameNode(String name, Boolean dummy, String disposition, String status, boolean overridden,
			boolean inJob) {
		this.name = name;
		this.dummy = dummy;
		this.disposition = disposition;
		this.status = status;
		this.overridden = overridden;
		this.inJob = inJob;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
