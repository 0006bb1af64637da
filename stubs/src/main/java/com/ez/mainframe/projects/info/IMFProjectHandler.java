// Stand-in for the host client's IMFProjectHandler: an open repository project that runs work under its lock.
package com.ez.mainframe.projects.info;

import com.ez.ezsource.connection.LockType;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IMFProjectHandler {

	/**
	 * Takes the project's lock of the given type for the owner, runs the runnable with the
	 * project's connection, then releases the lock.
	 *
	 * @throws InterruptedException when the wait for the lock is interrupted
	 */
	void executeWithLock(Object owner, IMFRunnable runnable, LockType lockType, IProgressMonitor monitor) throws InterruptedException;
}
