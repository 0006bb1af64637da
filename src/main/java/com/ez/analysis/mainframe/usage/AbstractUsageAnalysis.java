/*
 * Base for usage analyses that run by opening a view instead of by an analysis job: getJob returns
 * null, and the local license check goes straight to continueAnalysisForLocal. That method builds
 * an action context whose data is copied from the current context values. It then shows the usages
 * view on the UI thread and launches this analysis type into it with that context. Subclasses
 * supply only getUsageAnalysisId, which is used as the context id and in error logs.
 */
package com.ez.analysis.mainframe.usage;

import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.views.AbstractScrollableItemsView;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AbstractUsageAnalysis - class to be inherited in all usage settings
 *
 */
public abstract class AbstractUsageAnalysis extends AbstractAnalysis {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final Logger L = LoggerFactory.getLogger(AbstractUsageAnalysis.class);
	
	/**
	 * @see com.ez.workspace.analysis.AbstractAnalysis#getJob(com.ez.internal.id.EZEntityID)
	 */
	@Override
	protected AbstractAnalysisJob getJob(EZEntityID parent) {
		// No analysis job is created here.
		return null;
	} 	

	/**
	 * @see com.ez.workspace.analysis.AbstractAnalysis#makeID()
	 */
	@Override
	protected EZEntityID makeID() {
		// The ID holds a single segment built from this analysis.
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	/**
	 * @see com.ez.workspace.analysis.AbstractAnalysis#scopeIsShared()
	 */
	@Override
	public boolean scopeIsShared() {
		return false;
	}

	/**
	 * Continue analysis for local scope 
	 */
	protected void continueAnalysisForLocal() {
		// Each getData call builds a new map from the context values current at that moment, so
		// later changes are seen on the next call.
		final IActionContext state = new AbstractActionContext(){
			@Override
			public Map<String, Object> getData() {
				Map<String, Object> data = new HashMap<String, Object>();
				
				// get inputs arrays from context
				@SuppressWarnings("rawtypes")
				List list = (List) getContextListValue("input_list");

				// Stored even when the list is null. UsageAction.canHandle reads this key and
				// accepts only a Collection.
				data.put("ANALYSIS_TYPE_INPUTS", list);
				Object notComputeResults = getContextValue("NOT_COMPUTE_USAGE_RESULTS");
				// Optional entries are copied only when non-null, so a missing value leaves no key
				// in the map rather than a null entry.
				if(notComputeResults != null){
					data.put("NOT_COMPUTE_USAGE_RESULTS", notComputeResults);
				}
				if(getContextValue("projects") != null){
					data.put("projects", getContextValue("projects"));
				}
				
				return data;
			}

			@Override
			public String getId() {
				return getUsageAnalysisId();
			}
		};
		
		// activate view
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				
				// launch view
				String id = getUsageAnalysisId();
				try {
					IWorkbench workbench = PlatformUI.getWorkbench();
					// Uses the first workbench window, which need not be the active one.
					IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
					// The view shown under this ID is cast to AbstractScrollableItemsView.
					// VIEW_ACTIVATE brings it to the front before launch receives the analysis
					// type and context.
					AbstractScrollableItemsView analysisBrowserViewPart = (AbstractScrollableItemsView) window.getActivePage().showView(
							"com.ez.analysisbrowser.views.UsagesView", null, IWorkbenchPage.VIEW_ACTIVATE);
					EZAnalysisType anaysisType = getType();
					analysisBrowserViewPart.launch(anaysisType, state);
				} catch (PartInitException e) {
					L.error("while activating view: {}", id, e);
				}
			}
		});
	}

	/**
	 * Verify license for local scope
	 */
	@Override
	protected void verifyLicenseForLocal() {
		// Proceeds directly to opening the usages view.
		continueAnalysisForLocal();
	}

	/**
	 * @return the usage actions policy ID
	 */
	protected abstract String getUsageAnalysisId();

}
