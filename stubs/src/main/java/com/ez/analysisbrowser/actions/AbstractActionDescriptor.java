// Stand-in for the host client's AbstractActionDescriptor: base of the action descriptors.
package com.ez.analysisbrowser.actions;

import com.ez.workspace.analysis.EZAnalysisType;

/**
 * A descriptor bound to an analysis type, with the type's id as its own.
 */
public abstract class AbstractActionDescriptor implements IActionDescriptor {

	private final EZAnalysisType analysisType;

	protected AbstractActionDescriptor(EZAnalysisType analysisType) {
		this.analysisType = analysisType;
	}

	@Override
	public EZAnalysisType getAnalysisType() {
		return analysisType;
	}

	@Override
	public String getId() {
		return analysisType.getId();
	}

	@Override
	public void dispose() {
	}
}
