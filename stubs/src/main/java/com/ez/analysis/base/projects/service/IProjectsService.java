// Stand-in for the host client's IProjectsService: the service that lists the repository's projects.
package com.ez.analysis.base.projects.service;

import com.ez.mainframe.model.ProjectInfo;

import java.util.List;

public interface IProjectsService {

	/** @return the projects of the repository, in a list the caller may change (sort) */
	List<ProjectInfo> getProjects();
}
