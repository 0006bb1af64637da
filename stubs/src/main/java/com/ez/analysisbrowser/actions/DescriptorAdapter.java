// Stand-in for the host client's DescriptorAdapter: the descriptor an analysis is adapted to, holding its action.
package com.ez.analysisbrowser.actions;

import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;

/**
 * A descriptor made by an adapter factory from an analysis (or its type). Subclasses set the
 * action they run in {@link #action} and may set their own {@link #id} (the type's id otherwise);
 * there is no state until a subclass keeps one.
 */
public abstract class DescriptorAdapter extends AbstractActionDescriptor {

	protected IAction action;
	protected String id;

	public DescriptorAdapter(EZAnalysisType analysisType) {
		super(analysisType);
	}

	public DescriptorAdapter(EZAnalysis analysis) {
		this(analysis.getType());
	}

	@Override
	public String getId() {
		return id != null ? id : super.getId();
	}

	@Override
	public IAction getAction() {
		return action;
	}

	@Override
	public IActionContext getState() {
		return null;
	}
}
