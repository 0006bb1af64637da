// Stand-in for the host client's IResultViewer: shows an action's results in the browser.
package com.ez.analysisbrowser.actions;

import org.eclipse.swt.widgets.Composite;

public interface IResultViewer {

	/** Builds the viewer's control in the parent; the browser hosts it in a tab. */
	Composite create(Composite parent, IAction action, IActionManager manager);
}
