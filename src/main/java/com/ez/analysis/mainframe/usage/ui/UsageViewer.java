/*
 * Builds and drives an SWT panel that shows usage results as a tree, with a collapsible filter
 * area, a one-line filter summary, a draggable sash and a toolbar for reordering, expanding,
 * collapsing and exporting to CSV. The descriptor's state map is shared by every part: filter
 * data, project list, flags and layout choices are read and written there under string keys.
 * create must run first, because it stores the manager, fills the image registry, builds the tree
 * and schedules the first update; update does nothing until the tree exists. Each update runs as a
 * background Job: it clears the tree on the UI thread, builds a fresh root element off the UI
 * thread through the descriptor's tree provider, then posts a UI task that sets the tree input,
 * rebuilds the summary and enables the toolbar.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.Activator;
import com.ez.analysis.mainframe.usage.ElementAction;
import com.ez.analysis.mainframe.usage.ElementActionWithJob;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.annotations.UsagesAnnotationPartStateManager;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.annotatedresults.AnnotatedResultsContentProvider;
import com.ez.mainframe.gui.annotatedresults.AnnotatedViewer;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.ExecExportStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UsageViewer extends AnnotatedViewer {
	
	/** The copyright. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft Ltd.\n"
			+ "5737-B16\n"
			+ "© Copyright Examplesoft Ltd. 2003, 2018.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

	/**
	 * Logs at debug level when the user has cancelled the computation and when the toolbar is
	 * asked for an accessible name.
	 */
	private static final Logger L = LoggerFactory.getLogger(UsageViewer.class);

	/**
	 * Key of the placeholder child added to an empty root; doUpdate looks for it to decide whether
	 * the toolbar items may be enabled.
	 */
	private static final String NO_RESULTS_KEY = "No results";
	/**
	 * State-map key that stores whether the filter area is currently shown; the toggle writes it
	 * and the first update gives it priority over every other signal.
	 */
	private static final String TO_SHOW_FILTERS_KEY = "Show filters";
	/**
	 * State-map key of a Boolean; when it is true, setInputForResultsTreeViewer returns an empty
	 * root without building anything.
	 */
	private static final String IS_CANCELED_KEY = "IS_CANCELED";
	private static final String HIDE_FILTERS_AREA_TOOLTIP = Messages.getString(
			UsageViewer.class, "hide.filters.area.tooltip");
	private static final String SHOW_FILTERS_AREA_TOOLTIP = Messages.getString(
			UsageViewer.class, "show.filters.area.tooltip");
	
	/**
	 * Label of the default go-to-source action built in makeLinkEditorAction.
	 */
	private final String SHOW_SOURCE = Messages.getString(UsageViewer.class,
	"goToSource.button"); //$NON-NLS-1$
	
	protected final String SHOW_REMOTE_SOURCE = Messages.getString(UsageViewer.class,
	"goToRemoteSource.button"); //$NON-NLS-1$
	
	private final String EXPAND_ACTION_TEXT = Messages.getString(UsageViewer.class, "expand.action.text");


	/**
	 * Taken from the browser manager in initImageRegistry, so images registered here are visible
	 * to every user of that manager's registry.
	 */
	private ImageRegistry imgRegistry;

	/**
	 * Shows the shortened filter summary, with the full summary as its tooltip; markTabSummary
	 * prefixes both with "*".
	 */
	private Label tabSummary;
	
	private FilterController filterCtrl;
	
	/**
	 * The toolbar items start disabled and are enabled by doUpdate only when the rebuilt tree
	 * holds real results; orderItem stays null unless the descriptor offers reordering.
	 */
	private ToolItem expandAllItem;
	private ToolItem exportResultsItem;
	private ToolItem orderItem;
	private ToolItem collapseAllItem;
	
	/**
	 * Supplies the state map, the tree and recordset providers, the label provider and the feature
	 * flags read throughout the viewer.
	 */
	private UsageDescriptorAdapter descriptor;
	
	/**
	 * Created lazily once and reused; every call to makeLinkEditorAction points it at a new
	 * element, so it always acts on the element passed last.
	 */
	private ElementActionWithJob linkEditor = null;
	/**
	 * Created lazily on the first context menu shown for an element with children, then retargeted
	 * each time; the contribution item is rebuilt for every menu.
	 */
	private ElementAction expandNodeAction = null;
	private ActionContributionItem expandNodeActionContributionItem = null;
	
	private SpinnerController spinnerController;
	private IActionManager manager;

	/**
	 * The descriptor is initialized here, so its state map is ready before create reads layout
	 * flags from it.
	 */
	public UsageViewer(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
		descriptor.initialize();
	}
	
	/**
	 * Must be called on the UI thread, because it creates widgets. It returns the panel after
	 * scheduling the first results update, whose callback decides whether the filter area starts
	 * open.
	 */
	public Composite create(final Composite parent, IAction action, IActionManager manager) {
		this.manager = manager;
		initImageRegistry(manager);
		
		Composite panel = new Composite(parent, SWT.NONE);
		panel.setLayout(new FormLayout());

		final Button button = new Button(panel, SWT.TOGGLE);
		final Composite filtersArea = new Composite(panel, SWT.NONE);
		final Composite resultsArea = new Composite(panel, SWT.BORDER);

		Map<String, Object> data = descriptor.getState().getData();
		// Missing flags fall back to defaults: both project-list options default to true and
		// "disable_limits" defaults to false.
		Boolean allowMultiple = (Boolean) data.get("allow multiple project selection in project list");
		Boolean showProjects = (Boolean) data.get("show project selection list");
		
		allowMultiple = (allowMultiple == null) ? true : allowMultiple;
		showProjects = (showProjects == null) ? true : showProjects;
		Boolean disableLimits = (Boolean) data.get("disable_limits");
		filterCtrl = new FilterController(this, filtersArea, allowMultiple, showProjects,
				(disableLimits != null) ? disableLimits : false);
		
		// attach button
		FormData buttonFd = new FormData();
		// The toggle button is pinned to the top-left corner; the summary, the filter area and the
		// full-height results layout all attach to it.
		buttonFd.top = new FormAttachment(0);
		buttonFd.left = new FormAttachment(0);
		button.setLayoutData(buttonFd);

		// attach summary
		tabSummary = new Label(panel, SWT.CENTER | SWT.VERTICAL);
		FormData summaryFd = new FormData();
		// The label is pushed down by a quarter of the button height. For example, a 24-pixel
		// button gives a top offset of 6 pixels, and a bottom at 10% of the panel height plus 6.
		int buttonHeight = button.computeSize(SWT.DEFAULT, SWT.DEFAULT).y; 
		summaryFd.top = new FormAttachment(0, buttonHeight / 4);
		summaryFd.bottom = new FormAttachment(10, buttonHeight / 4);
		summaryFd.left = new FormAttachment(button, 5);
		tabSummary.setLayoutData(summaryFd);

		// attach sash
		final FormData hSashData = new FormData();
		hSashData.right = new FormAttachment(100);
		hSashData.left = new FormAttachment(0);
		// The sash starts at half the panel height; after the first accepted drag its data is
		// replaced with absolute pixel offsets.
		hSashData.bottom = new FormAttachment(50);
		final Sash hSash = new Sash(panel, SWT.HORIZONTAL);
		hSash.setLayoutData(hSashData);
		hSash.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Drags are accepted only strictly between 130 and 550 pixels, and an accepted
				// drag gives the sash a 3-pixel height. A drag to 200 sets top 200 and bottom 203
				// and relays out the panel; a drag to 600 is ignored and the sash stays put.
				if (130 < e.y && e.y < 550) {
					hSashData.top = new FormAttachment(0, e.y);
					hSashData.bottom = new FormAttachment(0, e.y + 3);
					hSash.getParent().layout();
				}
			}
		});
		
		// layout configurations for the tree and the filter area
		final FormData filtersShown = new FormData();
		filtersShown.top = new FormAttachment(button);
		filtersShown.left = new FormAttachment(0);
		filtersShown.right = new FormAttachment(100);
		filtersShown.bottom = new FormAttachment(hSash);
		
		final FormData filtersHidden = new FormData();
		filtersHidden.top = new FormAttachment(button);
		filtersHidden.left = new FormAttachment(0);
		filtersHidden.right = new FormAttachment(100);
		// With its bottom attached at offset 0 of the panel, the hidden filter area gets no room,
		// and resultsFull lets the results start right under the button.
		filtersHidden.bottom = new FormAttachment(0);

		final FormData resultsPartial = new FormData();
		resultsPartial.top = new FormAttachment(hSash);
		resultsPartial.left = new FormAttachment(0);
		resultsPartial.right = new FormAttachment(100);
		resultsPartial.bottom = new FormAttachment(100);
		
		final FormData resultsFull = new FormData();
		resultsFull.top = new FormAttachment(button);
		resultsFull.left = new FormAttachment(0);
		resultsFull.right = new FormAttachment(100);
		resultsFull.bottom = new FormAttachment(100);
		
		addBtnListeners(panel, button, filtersArea, resultsArea, filtersShown, filtersHidden, resultsPartial,
				resultsFull);
		buildResultsArea(resultsArea, manager);
		// Sets the keyboard traversal order: toggle, summary, filters, then results.
		panel.setTabList(new Control[] { button, tabSummary, filtersArea, resultsArea });
		
		// The callback runs on the UI thread after the first results are computed. It records in
		// "ResultsTree" whether the tree came out empty, picks the initial filter visibility, and
		// enables the filter action last.
		update(new Runnable() {
			@Override
			public void run() {
				Boolean filterButtonState = (Boolean) descriptor.getState().getData().get("ApplyButtonState");
				boolean resultsNotComputed = resultsTreeViewer.getTree().getItemCount() == 0;
				descriptor.getState().getData().put("ResultsTree", resultsNotComputed);
				// Precedence: a stored "Show filters" value wins; otherwise any "ApplyButtonState"
				// entry, whatever its value, opens the filters; otherwise they open only when the
				// tree is empty. For example, with no stored keys and 12 top-level items, the
				// filters start hidden.
				boolean applyFilterEnable = (descriptor.getState().getData().get(TO_SHOW_FILTERS_KEY) != null) ? (Boolean) descriptor
						.getState().getData().get(TO_SHOW_FILTERS_KEY) : (filterButtonState != null) ? true
						: resultsNotComputed;

				applyLayoutFiltersArea(button, filtersArea, resultsArea, filtersShown, filtersHidden, resultsPartial,
						resultsFull, applyFilterEnable);
				// When the filters start hidden, the full summary is stored under "fullSummary";
				// this path reads "FilterData" without a null check.
				if (!applyFilterEnable) {
					IActionContext state = descriptor.getState();
					FilterData filterData = (FilterData) state.getData().get("FilterData");
					@SuppressWarnings("unchecked")
					List<ProjectInfo> prjList = (List<ProjectInfo>) state.getData().get("PROJECT_LIST");
					String summary = filterData.createFullSummary(descriptor.isEnableLimits(), true, prjList);
					state.getData().put("fullSummary", summary);
				}
				filterCtrl.enableFilterAction();
			}
		});
		
		return panel;
	}
	
	private void addBtnListeners(Composite panel, final Button button, final Composite filtersArea,
			final Composite resultsArea, final FormData filtersShown, final FormData filtersHidden,
			final FormData resultsPartial, final FormData resultsFull) {
		// Passing "not currently shown" flips the area. The value read afterwards is true when the
		// area is now hidden, so the stored key ends up true exactly when the filters are visible.
		// For example, a click while shown lays out hidden and stores false.
		button.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				applyLayoutFiltersArea(button, filtersArea, resultsArea, filtersShown, filtersHidden, resultsPartial,
						resultsFull, filtersArea.getLayoutData() != filtersShown);
				boolean showFilters = filtersArea.getLayoutData() != filtersShown;
				Map<String, Object> data = descriptor.getState().getData();
				data.put(TO_SHOW_FILTERS_KEY, !showFilters);
				panel.layout();
			}
		});
		
		// The button shows only an image, so screen readers get its name from this listener.
		button.getAccessible().addAccessibleListener(new AccessibleAdapter()
		{
	       public void getName(AccessibleEvent event)
	       {
	          event.result = Messages.getString(UsageViewer.class,
							"filters.button.name");
	       }
		});
	}

	/**
	 * Only swaps layout data, icon and tooltip; it does not lay the panel out, which is why the
	 * toggle listener calls panel.layout() afterwards.
	 */
	private void applyLayoutFiltersArea(final Button button, final Composite filtersArea,
			final Composite resultsArea, final FormData filtersShown, final FormData filtersHidden,
			final FormData resultsPartial, final FormData resultsFull, boolean showFilterArea) {

		if (showFilterArea) {
			filtersArea.setLayoutData(filtersShown);
			resultsArea.setLayoutData(resultsPartial);
			button.setImage(imgRegistry.get("filtersExpanded")); //$NON-NLS-1$
			button.setToolTipText(HIDE_FILTERS_AREA_TOOLTIP);
		} else {
			filtersArea.setLayoutData(filtersHidden);
			resultsArea.setLayoutData(resultsFull);
			button.setImage(imgRegistry.get("filtersCollapsed")); //$NON-NLS-1$
			button.setToolTipText(SHOW_FILTERS_AREA_TOOLTIP);
		}
	}

	@Override
	protected DelegatingStyledCellLabelProvider.IStyledLabelProvider getLabelProvider() {
		// The descriptor's provider is cast, so it must implement IStyledLabelProvider, or a
		// ClassCastException is thrown.
		return (DelegatingStyledCellLabelProvider.IStyledLabelProvider) descriptor.getResultsLabelProvider(imgRegistry);
	}

	@Override
	protected AnnotatedResultsContentProvider getContentProvider() {
		// The cast works because instantiateAnnotStateManager always installs a
		// UsagesAnnotationPartStateManager.
		return new ResultsContentProvider(
				(UsagesAnnotationPartStateManager) annStateManager);
	}

	@Override
	protected void instantiateAnnotStateManager() {
		annStateManager = new UsagesAnnotationPartStateManager(this);
	}

	/**
	 * create results view
	 * 
	 * @param parent
	 */
	private void buildResultsArea(final Composite parent, IActionManager manager) {

		// Two columns: the spinner composite and the toolbar share the first row, and the results
		// group spans both columns on the second row.
		GridLayout gridLayout = new GridLayout(2, false);
		parent.setLayout(gridLayout);

		// add filter controller: select tree levels
		Composite filterComp = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 5;
		gl.horizontalSpacing = 1;
		// Negative side margins pull the spinner controls out to the edges of their cell.
		gl.marginLeft = -5;
		gl.marginRight = -5;
		filterComp.setLayout(gl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		filterComp.setLayoutData(gd);
		// The spinner controller is created before the tree exists; the viewer and annotation
		// manager are attached to it once buildTreeViewer has run.
		spinnerController = new SpinnerController(filterComp, imgRegistry,descriptor.hasAnnotationsFilterAction());

		// add the result tree toolBar
		ToolBar resultTreeToolBar = new ToolBar(parent, SWT.FLAT);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		resultTreeToolBar.setLayoutData(gridData);
		resultTreeToolBar.getAccessible().addAccessibleListener(
				new ToolbarAccessibleAdapter());

		// The order of creation fixes the toolbar item indexes: reorder if offered, then expand,
		// collapse and export. ToolbarAccessibleAdapter depends on that order.
		makeReorderingAction(parent, resultTreeToolBar);
		makeExpandAllAction(resultTreeToolBar);
		makeCollapseAllAction(resultTreeToolBar);
		makeExportCSVAction(parent, resultTreeToolBar);

		// add the tree
		Group gp = new Group(parent, SWT.None);
		gp.setText(Messages.getString(UsageViewer.class,
				"results.title")); //$NON-NLS-1$
		gp.setLayout(new GridLayout());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
		gp.setLayoutData(gridData);
		buildTreeViewer(gp);
		resultsTreeViewer.getTree()
				.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// add listeners
		resultsTreeViewer.addDoubleClickListener(new IDoubleClickListener() {

			@Override
			public void doubleClick(DoubleClickEvent event) {
				// The cast assumes the first selected element is a ResultElement. The provider's
				// action takes priority; the default go-to-source action is used only when the
				// provider returns null, and nothing runs if both are null.
				IStructuredSelection thisSelection = (IStructuredSelection) event
						.getSelection();
				ResultElement resultElem = (ResultElement) thisSelection
						.getFirstElement();

				ResultsTreeProvider provider = descriptor.getTreeProvider();
				ElementActionWithJob action = provider
						.contributeToDoubleClick(resultElem);

				if (action == null) { // if the provider returned nothing,
										// use
										// default action
					action = makeLinkEditorAction(resultElem);
				}
				if (action != null) {
					action.run();
				}
			}
		});
		// init spin
		spinnerController.setTreeViewer(resultsTreeViewer);
		spinnerController.setAnnManager((UsagesAnnotationPartStateManager) annStateManager);
		handleContextMenu(); // context menu
		
		// Passes every selection change in the tree to a listener bound to the descriptor and the
		// action manager.
		ISelectionChangedListener listener = new ResultElementSelectionListener(descriptor, manager);
		resultsTreeViewer.addSelectionChangedListener(listener);
		parent.setTabList(new Control[] { filterComp, resultTreeToolBar, gp });
	}

	/**
	 * The export item stays disabled until doUpdate finds real results. Each click opens a save
	 * dialog and schedules a user-visible export Job.
	 */
	private void makeExportCSVAction(final Composite parent,
			ToolBar resultTreeToolBar) {
		// csv export
		exportResultsItem = new ToolItem(resultTreeToolBar, SWT.PUSH);
		Image exportImg = imgRegistry.get("exportImg"); //$NON-NLS-1$
		exportResultsItem.setImage(exportImg);
		exportResultsItem.setToolTipText(Messages.getString(
				UsageViewer.class,
				"results.export.tooltip")); //$NON-NLS-1$
		Image disableExportImg = imgRegistry.get("disableExportImg");
		exportResultsItem.setDisabledImage(disableExportImg);
		exportResultsItem.setEnabled(false);
		exportResultsItem.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog exportFileDialog = new FileDialog(parent.getShell(),
						SWT.SAVE);
				exportFileDialog.setFilterExtensions(new String[] { "*.csv",
						"*.*" }); //$NON-NLS-1$ //$NON-NLS-2$ 
				exportFileDialog.setFilterNames(new String[] {
						Messages.getString(
								UsageViewer.class,
								"export.filterName.csv"), //$NON-NLS-1$ 
						Messages.getString(
								UsageViewer.class,
								"export.filterName.all") }); //$NON-NLS-1$ 
				// open returns null when the dialog is cancelled; the job is still scheduled but
				// skips the export, so files stays empty and no status is shown.
				final String fileNamePath = exportFileDialog.open();
				// Shared with the export call and with the done listener, which shows an export
				// status only when the list is non-empty after the job.
				final List<String> files = new ArrayList<String>();

				Job exportJob = new Job(Messages.getString(
						UsageViewer.class,
						"export.csv.job.name")) {

					@Override
					protected IStatus run(IProgressMonitor monitor) {

						if (fileNamePath != null) {
							monitor.beginTask(
									Messages.getString(
											UsageViewer.class,
											"export.csv.exportTask.name"),
									100);
							Utils.exportResultsCSV(descriptor,
									fileNamePath, files, monitor);
							monitor.done();
						}
						return Status.OK_STATUS;

					}

				};
				// A user job is shown to the user with progress reporting, through the Eclipse
				// Jobs API.
				exportJob.setUser(true);
				exportJob.addJobChangeListener(new JobChangeAdapter() {
					@Override
					public void done(IJobChangeEvent event) {
						if (!files.isEmpty()) {
							ExecExportStatus ees = new ExecExportStatus();
							ees.exportStatus = true;
							ees.exportFileList = files;
							// The done callback is not guaranteed to run on the UI thread, so the
							// status runnable is run on the display thread.
							Display.getDefault().syncExec(ees);
						}
					}
				});
				exportJob.schedule();
			}
		});
	}

	private void makeCollapseAllAction(ToolBar resultTreeToolBar) {
		// collapse all
		collapseAllItem = new ToolItem(resultTreeToolBar, SWT.PUSH);
		Image collapseImg = imgRegistry.get("collapseImg"); //$NON-NLS-1$
		// Disabled at start; doUpdate enables it together with the other tree actions.
		collapseAllItem.setEnabled(false);
		collapseAllItem.setImage(collapseImg);
		collapseAllItem.setToolTipText(Messages.getString(UsageViewer.class,
				"results.collapseAll.tooltip")); //$NON-NLS-1$
		collapseAllItem.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				resultsTreeViewer.collapseAll();
			}
		});
	}

	private void makeExpandAllAction(ToolBar resultTreeToolBar) {
		// expand all
		expandAllItem = new ToolItem(resultTreeToolBar, SWT.PUSH);
		Image expandImg = imgRegistry.get("expandImg"); //$NON-NLS-1$
		expandAllItem.setImage(expandImg);
		expandAllItem.setEnabled(false);
		int defaultExpandLevel = descriptor.getDefaultExpandLevel();
		// The tooltip matches the configured depth: ALL_LEVELS uses the expand-all text, 2 uses
		// the top-one text, and any other value N is shown as N-1 levels. For example, 4 is shown
		// as "3".
		String tooltip = defaultExpandLevel == AbstractTreeViewer.ALL_LEVELS ? Messages
				.getString(UsageViewer.class,
						"results.expandAll.tooltip") //$NON-NLS-1$
				: defaultExpandLevel == 2 ? Messages
						.getString(UsageViewer.class,
								"results.expandTopOne.tooltip") : Messages.getString(
						UsageViewer.class,
						"results.expandTop.tooltip", //$NON-NLS-1$
						new Object[] { defaultExpandLevel - 1 });
		expandAllItem.setToolTipText(tooltip); 
		expandAllItem.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The level is read again at click time, so it follows any change the descriptor
				// makes after construction.
				resultsTreeViewer.expandToLevel(descriptor.getDefaultExpandLevel());
			}
		});

	}

	/**
	 * The item exists only when the descriptor offers reordering, so every later use of orderItem
	 * first checks hasReorderResultsAction.
	 */
	private void makeReorderingAction(final Composite parent,
			ToolBar resultTreeToolBar) {
		// order the tree
		if (descriptor.hasReorderResultsAction()) { 
			orderItem = new ToolItem(resultTreeToolBar, SWT.PUSH);
			Image orderImg = imgRegistry.get("treeOrder"); //$NON-NLS-1$
			orderItem.setEnabled(false);
			orderItem.setImage(orderImg);
			orderItem.setToolTipText(Messages.getString(UsageViewer.class,
					"results.order.tooltip"));
			orderItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					IActionContext state = descriptor.getState();
					FilterData filterData = (FilterData) state.getData().get("FilterData");

					List<ResultElementType> initialLevelsOrder = descriptor
							.getTreeProvider().getLevelsOrder();

					List<FilterEntry> filterEntries = filterData.getEntries();
					List<FilterEntry> initialFilterEntriesOrder = new ArrayList<FilterEntry>();
					Map<FilterEntry, ResultElementType> map = new HashMap<FilterEntry, ResultElementType>();
					// For each level in the current order, filter entries whose "filterEntryName"
					// equals the level's enum name are listed in that order. The map remembers
					// each entry's level, so the order chosen in the dialog can be turned back
					// into levels. Some levels get a placeholder entry when they have none.
					for (ResultElementType level : initialLevelsOrder) {
						for (FilterEntry filterEntry : filterEntries) {
							if (level.name().equals(filterEntry.get("filterEntryName"))) {
								map.put(filterEntry, level);
								initialFilterEntriesOrder.add(filterEntry);
							}
						}

						completeWithAditionalLevels(initialFilterEntriesOrder,
								map, level);
					}

					final ChangeLevelsOrderDialog orderDialog = new ChangeLevelsOrderDialog(
							parent.getShell(), initialFilterEntriesOrder,
							imgRegistry);
					
					Display.getDefault().syncExec(new Runnable() {

						@Override
						public void run() {
							orderDialog.open();
							
						}
					});
					
					// On OK, the dialog's entries are mapped back to levels and handed to the tree
					// provider, and the tree is rebuilt with no follow-up callback; any other
					// return code changes nothing.
					if (orderDialog.getReturnCode() == Window.OK) {
						List<FilterEntry> order = orderDialog.getOrder();
						List<ResultElementType> resultElementTypesOrderList = new ArrayList<ResultElementType>();
						for (FilterEntry filterEntry : order) {
							resultElementTypesOrderList.add(map
									.get(filterEntry));
						}
						descriptor.getTreeProvider().setLevelsOrder(
								resultElementTypesOrderList);
						update(null);
					}
				}

			});
		}
	}

	/**
	 * Adds a placeholder filter entry for a PROJECT_INFO, IMSDB_DATABASE, IMSDB_SEGMENT,
	 * CATALOG_TARGET or STMT_SOURCE_INFO level that has no filter entry yet.
	 * @param initialFilterEntriesOrder
	 * @param map
	 * @param level
	 */
	private void completeWithAditionalLevels(
			List<FilterEntry> initialFilterEntriesOrder,
			Map<FilterEntry, ResultElementType> map, ResultElementType level) {
		if (level.equals(ResultElementType.PROJECT_INFO)
				|| level.equals(ResultElementType.IMSDB_DATABASE)
				|| level.equals(ResultElementType.IMSDB_SEGMENT)
				|| level.equals(ResultElementType.CATALOG_TARGET)
				|| level.equals(ResultElementType.STMT_SOURCE_INFO)) {
			// Skips levels that already have a matched entry or an earlier placeholder, so a level
			// never appears twice in the dialog list.
			if (map.containsValue(level)) {
				return;
			}
			FilterEntry fakeLvlFilterEntry = new FilterEntry(level, null, null);
			map.put(fakeLvlFilterEntry, level);
			initialFilterEntriesOrder.add(fakeLvlFilterEntry);
		}
	}

	private void handleContextMenu() {
		MenuManager menuMgr = new MenuManager();
		// The menu is emptied before each showing and refilled by fillContextMenu, so its items
		// always match the current selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(resultsTreeViewer.getControl());
		resultsTreeViewer.getControl().setMenu(menu);
		
		resultsTreeViewer.getTree().addListener(SWT.KeyDown, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				// Ctrl+C on the tree copies the selected element's display name; doit is cleared
				// so the key event gets no further default handling.
				if ((event.stateMask & SWT.CTRL) != 0) {
					if (event.keyCode == 'c')
					{
						copyFromTreeToClipboard();
						event.doit = false;
					}
				}
			}
		});
	}

	private void fillContextMenu(final IMenuManager manager) {
		ISelection sel = resultsTreeViewer.getSelection();
		Object objSel = ((IStructuredSelection) sel).getFirstElement();
		// A menu is built only for a single selected ResultElement; LIMIT_REACHED elements get no
		// items at all. Item order is go-to-source, provider actions, copy, expand subtree, then
		// one collapse entry per ancestor.
		if (objSel != null && objSel instanceof ResultElement
				&& ((IStructuredSelection) sel).size() == 1) {
			ResultElement resultElem = (ResultElement) objSel;
			if (resultElem.getType().equals(ResultElementType.LIMIT_REACHED)) {
				return;
			}
			ElementActionWithJob action = makeLinkEditorAction(resultElem);
			if (action != null) {
				manager.add(new ActionContributionItem(action));
				manager.add(new Separator());
			}

			ResultsTreeProvider provider = descriptor.getTreeProvider();
			List<ElementActionWithJob> actions = provider
					.contributeToContextMenu(resultElem);
			if (actions != null) { // add the actions contributed by the provider
				for (ElementActionWithJob ac : actions) {
					manager.add(new ActionContributionItem(ac));
				}
				manager.add(new Separator());
			}
			addCopyAction(manager);
			if (resultElem != null) {
				// Only elements with children get the expand-subtree item, which expands every
				// level below the element.
				if (resultElem.hasChildren()) {
					if (expandNodeAction == null) {
						expandNodeAction = new ElementAction() {
							public void run() {
								ResultElement resultElem = getResultElem();
								resultsTreeViewer.expandToLevel(resultElem,
										AbstractTreeViewer.ALL_LEVELS);
							}
						};
						expandNodeAction.setText(EXPAND_ACTION_TEXT);
					}
					expandNodeAction.setResultElem(resultElem);
					expandNodeActionContributionItem = new ActionContributionItem(
							expandNodeAction);
					manager.add(expandNodeActionContributionItem);
					setExpandNodeActionEnableState(resultElem);
				} else {
					// Elements without children drop any expand item that was created earlier.
					if (expandNodeAction != null) {
						manager.remove(expandNodeActionContributionItem);
					}
				}

				// Walks up to the top, adding one action per ancestor; each action collapses that
				// ancestor, which hides the selected element's branch at that depth.
				ResultElement parentElement = resultElem.getParent();
				while (parentElement != null) {
					ElementAction collapseNodeAction = new ElementAction() {
						public void run() {
							ResultElement resultElem = getResultElem();
							resultsTreeViewer.collapseToLevel(resultElem, 1);
						}
					};

					String displayName = parentElement.getType()
							.getDisplayName();
					boolean isCategory = parentElement.getType().isCategory();
					// A VARIABLE ancestor with a level property shows that level as two digits, so
					// level 5 is written "05" in the label.
					if (ResultElementType.VARIABLE
							.equals(parentElement.getType())) {
						Integer level = (Integer) parentElement
								.getProperty(DatabaseMetadata.VAR_iLevel
										.getName());
						if (level != null) {
							displayName = Messages.getString(UsageViewer.class,
									"display.name.level", new String[] {
											displayName,
											String.format("%02d", level) });
						}
					}

					// Category ancestors and ordinary ancestors use different message templates,
					// both filled with the display name.
					String collapseNodeText = isCategory ? Messages.getString(
							UsageViewer.class,
							"collapseToLevel.category.action.text",
							new String[] { displayName }) : Messages
							.getString(
									UsageViewer.class,
									"collapseToLevel.action.text", new String[] { displayName });

					collapseNodeAction.setText(collapseNodeText);

					collapseNodeAction.setResultElem(parentElement);
					ActionContributionItem collapseNodeActionContributionItem = new ActionContributionItem(
							collapseNodeAction);
					manager.add(collapseNodeActionContributionItem);
					parentElement = parentElement.getParent();
				}
			}
		}
	}

	/**
	 * Expand stays enabled when the element is collapsed, or when it is expanded but some
	 * expandable descendant is still collapsed; it is disabled only when the whole subtree is
	 * open.
	 */
	private void setExpandNodeActionEnableState(ResultElement resultElem) {
		

		boolean isExpanded = resultsTreeViewer.getExpandedState(resultElem);
		boolean state = !isExpanded;
		if (isExpanded) {
			state = getChildState(resultElem, state);
		}
		expandNodeAction.setEnabled(state);
	}

	/**
	 * A depth-first search that stops at the first expandable, collapsed descendant and returns
	 * true. If every expandable descendant is open, the incoming false is returned. For example, A
	 * open, child B open and grandchild C collapsed gives true.
	 */
	private boolean getChildState(ResultElement resultElem, boolean state) {
		Map<String, AbstractResultElement> childrenMap = resultElem
				.getChildren();
		Collection<String> children = childrenMap.keySet();
		for (String childStr : children) {
			AbstractResultElement child = childrenMap.get(childStr);
			if (resultsTreeViewer.isExpandable(child)) {
				boolean isChildExpanded = resultsTreeViewer.getExpandedState(child);
				if (!isChildExpanded) {
					state = true;
					break;
				} else {
					// The recursion casts each child to ResultElement.
					state = getChildState((ResultElement) child, state);
					if (state) {
						break;
					}
				}
			}
		}
		return state;
	}

	private void addCopyAction(IMenuManager manager) {
		manager.add(new Action() {

			{
				setText(Messages.getString(UsageViewer.class, "copy.action.text"));
				// The accelerator only labels the menu item; the key press itself is handled by
				// the KeyDown listener on the tree.
				setAccelerator(SWT.CTRL | 'c');
			}
			
			@Override
			public void run() {
				copyFromTreeToClipboard();
			}
		});
		manager.add(new Separator());
	}

	private ElementActionWithJob makeLinkEditorAction(
			ResultElement resultElem) {
		// Returns null unless the element's "GOTOSOURCE" property is Boolean true. A non-Boolean
		// value there would fail the cast.
		if (resultElem == null
				|| resultElem.getProperty("GOTOSOURCE") == null || (Boolean) resultElem.getProperty("GOTOSOURCE") == false) {
			return null;
		}
		if (linkEditor == null) {
			linkEditor = new ElementActionWithJob() {

				@Override
				public void execute(IProgressMonitor monitor) {
					monitor.beginTask(Messages.getString(UsageViewer.class,
							"goToSource.task.text"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$

					ResultElement resultElem = getResultElem();


					@SuppressWarnings("unchecked")
					Set<TextSelectionInFile> options = (HashSet<TextSelectionInFile>) resultElem.getProperty("FILE");
					ProjectInfo pi = (ProjectInfo) resultElem.getProperty("ProjectInfo");
					String projectName;
					if(pi == null){
						@SuppressWarnings("unchecked")
						ArrayList<ProjectInfo> piList = (ArrayList<ProjectInfo>) resultElem.getProperty("ProjectInfo List");
						for (ProjectInfo prjInfo : piList) {
							// use the project only if there is a unique project involved
							if(piList.size() != 1){
								break;
							}
							pi = prjInfo;							
						}
					}
					projectName = (pi != null) ? pi.getName() : null;
					com.ez.cobol.callgraph.utils.Utils.openEditor(options, projectName);
					monitor.done();
				}
			};
			linkEditor.setText(SHOW_SOURCE);

		}

		// The same action object is retargeted on each call, so callers should run it before
		// asking for another element's action.
		linkEditor.setResultElem(resultElem);
		return linkEditor;
	}

	/**
	 * force results tree update
	 */
	public void update(final Runnable onComputeResults) {
		// Does nothing until the tree has been built, or after it is disposed. The rebuild runs as
		// a system job, so this returns at once; the runnable, if any, runs later on the UI
		// thread.
		if (resultsTreeViewer != null && !resultsTreeViewer.getControl().isDisposed()) {
			Job j = new Job(Messages.getString(
					UsageViewer.class, "job.name")) { //$NON-NLS-1$ //$NON-NLS-2$
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					doUpdate(monitor, onComputeResults);
					return Status.OK_STATUS;
				}
			};
			j.setUser(false);
			j.schedule();
		}
	}

	private void doUpdate(IProgressMonitor pmonitor, final Runnable onComputeResults) {
		// A job cancelled before it starts leaves the current tree untouched.
		if (pmonitor.isCanceled()) {
			return;
		}

		// 95 of the 100 progress units go to building the tree and the last 5 to the UI update.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.setTaskName(Messages.getString(
				UsageViewer.class, "prepareResults.task")); //$NON-NLS-1$

		// clear results
		Display.getDefault().syncExec(
				new Runnable() {

					@Override
					public void run() {
						// The viewer may have been closed while the job waited, so every UI step
						// checks disposal first.
						if (!resultsTreeViewer.getControl().isDisposed()) {
							resultsTreeViewer.setInput(null);
						}
					}
				});

		// The root is built on the job thread, so the provider's tree building never blocks the
		// UI.
		final ResultElement root = setInputForResultsTreeViewer(monitor
				.newChild(95));

		monitor.setTaskName(Messages.getString(
				UsageViewer.class, "updateGUI.task")); //$NON-NLS-1$
		monitor.worked(5);

		// update results tree and filters
		// make this operation thread safe
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!resultsTreeViewer.getControl().isDisposed()) {
					manager.setCurrentContext(descriptor.getState());
					buildTabSummary();
					resultsTreeViewer.setInput(root.getChildren());
					spinnerController.filterItems();
					if (onComputeResults != null) {
						onComputeResults.run();
					}
					// The toolbar is enabled only when the root has a children map without the
					// no-results placeholder, so an empty-result tree cannot be exported,
					// reordered, expanded or collapsed.
					boolean enabled = (root != null) && (root.getChildren() != null) && !root.getChildren().containsKey(NO_RESULTS_KEY); //$NON-NLS-1$
					exportResultsItem.setEnabled(enabled);
					if (descriptor.hasReorderResultsAction()) {
						orderItem.setEnabled(enabled);
					}
					expandAllItem.setEnabled(enabled);
					collapseAllItem.setEnabled(enabled);
				}
			}
		});
	}

	/**
	 * Has three outcomes: an empty root when the action was cancelled, a tree built from the
	 * "RECORDSET" provider, or a root whose only child is a "no data" placeholder.
	 */
	private ResultElement setInputForResultsTreeViewer(IProgressMonitor pmonitor) {

		Map<String, Object> data = descriptor.getState().getData();

		ResultElement root = new ResultElement("root", null, null); //$NON-NLS-1$

		if (data.get(IS_CANCELED_KEY) != null
				&& (Boolean) data.get(IS_CANCELED_KEY)) {
			// the action has been canceled
			L.debug("action canceled by user");
		} else {
			boolean addNoData = false;

			RecordsetProvider rsProvider = descriptor
					.getRecordsetProvider("RECORDSET");

			if (rsProvider != null) { // result tree
				ResultsTreeProvider provider = descriptor.getTreeProvider();
				// The level order is recomputed from the descriptor before each build.
				provider.setLevelsOrder(descriptor.computeLevelsOrder());
				provider.buildResultsTree(root, rsProvider, pmonitor);
				if (!root.hasChildren()) {
					addNoData = true;
				}
			} else if ((data.get("apiResPart") != null && data.get("apiNodes") != null)) { //$NON-NLS-1$ //$NON-NLS-2$ 
				addNoData = true;
			}
			if (addNoData) {
				root.addChild(
						NO_RESULTS_KEY,
						new ResultElement(Messages.getString(
								UsageViewer.class, "noData.results.text"), null, null)); //$NON-NLS-1$ 
			}
		}

		return root;

	}

	private void initImageRegistry(IActionManager manager) {
		// The registry is fetched once and the manager is cast to BrowserManager. Each key is
		// registered only when absent, because JFace's ImageRegistry.put rejects a key that is
		// already registered.
		if (imgRegistry == null) {
			imgRegistry = ((BrowserManager) manager).getImageRegistry();
		}
		if (imgRegistry.get("arrowUp") == null) { //$NON-NLS-1$
			imgRegistry.put("arrowUp", Activator.getImageDescriptor("icons/arrow_sans_up_16.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (imgRegistry.get("arrowDown") == null) { //$NON-NLS-1$
			imgRegistry
					.put("arrowDown", Activator.getImageDescriptor("icons/arrow_sans_down_16.png")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (imgRegistry.get("filtersCollapsed") == null) { //$NON-NLS-1$
			imgRegistry.put("filtersCollapsed", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/collapsed_16.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("filtersExpanded") == null) { //$NON-NLS-1$
			imgRegistry.put("filtersExpanded", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/expanded_16.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("applyFilters") == null) { //$NON-NLS-1$
			imgRegistry.put("applyFilters", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/filter_16.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("orderImg") == null) { //$NON-NLS-1$
			imgRegistry.put("orderImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/reorder_16.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("collapseImg") == null) { //$NON-NLS-1$
			imgRegistry.put("collapseImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/collapseall_16x16.gif")); //$NON-NLS-1$
		}
		if (imgRegistry.get("expandImg") == null) { //$NON-NLS-1$
			imgRegistry.put("expandImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/expandall_16x16.gif")); //$NON-NLS-1$
		}
		if (imgRegistry.get("searchImg") == null) { //$NON-NLS-1$
			imgRegistry.put("searchImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/search.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("reloadImg") == null) { //$NON-NLS-1$
			imgRegistry.put("reloadImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/refresh_16x16.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("treeOrder") == null) { //$NON-NLS-1$
			imgRegistry.put("treeOrder", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/reverse_order_16x16.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("exportImg") == null) { //$NON-NLS-1$
			imgRegistry.put("exportImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/Export_16x16.gif")); //$NON-NLS-1$
		}
		if (imgRegistry.get("disableExportImg") == null) { //$NON-NLS-1$
			imgRegistry.put("disableExportImg", Activator //$NON-NLS-1$
					.getImageDescriptor("icons/disableExport_16x16.gif")); //$NON-NLS-1$
		}
		if (imgRegistry.get("loadFilters") == null) { //$NON-NLS-1$
			imgRegistry
					.put("loadFilters", Activator //$NON-NLS-1$
							.getImageDescriptor("icons/document_import.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("saveFilters") == null) { //$NON-NLS-1$
			imgRegistry
					.put("saveFilters", Activator //$NON-NLS-1$
							.getImageDescriptor("icons/document_export.png")); //$NON-NLS-1$
		}
		if (imgRegistry.get("ann_overlay") == null) {
			imgRegistry.put("ann_overlay", Activator
					.getImageDescriptor("icons/ann_overlay.gif")); //$NON-NLS-1$
		}
	}

	private void buildTabSummary() {
		IActionContext state = descriptor.getState();
		FilterData filterData = (FilterData) state.getData().get("FilterData");
		
		// When there is no "FilterData", the label is cleared but keeps its previous tooltip,
		// while the browser tab's tooltip is reset to an empty string.
		String fullSummaryForToolTip = "";
		if (filterData != null) {
			@SuppressWarnings("unchecked")
			List<ProjectInfo> prjList = (List<ProjectInfo>) state.getData().get("PROJECT_LIST");
			// The label gets a summary shortened with a limit of 100; the formatted full summary
			// becomes both the label tooltip and the browser tab tooltip.
			String shortenedSummary = filterData.createShortenedSummary(descriptor.isEnableLimits(), 100, prjList);
			fullSummaryForToolTip = filterData.createFullSummaryFormatted(descriptor.isEnableLimits(), prjList);
			tabSummary.setText(shortenedSummary);
			tabSummary.setToolTipText(fullSummaryForToolTip);
		} else {
			tabSummary.setText("");
		}
		// The parent is laid out again so the label can resize to the new text.
		tabSummary.getParent().layout();
		if(manager != null) {
			((BrowserManager)manager).getCurrentEntryInfo().getTabItem().setTooltip(fullSummaryForToolTip);
		}
	}
	
	public void markTabSummary(boolean addMark) {
		// Does nothing before create has built the label or while it has no tooltip.
		if (tabSummary == null || tabSummary.getToolTipText() == null) {
			return;
		}
		String fullSummaryForToolTip = tabSummary.getToolTipText();
		String shortenedSummary = tabSummary.getText();
		// The decision looks only at the label text, and a mark is added or removed only once. For
		// example, "Prog X" becomes "*Prog X" and stays so on repeated calls, and the same leading
		// character is added to or cut from the tooltip.
		if (addMark) {
			if (!shortenedSummary.startsWith("*")) {
				shortenedSummary = "*".concat(shortenedSummary);
				fullSummaryForToolTip = "*".concat(fullSummaryForToolTip);
			}
		} else {
			if (shortenedSummary.startsWith("*")) {
				shortenedSummary = shortenedSummary.substring(1);
				fullSummaryForToolTip = fullSummaryForToolTip.substring(1);
			}
		}
		tabSummary.setText(shortenedSummary);
		tabSummary.setToolTipText(fullSummaryForToolTip);
		tabSummary.getParent().layout();
	}
	
	public IActionManager getManager() {
		return manager;
	}
	
	/**
	 * @return the descriptor
	 */
	public UsageDescriptorAdapter getDescriptor() {
		return descriptor;
	}
	/**
	 * @return the imgRegistry
	 */
	public ImageRegistry getImageRegistry() {
		return imgRegistry;
	}
	
	/**
	 * Disposes the tree, closes both controllers and releases the annotations context; the viewer
	 * should not be updated afterwards.
	 */
	public void close() {
		resultsTreeViewer.getTree().dispose();
		spinnerController.close();
		filterCtrl.close();
		unsetAnnotationsContext();
	}

	/**
	 * Gives toolbar items accessible names from their tooltips. Without a reorder item every index
	 * shifts down by one: for example, child 2 is then export, and child 3 gets an empty name.
	 * Other child IDs, including the toolbar itself, keep the result they arrived with and are
	 * only logged.
	 */
	private class ToolbarAccessibleAdapter extends AccessibleAdapter {

		@Override
		public void getName(AccessibleEvent e) {
			switch (e.childID) {
			case 0:
				e.result = descriptor.hasReorderResultsAction() ? orderItem.getToolTipText() : expandAllItem.getToolTipText();
				break;
			case 1:
				e.result = descriptor.hasReorderResultsAction() ? expandAllItem.getToolTipText() : collapseAllItem.getToolTipText(); 
				break;
			case 2:
				e.result = descriptor.hasReorderResultsAction() ? collapseAllItem.getToolTipText() : exportResultsItem.getToolTipText(); 
				break;
			case 3:
				e.result = descriptor.hasReorderResultsAction() ? exportResultsItem.getToolTipText() : "";
				break;
			}

			L.debug("getName for toolbar {}: {}", 
					e.childID == ACC.CHILDID_SELF ? "itself" : "button with id " + e.childID, 
							e.result);
		}
	}
	
	/**
	 * Copy the display name of the selected element to the clipboard
	 */
	private void copyFromTreeToClipboard() {
		// Only the first selected element is copied, as plain text; an empty selection leaves the
		// clipboard unchanged.
		Clipboard cb = new Clipboard(Display.getCurrent());
		ISelection sel = resultsTreeViewer.getSelection();
		ResultElement resultElement = (ResultElement)((IStructuredSelection) sel).getFirstElement();
		if(resultElement != null) {
			cb.setContents(new Object[] { resultElement.getDisplayName() }, new Transfer[] { TextTransfer.getInstance() }); //$NON-NLS-1$
		}
	}


	public void updateFromAnn(ResultElement[] elements) {
		// Passing null properties makes JFace refresh the given elements' labels in full; the
		// spinner controller then updates its own state.
		resultsTreeViewer.update(elements, null);
		spinnerController.doUpdate();	
	}

}
