// Stand-in for the host client's IFinishedListener: told when an action run by the browser ends.
package com.ez.analysisbrowser.actions;

public interface IFinishedListener {

	/**
	 * @param canceled whether the run was cancelled
	 * @param t what the action threw, or null
	 */
	void finished(boolean canceled, Throwable t);
}
