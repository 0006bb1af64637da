// Stand-in for the host client's EZInputFilter: decides whether an analysis can run on a selection.
package com.ez.workspace.analysis;

import java.util.Collection;

/**
 * The input filter an analysis type names: it tells whether the analysis can deal with the given
 * inputs (the objects of the current selection).
 */
public interface EZInputFilter {

	@SuppressWarnings("rawtypes")
	boolean checkAnalysisAvailability(Collection inputs);
}
