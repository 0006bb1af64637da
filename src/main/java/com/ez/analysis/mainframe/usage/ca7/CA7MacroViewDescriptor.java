/*
 * Describes the CA7 macro view action to the analysis browser. It reports a fixed id, marks itself
 * as embedded, installs a new CA7SearchAction as its action, and builds one LongResultsViewer
 * lazily, which later calls reuse.
 */
package com.ez.analysis.mainframe.usage.ca7;

import com.ez.analysisbrowser.actions.DescriptorAdapter;
import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.workspace.analysis.EZAnalysis;

public class CA7MacroViewDescriptor extends DescriptorAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final String CA7_MACROVIEW_USAGE = "com.ez.analysis.mainframe.usage.ca7macroview";

	private IResultViewer viewer;
	
	public CA7MacroViewDescriptor(EZAnalysis an) {
		super(an);
		action = new CA7SearchAction();
	}

	@Override
	public String getId() {
		return CA7_MACROVIEW_USAGE;
	}

	@Override
	public boolean isEmbedded() {
		return true;
	}

	@Override
	public IResultViewer getResultViewer() {		
		// The viewer is created on the first request and cached in the field, so later calls on
		// the same descriptor return that same instance.
		if(viewer == null) {
			viewer = new LongResultsViewer();
		}
		return this.viewer;
	}
}
