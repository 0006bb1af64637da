// Stand-in for the host client's StmtTreeObject: a node of the tree of statement groups.
package com.ez.report.application.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A node named after a statement group; its id is the key of the group in the groups map.
 */
public class StmtTreeObject {

	private final String stmtId;
	private StmtTreeObject parent;
	private final List<StmtTreeObject> children = new ArrayList<>();

	public StmtTreeObject(String stmtId) {
		this.stmtId = stmtId;
	}

	public String getStmtId() {
		return stmtId;
	}

	public StmtTreeObject getParent() {
		return parent;
	}

	public List<StmtTreeObject> getChildren() {
		return children;
	}

	public void addChild(StmtTreeObject child) {
		child.parent = this;
		children.add(child);
	}

	@Override
	public String toString() {
		return stmtId;
	}
}
