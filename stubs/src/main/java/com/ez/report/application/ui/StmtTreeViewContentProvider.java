// Stand-in for the host client's StmtTreeViewContentProvider: the tree of statement groups of a statement settings dialog.
package com.ez.report.application.ui;

import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.StmtGroup;

import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The input is a hidden root; under it the first group (the one holding every statement type),
 * and under that the other groups, in their order.
 */
public class StmtTreeViewContentProvider implements ITreeContentProvider {

	/**
	 * Builds the tree of the groups and puts each group in the map under its node's id (its name).
	 *
	 * @param projects the projects whose statements are chosen
	 * @return the hidden root
	 */
	public static StmtTreeObject createStmtTreeModel(List<ProjectInfo> projects, List<StmtGroup> groups,
			Map<String, StmtGroup> groupsById) {
		StmtTreeObject root = new StmtTreeObject("");
		StmtTreeObject all = null;
		for (StmtGroup group : groups) {
			StmtTreeObject node = new StmtTreeObject(group.getName());
			groupsById.put(node.getStmtId(), group);
			if (all == null) {
				all = node;
				root.addChild(all);
			} else {
				all.addChild(node);
			}
		}
		return root;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		return ((StmtTreeObject) parentElement).getChildren().toArray();
	}

	@Override
	public Object getParent(Object element) {
		return ((StmtTreeObject) element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		return !((StmtTreeObject) element).getChildren().isEmpty();
	}
}
