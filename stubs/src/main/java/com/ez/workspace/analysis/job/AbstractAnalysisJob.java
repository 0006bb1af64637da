// Stand-in for the host client's AbstractAnalysisJob: the Eclipse job that runs an analysis with a shared scope.
package com.ez.workspace.analysis.job;

import org.eclipse.core.runtime.jobs.Job;

/** A job that runs an analysis in the background; subclasses do the work in run(IProgressMonitor). */
public abstract class AbstractAnalysisJob extends Job {

	protected AbstractAnalysisJob(String name) {
		super(name);
	}
}
