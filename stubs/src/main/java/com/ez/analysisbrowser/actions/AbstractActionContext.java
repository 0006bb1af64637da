// Stand-in for the host client's AbstractActionContext: base of the action contexts.
package com.ez.analysisbrowser.actions;

/** A context that can be detached from the resources it holds when the browser lets it go. */
public abstract class AbstractActionContext implements IActionContext {

	/** Lets go of the resources the context holds; nothing by default. */
	public void detach() {
	}

	/** A copy that the browser keeps to show the context again later; the context itself by default. */
	public IActionContext getClone() {
		return this;
	}
}
