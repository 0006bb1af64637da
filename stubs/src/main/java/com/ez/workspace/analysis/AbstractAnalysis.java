// Stand-in for the host client's AbstractAnalysis: base of the analyses, with the context they read.
package com.ez.workspace.analysis;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.List;

import org.eclipse.core.runtime.PlatformObject;

/**
 * An analysis run on a selection. The host fills its context (the inputs under "input_list", the
 * projects, options) and then runs it: an analysis with a shared scope as a job under its ID, a
 * local one, once the host's licence check passes, in this client. Here no host fills the context:
 * the start puts the selection in the action's context itself.
 */
public abstract class AbstractAnalysis extends PlatformObject implements EZAnalysis {

	private EZAnalysisType type;

	@Override
	public EZAnalysisType getType() {
		return type;
	}

	public void setType(EZAnalysisType type) {
		this.type = type;
	}

	/** @return the value the host put in the context under the key: none, as no host fills it here */
	public Object getContextValue(String key) {
		return null;
	}

	/** @return the value the host put in the context under the key, as a list: none here */
	public List<Object> getContextListValue(String key) {
		return null;
	}

	@Override
	public AnalysisType getOperationType() {
		return getAnalysisType();
	}

	/** The host's licence check, which is not rebuilt: it does not pass, so nothing goes on from here. */
	protected void verifyLicenseForLocal() {
	}

	/** Goes on with the analysis in this client; nothing by default. */
	protected void continueAnalysisForLocal() {
	}

	/** @return the job that runs the analysis for a shared scope, under the given parent ID */
	protected abstract AbstractAnalysisJob getJob(EZEntityID parent);

	protected abstract EZEntityID makeID();

	public abstract boolean scopeIsShared();

	protected abstract AnalysisType getAnalysisType();
}
