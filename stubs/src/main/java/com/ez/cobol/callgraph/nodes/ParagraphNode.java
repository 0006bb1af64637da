// Stand-in for the host client's ParagraphNode: a paragraph of a program, as the properties view shows it
// (its type and name; the counts it is handed are not shown).
package com.ez.cobol.callgraph.nodes;

public class ParagraphNode {

	private final String name;
	private String paragraphTypeLbl;

	public ParagraphNode(String name, String ordinalNumber, String isExitParagraph, String referencesNumber,
			String isProgramExit, String fallThroughType, String statementsNumber, String linesNumber) {
		this.name = name;
	}

	public void setParagraphTypeLbl(String paragraphTypeLbl) {
		this.paragraphTypeLbl = paragraphTypeLbl;
	}

	@Override
	public String toString() {
		return (paragraphTypeLbl != null ? paragraphTypeLbl + " " : "") + name;
	}
}
