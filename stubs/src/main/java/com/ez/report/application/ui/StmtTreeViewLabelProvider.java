// Stand-in for the host client's StmtTreeViewLabelProvider: labels of the statement groups tree.
package com.ez.report.application.ui;

import org.eclipse.jface.viewers.LabelProvider;

public class StmtTreeViewLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return ((StmtTreeObject) element).getStmtId();
	}
}
