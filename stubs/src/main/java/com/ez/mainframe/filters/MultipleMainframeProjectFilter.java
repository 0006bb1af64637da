// Stand-in for the host client's MultipleMainframeProjectFilter: the base of the input filters of analyses that run on one or more mainframe projects.
package com.ez.mainframe.filters;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProgram;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.filters.EZInputParamFilter;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Accepts a selection of whole projects, each of which meets the filter's parameters. The
 * parameters (set from the analysis' registration) name keys of a project's information and the
 * value each must have, e.g. {@code dbEngine=1}; a filter without parameters accepts every project.
 */
@SuppressWarnings("rawtypes")
public class MultipleMainframeProjectFilter implements EZInputParamFilter {

	/** Input property: true for a dataset known from a CICS File Control Table, not from JCL. */
	public static final String FCT_DATASET_PROPERTY = "dataset from File Control Table, FCT";

	protected Properties parameters;

	@Override
	public void setParameters(Properties params) {
		this.parameters = params;
	}

	/** @return whether the number of projects selected suits the analysis: here, any non-empty selection */
	public boolean checkProjectCount(Collection inputs) {
		return inputs != null && !inputs.isEmpty();
	}

	/** Accepts a selection made only of projects, each meeting the parameters. */
	@Override
	public boolean checkAnalysisAvailability(Collection inputs) {
		if (!checkProjectCount(inputs)) {
			return false;
		}
		int countProjects = countProjects(inputs);
		return countProjects > 0 && countProjects == inputs.size() && checkProjects(inputs);
	}

	/** @return the number of whole projects among the inputs */
	protected int countProjects(Collection inputs) {
		int count = 0;
		if (inputs != null) {
			for (Object inp : inputs) {
				if (inp instanceof EZSourceProjectInputType) {
					count++;
				}
			}
		}
		return count;
	}

	/** @return true when every project among the inputs meets the parameters */
	protected boolean checkProjects(Collection inputs) {
		for (Object inp : inputs) {
			if (inp instanceof EZSourceProjectInputType
					&& !checkProjectParameters(projectSegment((EZObjectType) inp))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true when the filter has no parameters, or when the project's information holds, for
	 *         each parameter, the value it names (compared as text, ignoring case)
	 */
	protected boolean checkProjectParameters(EZSourceProjectIDSg prjIdSg) {
		if (parameters == null || parameters.isEmpty()) {
			return true;
		}
		ProjectInfo pi = prjIdSg != null ? prjIdSg.getProjectInfo() : null;
		if (pi == null) {
			return false;
		}
		Map<String, Object> info = pi.getInfo();
		for (String key : parameters.stringPropertyNames()) {
			Object value = info != null ? info.get(key) : null;
			if (value == null || !value.toString().equalsIgnoreCase(parameters.getProperty(key).trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true when the input is a program of a project and, if whole projects are selected
	 *         with it, a program of one of them
	 */
	protected boolean isPrgInProject(Object inpObj, Collection inputs) {
		if (!(inpObj instanceof EZSourceProgram)) {
			return false;
		}
		EZSourceProjectIDSg prgProject = projectSegment((EZObjectType) inpObj);
		if (prgProject == null) {
			return false;
		}
		Set<String> selectedProjects = new HashSet<>();
		if (inputs != null) {
			for (Object inp : inputs) {
				if (inp instanceof EZSourceProjectInputType) {
					EZSourceProjectIDSg sg = projectSegment((EZObjectType) inp);
					if (sg != null) {
						selectedProjects.add(sg.getProjectName());
					}
				}
			}
		}
		return selectedProjects.isEmpty() || selectedProjects.contains(prgProject.getProjectName());
	}

	/** @return true when the input is a dataset known from a CICS File Control Table */
	protected boolean isCICSds(EZObjectType input) {
		return input != null && Boolean.TRUE.equals(input.getProperty(FCT_DATASET_PROPERTY));
	}

	/** @return the project segment of the input's entity; for a project without one, a segment of its PROJECT_INFO */
	private static EZSourceProjectIDSg projectSegment(EZObjectType input) {
		EZEntityID id = input.getEntID();
		EZSourceProjectIDSg sg = id != null ? id.getSegment(EZSourceProjectIDSg.class) : null;
		if (sg == null && input.getProperty("PROJECT_INFO") instanceof ProjectInfo) {
			sg = new EZSourceProjectIDSg((ProjectInfo) input.getProperty("PROJECT_INFO"));
		}
		return sg;
	}
}
