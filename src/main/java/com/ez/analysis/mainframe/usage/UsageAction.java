/*
 * Runs a usage analysis on behalf of the analysis browser and keeps its result in the descriptor's
 * state. canHandle decides whether a context applies by checking its ANALYSIS_TYPE_INPUTS
 * collection against the analysis type and, if there is one, its input filter. setInputContext
 * supplies the context and execute then uses it. execute either adopts a restored state as the
 * descriptor's state or copies the context data into the existing state and has the descriptor
 * compute it. getOutputContext returns that state. The audit methods read the project list from
 * the same state and the operation code and name from the analysis type's implementor.
 */
package com.ez.analysis.mainframe.usage;

import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.EZInputFilter;
import com.ez.workspace.analysis.audit.IAudit;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class UsageAction
 *
 */
public class UsageAction implements IAction, IAudit {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final Logger L = LoggerFactory.getLogger(UsageAction.class);

	private UsageDescriptorAdapter descriptor;
	private IActionContext context;
	private EZAnalysisType analysisType;
	/**
	 * Taken from the analysis type and may be null, in which case canHandle accepts any input the
	 * type accepts.
	 */
	private EZInputFilter filter = null;
	/**
	 * Flips on each execute call, so an audit happens on every second call.
	 */
	private boolean alreadyExecuted;

	/**
	 * Creates an usage action using a descriptor
	 * 
	 * @param d
	 *            the usageAction adapter
	 */
	public UsageAction(UsageDescriptorAdapter d) {
		descriptor = d;
		analysisType = d.getAnalysisType();
		filter = analysisType.getInputFilterInstance();
		alreadyExecuted = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysisbrowser.actions.IAction#canHandle(com.ez.analysisbrowser
	 * .actions.IActionContext)
	 */
	@Override
	public boolean canHandle(IActionContext actionContext) {
		// Returns true only when the data holds a Collection under ANALYSIS_TYPE_INPUTS, the type
		// accepts it, and any filter reports the analysis available. A null context, null data or
		// missing key gives false.
		boolean canHandle = false;
		if (actionContext != null) {
			Map<String, Object> data = actionContext.getData();
			if (data != null) {
				Object oInpTypes = data.get("ANALYSIS_TYPE_INPUTS");
				if (oInpTypes != null && oInpTypes instanceof Collection<?>) {
					if (analysisType.acceptsInputTypes((Collection<?>) oInpTypes)) {
						if (filter != null) {
							canHandle = filter.checkAnalysisAvailability((Collection<?>) oInpTypes);
						} else {
							canHandle = true;
						}
					} else {
						// Logged only when the type rejects the inputs. The other false cases
						// produce no log.
						L.trace( "inputs do not applyfor " + analysisType.getName()); // NOSONAR
					}
				}
			}
		}
		return canHandle;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysisbrowser.actions.IAction#setInputContext(com.ez.analysisbrowser
	 * .actions.IActionContext)
	 */
	@Override
	public void setInputContext(IActionContext context) {
		this.context = context;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.analysisbrowser.actions.IAction#getOutputContext()
	 */
	@Override
	public IActionContext getOutputContext() {
		return descriptor.getState();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysisbrowser.actions.IAction#execute(org.eclipse.core.runtime
	 * .IProgressMonitor)
	 */
	@Override
	public void execute(IProgressMonitor pmonitor) {
		// The monitor has 100 units, and all of them go to createState.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.beginTask(descriptor.getAnalysisType().toString(), 100);
		boolean createState = true;
		if (context != null) {
			Map<String, Object> data = context.getData();
			if (data != null) {
				Boolean doRestore = (Boolean) data.get("IActionContext.restored.key");
				// A restored context that is a UsageStateAdapter becomes the descriptor's state
				// directly. Its ANALYSIS_TYPE_INPUTS entry is removed first, and no new state is
				// computed.
				if (doRestore != null && doRestore && context instanceof UsageStateAdapter) {
					data.remove("ANALYSIS_TYPE_INPUTS");
					descriptor.setState((UsageStateAdapter) context);
					createState = false;
				}
			}
		}
		// This branch dereferences context, so setInputContext must have supplied one with data
		// before execute is called. A cancelled monitor skips state creation.
		if (createState && !monitor.isCanceled()) {
			// Input data is merged into the current state map, replacing equal keys, before
			// createState computes the state.
			descriptor.getState().getData().putAll(context.getData());
			descriptor.createState(monitor.newChild(100));
		}

		// the audit is performed only on every second execution
		if (alreadyExecuted) {
			auditAnalysis(); // perform the operation audit
			alreadyExecuted = false;
		} else {
			alreadyExecuted = true;
		}

		monitor.done();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.workspace.analysis.audit.IAudit#getProjectNames4Audit()
	 */
	@Override
	public String getProjectNames4Audit() {
		// "PROJECT_LIST" is the same key as Constants.PROJECT_LIST.
		@SuppressWarnings("unchecked")
		List<ProjectInfo> inputProjects = (List<ProjectInfo>) descriptor.getState().getData().get("PROJECT_LIST");

		StringBuffer projectListSb = new StringBuffer();
		if (inputProjects != null) {
			for (ProjectInfo projectInfo : inputProjects) {
				// Every name is followed by ", ", and the last separator is removed below.
				projectListSb.append(projectInfo.getName() + ", ");
			}
		}

		String projectListString = "";
		if (projectListSb.length() > 0) {
			// Removes the trailing ", ". For example, names A and B give "A, B, " and then "A, B".
			// A null or empty list gives "".
			projectListString = projectListSb.substring(0, projectListSb.length() - 2);
		}

		return projectListString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.workspace.analysis.audit.IAudit#getOperationCode()
	 */
	@Override
	public Integer getOperationCode() {
		// Both audit values come from the operation type of the analysis type's implementor.
		return analysisType.getImplementorInstance().getOperationType().getOperationCode();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.workspace.analysis.audit.IAudit#getOperationName()
	 */
	@Override
	public String getOperationName() {
		return analysisType.getImplementorInstance().getOperationType().toString();
	}
}
