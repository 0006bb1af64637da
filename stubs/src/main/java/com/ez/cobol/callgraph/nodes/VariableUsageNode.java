// Stand-in for the host client's VariableUsageNode: a variable of a program, as the properties view shows it.
package com.ez.cobol.callgraph.nodes;

/**
 * The variable's name and its declaration details, as read from the repository row (any of them
 * may be null).
 */
public class VariableUsageNode {

	private final String name;
	private final Object picture;
	private final Object level;
	private final Object startRow;
	private final Object ancestor;
	private final Object father;
	private final Object isFiller;
	private boolean global;

	public VariableUsageNode(String name, Object picture, Object level, Object startRow, Object ancestor,
			Object father, Object isFiller) {
		this.name = name;
		this.picture = picture;
		this.level = level;
		this.startRow = startRow;
		this.ancestor = ancestor;
		this.father = father;
		this.isFiller = isFiller;
	}

	public String getName() {
		return name;
	}

	public Object getStartRow() {
		return startRow;
	}

	public void setGlobal(boolean global) {
		this.global = global;
	}

	@Override
	public String toString() {
		return (level != null ? level + " " : "") + name + (picture != null ? " PIC " + picture : "");
	}
}
