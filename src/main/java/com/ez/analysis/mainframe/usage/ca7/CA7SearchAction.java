/*
 * Action installed by the CA7 macro view descriptor. It accepts every context, prints a trace line
 * to standard output from setInputContext, getOutputContext and execute, and keeps no state.
 */
package com.ez.analysis.mainframe.usage.ca7;

import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;

import org.eclipse.core.runtime.IProgressMonitor;

public class CA7SearchAction implements IAction {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public CA7SearchAction() {
		super();
	}

	@Override
	public boolean canHandle(IActionContext context) {
		return true;
	}

	@Override
	public void setInputContext(IActionContext context) {
		System.out.println("setInputContext");
	}

	@Override
	public IActionContext getOutputContext() {
		System.out.println("getOutputContext");
		// No output context is produced, so a caller that reads the result of this action receives
		// null.
		return null;
	}

	@Override
	public void execute(IProgressMonitor pmonitor) {
		System.out.println("called execute!");
	}
}
