// Stand-in for the host client's ProjectsListWrapper: the list of projects an analysis can run on, and the selected ones.
package com.ez.mainframe.gui;

import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * An SWT list of project names (item i holds its ProjectInfo as data under the key "i") and the
 * list of selected projects that a caller hands over with {@link #collectSelection(List)}: that list
 * always holds the selected projects, also when no list widget is shown.
 */
public class ProjectsListWrapper {

	private org.eclipse.swt.widgets.List list;
	private List<ProjectInfo> selection = new ArrayList<>();
	private boolean listening;

	public void instantiateList(Composite parent, int style) {
		list = new org.eclipse.swt.widgets.List(parent, style);
	}

	public org.eclipse.swt.widgets.List getList() {
		return list;
	}

	/** Takes the list that from now on holds the selected projects. */
	public void collectSelection(List<ProjectInfo> selectedProjects) {
		this.selection = selectedProjects;
	}

	/**
	 * Shows the projects and selects the input projects among them (the first project when none of
	 * them is an input project).
	 */
	public void fill(List<ProjectInfo> projects, List<ProjectInfo> inputProjects) {
		List<ProjectInfo> inputs = inputProjects == null ? new ArrayList<>() : new ArrayList<>(inputProjects);
		List<ProjectInfo> all = projects == null ? new ArrayList<>() : projects;
		if (list != null) {
			list.removeAll();
		}
		selection.clear();
		List<Integer> selected = new ArrayList<>();
		int index = 0;
		for (ProjectInfo pi : all) {
			if (!shouldAdd(pi)) {
				// not shown: an input project stays selected
				if (inputs.contains(pi)) {
					selection.add(pi);
				}
				continue;
			}
			list.add(pi.getName());
			list.setData(String.valueOf(index), pi);
			if (inputs.contains(pi)) {
				selected.add(index);
			}
			index++;
		}
		if (index > 0) {
			if (selected.isEmpty()) {
				selected.add(0);
			}
			int[] indices = selected.stream().mapToInt(Integer::intValue).toArray();
			doSelection(indices, indices[0]);
			for (int i : list.getSelectionIndices()) {
				selection.add((ProjectInfo) list.getData(String.valueOf(i)));
			}
		}
		addListener();
	}

	/** @return whether the project is shown in the list widget */
	protected boolean shouldAdd(ProjectInfo projectInfo) {
		return list != null;
	}

	/** Selects the items (only the first one in a single-selection list) and shows it. */
	protected void doSelection(int[] selection, int selIndex) {
		if ((list.getStyle() & SWT.MULTI) != 0) {
			list.setSelection(selection);
		} else {
			list.setSelection(selIndex);
		}
		list.showSelection();
	}

	/** Keeps the selected projects in step with the list widget's selection. */
	protected void addListener() {
		if (listening || list == null) {
			return;
		}
		listening = true;
		list.addListener(SWT.Selection, e -> {
			selection.clear();
			for (int i : list.getSelectionIndices()) {
				selection.add((ProjectInfo) list.getData(String.valueOf(i)));
			}
		});
	}
}
