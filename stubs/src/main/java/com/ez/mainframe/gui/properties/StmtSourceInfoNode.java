// Stand-in for the host client's StmtSourceInfoNode: a statement in a source file, as the properties view shows it.
package com.ez.mainframe.gui.properties;

/**
 * The file of a statement, the statement's kind and the kind of program it is in.
 */
public class StmtSourceInfoNode {

	private final String path;
	private final String statementType;
	private final String programType;

	public StmtSourceInfoNode(String path, String statementType, String programType) {
		this.path = path;
		this.statementType = statementType;
		this.programType = programType;
	}

	@Override
	public String toString() {
		return statementType + " in " + programType + " " + path;
	}
}
