// Stand-in for the host client's EZSourceVariableIDSg: the segment of a program variable, with the values the repository keeps for it (as text).
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceVariableIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final String varId;
	private final String level;
	private final String isField;
	private final String isFiller;
	private final String startRow;
	private final String pic;
	private final String type;
	private final String ancestor;
	private final String programRefId;
	private final String father;

	public EZSourceVariableIDSg(String name, String varId, String level, String isField, String isFiller,
			String startRow, String pic, String type, String ancestor, String programRefId, String father) {
		super(name);
		this.varId = varId;
		this.level = level;
		this.isField = isField;
		this.isFiller = isFiller;
		this.startRow = startRow;
		this.pic = pic;
		this.type = type;
		this.ancestor = ancestor;
		this.programRefId = programRefId;
		this.father = father;
	}
}
