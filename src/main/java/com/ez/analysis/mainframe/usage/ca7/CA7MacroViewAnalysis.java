package com.ez.analysis.mainframe.usage.ca7;

import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.views.AnalysisBrowserView;
import com.ez.internal.analysis.AnalysisType;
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
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point into the CA7 search plugin.
 * The object that is set as IAdaptable on the Eclipse extension point
 * the associated object (implements IAdaptable)
 * by the IAdapterFactory.
 */
public class CA7MacroViewAnalysis extends AbstractAnalysis {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2018."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(CA7MacroViewAnalysis.class);

	/**
	 * this analysis does not have a job yet.
	 */
	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id) {
		return null;
	}

	@Override
	protected EZEntityID makeID() {
		// The id carries a single segment naming this analysis instance.
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	/**
	 * returns the GUI's node id for this analysis.
	 */
	@Override
	protected AnalysisType getAnalysisType() {
		return AnalysisType.CA7_MACROVIEW_ACTION;
	}

	@Override
	public boolean scopeIsShared() {
		return false;
	}

	/**
	 * continues analysis in a local analysis mode (e.g. opens the Action
	 * browser with the correct type of action and restricted action context
	 * data).
	 */
	@Override
	protected void continueAnalysisForLocal() {
		// The context id must match the descriptor id so the browser pairs this state with
		// CA7MacroViewDescriptor.
		final IActionContext state = new AbstractActionContext() {
			@Override
			public Map<String, Object> getData() {
				Map<String, Object> data = new HashMap<String, Object>();
				// The selected inputs are passed to the browser under "ANALYSIS_TYPE_INPUTS"; a
				// null list is stored as is.
				List list = CA7MacroViewAnalysis.this.getContextListValue("input_list");
				data.put("ANALYSIS_TYPE_INPUTS", list);
				// "projects" is copied only when present, so consumers must treat a missing key as
				// no project restriction.
				if (CA7MacroViewAnalysis.this.getContextValue("projects") != null) {
					data.put("projects", CA7MacroViewAnalysis.this.getContextValue("projects"));
				}
				return data;
			}

			@Override
			public String getId() {
				return CA7MacroViewDescriptor.CA7_MACROVIEW_USAGE;
			}
		};

		// Workbench and view access must run on the SWT UI thread; syncExec blocks the calling
		// thread until the view is shown and launched.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				L.error("INCOMPLETE. do some coding here");
				String id = CA7MacroViewDescriptor.CA7_MACROVIEW_USAGE;
				try {
					IWorkbench workbench = PlatformUI.getWorkbench();
					// With no active workbench window this throws NullPointerException, which the
					// catch below does not handle.
					IWorkbenchPage activePage = workbench.getActiveWorkbenchWindow().getActivePage();
					// showView opens or activates the view by its extension id; the cast assumes
					// that id is bound to AnalysisBrowserView.
					AnalysisBrowserView analysisBrowserViewPart = (AnalysisBrowserView) activePage
							.showView("com.ez.analysisbrowser.views.AnalysisBrowserView");
					EZAnalysisType anaysisType = CA7MacroViewAnalysis.this.getType();
					analysisBrowserViewPart.launch(anaysisType, state);
				} catch (PartInitException e) {
					// Only view creation failures are logged; the analysis is not launched in that
					// case.
					L.error(new StringBuilder("while activating view: ").append(id).toString(), e);
				}
			}
		});
	}
}
