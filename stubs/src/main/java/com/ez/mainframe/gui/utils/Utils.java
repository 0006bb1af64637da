// Stand-in for the host client's GUI Utils: the projects an analysis is offered on, and the projects of its inputs.
package com.ez.mainframe.gui.utils;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.List;

public final class Utils {

	private Utils() {
	}

	/**
	 * @return the projects to offer in the analysis' project list: all of them. Every repository
	 *         project holds mainframe sources, so each one can be searched by any of the usage analyses.
	 */
	public static List<ProjectInfo> filterProjects(List<ProjectInfo> projects, EZAnalysisType analysisType) {
		return projects;
	}

	/**
	 * @return the projects of the inputs, each once and in input order (the "PROJECT_INFO" property
	 *         of an input, else the project segment of its entity), or null when there are no inputs
	 */
	public static List<ProjectInfo> computeInputProjectList(List<EZObjectType> inputs) {
		if (inputs == null) {
			return null;
		}
		List<ProjectInfo> ret = new ArrayList<>();
		for (EZObjectType input : inputs) {
			ProjectInfo pi = (ProjectInfo) input.getProperty("PROJECT_INFO");
			if (pi == null && input.getEntID() != null) {
				EZSourceProjectIDSg prjSg = input.getEntID().getSegment(EZSourceProjectIDSg.class);
				pi = prjSg != null ? prjSg.getProjectInfo() : null;
			}
			if (pi != null && !ret.contains(pi)) {
				ret.add(pi);
			}
		}
		return ret;
	}
}
