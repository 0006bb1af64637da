// Stand-in for the host client's ParagraphNode: a paragraph of a program, as the properties view shows it.
package com.ez.cobol.callgraph.nodes;

/**
 * The paragraph's name and its counts, kept as the texts the properties view shows.
 */
public class ParagraphNode {

	private final String name;
	private final String ordinalNumber;
	private final String isExitParagraph;
	private final String referencesNumber;
	private final String isProgramExit;
	private final String fallThroughType;
	private final String statementsNumber;
	private final String linesNumber;
	private String paragraphTypeLbl;

	public ParagraphNode(String name, String ordinalNumber, String isExitParagraph, String referencesNumber,
			String isProgramExit, String fallThroughType, String statementsNumber, String linesNumber) {
		this.name = name;
		this.ordinalNumber = ordinalNumber;
		this.isExitParagraph = isExitParagraph;
		this.referencesNumber = referencesNumber;
		this.isProgramExit = isProgramExit;
		this.fallThroughType = fallThroughType;
		this.statementsNumber = statementsNumber;
		this.linesNumber = linesNumber;
	}

	public String getName() {
		return name;
	}

	public void setParagraphTypeLbl(String paragraphTypeLbl) {
		this.paragraphTypeLbl = paragraphTypeLbl;
	}

	@Override
	public String toString() {
		return (paragraphTypeLbl != null ? paragraphTypeLbl + " " : "") + name;
	}
}
