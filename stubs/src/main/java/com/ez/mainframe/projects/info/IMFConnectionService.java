// Stand-in for the host client's IMFConnectionService: opens the repository projects by name.
package com.ez.mainframe.projects.info;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFConnectionService {

	/**
	 * @param projectName the project's name
	 * @param monitor     progress of opening the project, may be null
	 * @return the handler of the project
	 */
	IMFProjectHandler getProjectHandler(String projectName, IProgressMonitor monitor);
}
