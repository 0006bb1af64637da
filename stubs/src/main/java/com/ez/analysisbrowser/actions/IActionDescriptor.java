// Stand-in for the host client's IActionDescriptor: what the browser needs to show and run an analysis.
package com.ez.analysisbrowser.actions;

import com.ez.workspace.analysis.EZAnalysisType;

/**
 * An analysis adapted for the browser: its id, type, action, current state (the action's result
 * context) and the viewer that shows that state.
 */
public interface IActionDescriptor {

	String getId();

	EZAnalysisType getAnalysisType();

	IAction getAction();

	IActionContext getState();

	IResultViewer getResultViewer();

	/** @return whether the viewer is shown inside the browser (in a tab) */
	boolean isEmbedded();

	/** Lets go of the viewer and state when the browser closes the descriptor's tab. */
	void dispose();
}
