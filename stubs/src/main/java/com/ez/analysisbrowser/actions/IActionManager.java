// Stand-in for the host client's IActionManager: what the browser offers to the viewers it hosts.
package com.ez.analysisbrowser.actions;

public interface IActionManager {

	/** Runs the action with a progress monitor in the browser, then tells the listener. */
	void runInPlace(IAction action, IFinishedListener listener);

	/** Makes the context the browser's current one (what is selected); null clears it. */
	void setCurrentContext(IActionContext context);
}
