// Stand-in for the host client's IMFRunnable: work done with a project's repository connection.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.EZSourceConnection;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFRunnable {

	void run(EZSourceConnection conn, IProgressMonitor monitor);
}
