// Part of the repository stand-in (no host class): the connection service over the sample repository,
// which the start example registers with ServiceUtils for IMFConnectionService.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.ezsource.connection.RepositoryDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class SampleRepository implements IMFConnectionService {

	/** the sample project */
	public static final String SAMPLE_PROJECT = "SAMPLE";

	/** project name -> {tables script, procedures script} */
	private static final Map<String, String[]> SCRIPTS = Collections.singletonMap(SAMPLE_PROJECT,
			new String[] { "/sample-repository.sql", "/sample-procedures.sql" });

	private final Map<String, ProjectHandler> handlers = new HashMap<>();

	/** @return the names of the projects in the repository */
	public Set<String> getProjectNames() {
		return SCRIPTS.keySet();
	}

	/**
	 * Opens the project's database on first use (loading it from its scripts).
	 *
	 * @throws IllegalArgumentException when the repository has no such project
	 */
	@Override
	public synchronized IMFProjectHandler getProjectHandler(String projectName, IProgressMonitor monitor) {
		ProjectHandler handler = handlers.get(projectName);
		if (handler == null) {
			String[] scripts = SCRIPTS.get(projectName);
			if (scripts == null) {
				throw new IllegalArgumentException("no project " + projectName + " in the repository");
			}
			handler = new ProjectHandler(new RepositoryDatabase(projectName, scripts[0], scripts[1]));
			handlers.put(projectName, handler);
		}
		return handler;
	}

	/** An open project: each run gets a connection of its own while holding the project's lock. */
	private static final class ProjectHandler implements IMFProjectHandler {

		private final RepositoryDatabase database;
		private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

		ProjectHandler(RepositoryDatabase database) {
			this.database = database;
		}

		@Override
		public void executeWithLock(Object owner, IMFRunnable runnable, LockType lockType, IProgressMonitor monitor)
				throws InterruptedException {
			Lock l = lockType == LockType.Exclusive ? lock.writeLock() : lock.readLock();
			l.lockInterruptibly();
			try {
				EZSourceConnection conn = database.openConnection();
				try {
					runnable.run(conn, monitor != null ? monitor : new NullProgressMonitor());
				} finally {
					conn.close();
				}
			} finally {
				l.unlock();
			}
		}
	}
}
