// Stand-in for the host client's EZSourceProjectIDSg: the segment of the project an entity belongs to.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;
import com.ez.mainframe.model.ProjectInfo;

public class EZSourceProjectIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final ProjectInfo projectInfo;

	public EZSourceProjectIDSg(ProjectInfo projectInfo) {
		super(projectInfo != null ? projectInfo.getName() : null);
		this.projectInfo = projectInfo;
	}

	public ProjectInfo getProjectInfo() {
		return projectInfo;
	}

	public String getProjectName() {
		return getResourceName();
	}
}
