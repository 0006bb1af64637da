// Stand-in for the host client's EZAnalysis: an analysis the user can run on a selection.
package com.ez.workspace.analysis;

import com.ez.internal.analysis.AnalysisType;

import org.eclipse.core.runtime.IAdaptable;

/**
 * An analysis: it knows its type (as registered), the kind of operation it is for the audit, and
 * is adapted by the plug-ins' adapter factories (for instance to an action descriptor).
 */
public interface EZAnalysis extends IAdaptable {

	EZAnalysisType getType();

	/** @return the kind of operation this analysis is, as the audit records it */
	AnalysisType getOperationType();
}
