// Stand-in for the host client's IAction: an action the analysis browser runs on a context.
package com.ez.analysisbrowser.actions;

import org.eclipse.core.runtime.IProgressMonitor;

/** An action: says whether it can handle a context, takes it as input, runs, and hands out its result context. */
public interface IAction {

	boolean canHandle(IActionContext context);

	void setInputContext(IActionContext context);

	IActionContext getOutputContext();

	void execute(IProgressMonitor monitor);
}
