// Stand-in for the host client's AbstractAnalysis: base of the analyses, with the context they read.
package com.ez.workspace.analysis;

import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.PlatformObject;

/**
 * An analysis run on a selection. The host fills its context (the inputs under "input_list", the
 * projects, options) and then runs it: an analysis with a shared scope as a job under its ID, a
 * local one, once the host's licence check passes, in this client.
 */
public abstract class AbstractAnalysis extends PlatformObject implements EZAnalysis {

	private EZAnalysisType type;
	private final Map<String, Object> context = new HashMap<String, Object>();

	@Override
	public EZAnalysisType getType() {
		return type;
	}

	public void setType(EZAnalysisType type) {
		this.type = type;
	}

	public Object getContextValue(String key) {
		return context.get(key);
	}

	/**
	 * @return the value under the key as a list: a list as it is, another collection copied, a
	 *         single value as a one-element list, null when absent
	 */
	public List<Object> getContextListValue(String key) {
		Object value = context.get(key);
		if (value == null) {
			return null;
		}
		if (value instanceof List) {
			@SuppressWarnings("unchecked")
			List<Object> list = (List<Object>) value;
			return list;
		}
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		return Collections.singletonList(value);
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
