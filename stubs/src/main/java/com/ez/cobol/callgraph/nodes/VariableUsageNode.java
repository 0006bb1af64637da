// Stand-in for the host client's VariableUsageNode: a variable of a program, as the properties view shows it
// (its level, name and picture, any of them may be null; the other details it is handed are not shown).
package com.ez.cobol.callgraph.nodes;

public class VariableUsageNode {

	private final String name;
	private final Object picture;
	private final Object level;

	public VariableUsageNode(String name, Object picture, Object level, Object startRow, Object ancestor,
			Object father, Object isFiller) {
		this.name = name;
		this.picture = picture;
		this.level = level;
	}

	public void setGlobal(boolean global) {
	}

	@Override
	public String toString() {
		return (level != null ? level + " " : "") + name + (picture != null ? " PIC " + picture : "");
	}
}
