// Stand-in for the host client's AnalysisIDSegment: the segment that identifies an analysis.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class AnalysisIDSegment extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final transient Object analysis;

	public AnalysisIDSegment(Object analysis) {
		super(analysis != null ? analysis.getClass().getName() : null);
		this.analysis = analysis;
	}
}
