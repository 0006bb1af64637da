package com.ez.analysis.mainframe.usage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * 
 * ElementActionWithJob
 *
 */
public abstract class ElementActionWithJob extends ElementAction {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * One job per action instance; running the action again only reschedules that same job.
	 */
	private Job job = new ActionJob();
	
	/**
	 * 
	 * Constructor of the ElementActionWithJob instances. Here the created Job is marked as a user job
	 * 
	 */
	public ElementActionWithJob(){
		job.setUser(true);
	}
	
	/**
	 * 
	 * Method needed to be implemented in subclasses to start their work in a job
	 * 
	 * @param monitor IProgressMonitor instance to be used
	 */
	public abstract void execute(IProgressMonitor monitor);

	@Override
	public void run() {
		// The job takes the action's current text as its name each time it is scheduled.
		job.setName(getText());
		job.schedule();
	}

	/**
	 * Job to make action execution
	 */
	private class ActionJob extends Job {

		/**
		 * 
		 * Constructor of the <code>ActionJob</code> instances
		 *
		 */
		public ActionJob() {
			super("action job");
		}
		
		@Override
		protected IStatus run(IProgressMonitor monitor) {
			ElementActionWithJob.this.execute(monitor);
			return Status.OK_STATUS;
		}
	}
}
