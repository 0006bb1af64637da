// Stand-in for the host client's AnalysisBrowserContext: marks an input as made in the analysis browser.
package com.ez.internal.analysis.config.context;

/** The context of the inputs built from what the user selects in the analysis browser. */
public final class AnalysisBrowserContext {

	private AnalysisBrowserContext() {
	}
}
