/*
 * Builds and runs the filter panel of a usage view. The panel holds an editable table of filter
 * entries, an optional project list, and a bottom row of load, save, enable-limits and apply
 * buttons. The constructor builds the widgets, then fills the project list and puts the selected
 * projects into the descriptor's state map. That map is the store shared with the rest of the
 * view: it holds the FilterData, the project list, the last summary and the apply-button state.
 * Check changes, reorders, project selection and limit updates all end in enableFilterAction,
 * which compares a freshly built summary with the stored one. Save and load turn the table rows
 * into Properties keyed "ENTRY.<n>.<attribute>" and read them back.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.mainframe.gui.ProjectsListWrapper;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.FocusCellOwnerDrawHighlighter;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class FilterController 
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Ltd. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
	/**
	 * Logger instance.
	 */
	private static final Logger L = LoggerFactory.getLogger(FilterController.class);
	public static final int MARGIN = 5;
	/**
	 * State-map key holding the last applied summary string; enableFilterAction compares it with a
	 * freshly built one, and a missing value counts as new values.
	 */
	public static final String FULL_SUMMARY_KEY = "fullSummary";
	/**
	 * State-map key under which enableFilterAction stores whether applying now would run with
	 * changed values.
	 */
	public static final String APPLY_BUTTON_STATE_KEY = "ApplyButtonState";
	public static final String ENABLE_LIMITS_BUTTON_STATE_KEY = "EnableLimitsState";
	/**
	 * When the state map holds Boolean true under this key, enableFilterAction treats the values
	 * as new even if the summary has not changed.
	 */
	public static final String RESULTS_TREE_STATE_KEY = "ResultsTree";
	/**
	 * Properties key for the limits flag, written by save and read by load; load treats a missing
	 * value as true.
	 */
	private static final String ENABLE_LIMIT_KEY = "enableLimit";
	/**
	 * Properties key holding the selected project names, each name followed by the "<F>"
	 * separator.
	 */
	private static final String PROJECTS_KEY = "projects";
	private IActionManager manager;
	private UsageDescriptorAdapter descriptor;
	private ImageRegistry reg;
	private Composite panel;
	/**
	 * Always created, but instantiateList is only called when showProjects is set, so the load and
	 * save listeners check getList() for null.
	 */
	private UsagesProjectsListWrapper projectList;
	/**
	 * Currently selected projects; storeSelectedProjects puts this same list instance into the
	 * state map, so clearing and refilling it in place keeps the published "PROJECT_LIST" current.
	 */
	private List<ProjectInfo> prjSelection;
	/**
	 * A CheckboxTableViewer when the FilterData allows skipping entries, otherwise a plain
	 * TableViewer; the casts in setupTable rely on that same flag.
	 */
	private TableViewer filterTable;
	/**
	 * Both move buttons stay null when the descriptor has no reorder action; the table's selection
	 * listener returns early in that case.
	 */
	private Button moveUp;
	private Button moveDown;
	private Button filterButton;
	private UsageViewer viewer;
	private FilterLabelProvider labelProvider;
	/**
	 * Read from the state map only after build, so it is still null while the widgets are being
	 * built; exposed through getFilterTypesAsMap.
	 */
	private Map<String, String> filterTypesAsMap;
	private boolean multi = true;
	private boolean showProjects = true;
	/**
	 * Created only when disableLimits is false; the load listener and the bottom tab list check
	 * for that before using it.
	 */
	private Button enableLimits;
	private boolean disableLimits = false;

	/**
	 * Constructor.
	 */
	@SuppressWarnings("unchecked")
	public FilterController(UsageViewer viewer, Composite parent, boolean multi, boolean showProjects, boolean disableLimits) 
	{
		this.viewer = viewer;
		this.panel = parent;
		this.manager = viewer.getManager();
		this.descriptor = viewer.getDescriptor();
		this.reg = viewer.getImageRegistry();
		this.multi = multi;
		this.showProjects = showProjects;
		this.disableLimits = disableLimits;
		prjSelection = new ArrayList<ProjectInfo>();
		// Order matters: build creates projectList and filterTable, updateProjectList refills the
		// list and publishes the selection, then storeSelectedProjects publishes it again.
		build();
		updateProjectList();
		storeSelectedProjects();
		
		filterTypesAsMap = (Map<String, String>)
				descriptor.getState().getData().get("all types that restrict the search");
	}

	/**
	 * @return the multi
	 */
	public boolean hasMulti() 
	{
		return multi;
	}


	/**
	 * Lays out the master composite with FormLayout. The filter group sits on the left, taking 70%
	 * of the width when projects are shown and the full width otherwise; the optional projects
	 * group takes the right side and the button row runs along the bottom. It then fills the
	 * table, installs the cell modifier and editor activation, and sets the tab order.
	 */
	private void build() 
	{
		panel.setLayout(new FillLayout());
		
		Composite master = null;
		Composite leftComposite = null;
		Composite rightComposite = null;
		Composite bottom = null;
		
		master = new Composite(panel, SWT.NONE);
		master.setLayout(new FormLayout());
		
		leftComposite = new Composite(master, SWT.NONE);
		leftComposite.setLayout(new FormLayout());
		
		// create filters group
		Group filterGrp = new Group(leftComposite, SWT.NONE);
		filterGrp.setText(Messages.getString(FilterController.class, "attribute.filters.label"));
		filterGrp.setLayout(new FormLayout());
		
		Composite attrArea = new Composite(filterGrp, SWT.NONE);
		attrArea.setLayout(new FormLayout());
		FormData fd = new FormData();
		fd.top = new FormAttachment(0);
		fd.left = new FormAttachment(0);
		fd.right = new FormAttachment(100);
		fd.bottom = new FormAttachment(100, -5);
		attrArea.setLayoutData(fd);
		
		// Up and down buttons exist only when the descriptor offers reordering; they share one
		// ReorderListener, which tells them apart by the event's widget.
		if (descriptor.hasReorderResultsAction()) 
		{
			//add LEFT side items
			SelectionListener reorderListener = new ReorderListener();
			moveUp = new Button(attrArea, SWT.PUSH);
			moveUp.setImage(reg.get("arrowUp"));
			moveUp.addSelectionListener(reorderListener);
			moveUp.setToolTipText(Messages.getString(FilterController.class, "moveUp.button.tooltip"));
			// The adapter gives these image-only buttons their tooltip text as the accessible
			// name.
			moveUp.getAccessible().addAccessibleListener(new ReorderButtonsAccessibilityAdapter());
			fd = new FormData();
			fd.top = new FormAttachment(0, 5);
			fd.left = new FormAttachment(0, 5);
			moveUp.setLayoutData(fd);
			
			moveDown = new Button(attrArea, SWT.PUSH);
			moveDown.setImage(reg.get("arrowDown"));
			moveDown.setToolTipText(Messages.getString(FilterController.class, "moveDown.button.tooltip"));
			moveDown.getAccessible().addAccessibleListener(new ReorderButtonsAccessibilityAdapter());
			moveDown.addSelectionListener(reorderListener);
			FormData fd2 = new FormData();
			fd2.top = new FormAttachment(moveUp, 5);
			fd2.left = fd.left;
			moveDown.setLayoutData(fd2);
		}
		// add TABLE (will be placed near the move buttons or just to fill into the filter group due to no move buttons)
		Composite tableOnlyArea = new Composite(attrArea, SWT.NONE);
		fd = new FormData();
		fd.top = new FormAttachment(0, 5);
		fd.left = new FormAttachment(moveUp, 5);
		fd.right = new FormAttachment(100, -5);
		fd.bottom = new FormAttachment(100);
		tableOnlyArea.setLayoutData(fd);
		
		TableColumnLayout tableColumnLayout = new TableColumnLayout();
		tableOnlyArea.setLayout(tableColumnLayout);
		
		int style = SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL;
		// The same flag later picks the first column index and the cell-editor array in
		// setupTable, and the label provider is told about it too.
		boolean use = getFilterData().isCanSkipFilterEntry();
		if (use) {
			filterTable = CheckboxTableViewer.newCheckList(tableOnlyArea, style);
		}
		else
		{
			filterTable = new TableViewer(tableOnlyArea, style);
		}
		final TestListener listener = new TestListener();
		// On mouse up, the row under the pointer and the other members of its group become the
		// selection.
		filterTable.getTable().addListener(SWT.MouseUp, listener);
		
		ArrayContentProvider acp = ArrayContentProvider.getInstance();
		filterTable.setContentProvider(acp);
		labelProvider = new FilterLabelProvider(use);

		// Must run after the content provider is set and before the label provider, because it
		// creates the columns the label provider draws.
		setupTable(tableColumnLayout);

		fd = new FormData();
		fd.top = new FormAttachment(0, 5);
		fd.left = new FormAttachment(moveUp, 5);
		fd.right = new FormAttachment(100, -5);
		fd.bottom = new FormAttachment(100, -5);
		filterTable.getTable().setLayoutData(fd);
		
		filterTable.setLabelProvider(labelProvider);
		
		// filter group data
		fd = new FormData();
		fd.top = new FormAttachment(0); //top border
		fd.left = new FormAttachment(0); //left border
		fd.right = new FormAttachment(100);
		fd.bottom = new FormAttachment(100, -5);
		filterGrp.setLayoutData(fd);
		
		// create right group
		projectList = new UsagesProjectsListWrapper();
		Group projectsGrp = null;
		if (showProjects)
		{
			rightComposite = new Composite(master, SWT.NONE);
			rightComposite.setLayout(new FormLayout());
			
			projectsGrp = new Group(rightComposite, SWT.NONE);
			projectsGrp.setText(Messages.getString(FilterController.class, "projects.group.txt"));
			projectsGrp.setLayout(new FormLayout());
			
			// The project list allows multi-selection only when the controller was built with
			// multi set.
			projectList.instantiateList(projectsGrp, SWT.BORDER | (hasMulti() ? SWT.MULTI : SWT.SINGLE)
					| SWT.V_SCROLL);
			projectList.getList().addSelectionListener(new ProjectSelectionListener());
			
			// list data
			FormData fd2 = new FormData();
			fd2.top = new FormAttachment(0, 5);
			fd2.left = new FormAttachment(0, 5);
			fd2.right = new FormAttachment(100, -5);
			fd2.bottom = new FormAttachment(100, -5);
			projectList.getList().setLayoutData(fd2);
			
			fd = new FormData();
			fd.top = new FormAttachment(0); //top border
			fd.left = new FormAttachment(0); //left border
			fd.right = new FormAttachment(100);
			fd.bottom = new FormAttachment(100, -5);
			projectsGrp.setLayoutData(fd);
		}
		
		// create bottom - buttons
		bottom = new Composite(master, SWT.NONE);
		bottom.setLayout(new FormLayout());
		createBottomActions(bottom);
		fd = new FormData();
		fd.left = new FormAttachment(0);
		fd.right = new FormAttachment(100);
		fd.bottom = new FormAttachment(100);
		bottom.setLayoutData(fd);
		
		if (showProjects){
			// left side
			fd = new FormData();
			fd.top = new FormAttachment(0);
			fd.left = new FormAttachment(0);
			// The left side ends at 70% of the width, and the projects group is attached to its
			// right edge to take the remaining 30%.
			fd.right = new FormAttachment(70);
			fd.bottom = new FormAttachment(bottom);
			leftComposite.setLayoutData(fd);
			// right side
			fd = new FormData();
			fd.top = new FormAttachment(0);
			fd.left = new FormAttachment(leftComposite);
			fd.right = new FormAttachment(100);
			fd.bottom = new FormAttachment(bottom);
			rightComposite.setLayoutData(fd);
		} else
		{
			fd = new FormData();
			fd.top = new FormAttachment(0);
			fd.left = new FormAttachment(0);
			fd.right = new FormAttachment(100);
			fd.bottom = new FormAttachment(bottom);
			leftComposite.setLayoutData(fd);
		}
		
		// fill with data
		fillTable();
		
		// Installed after fillTable, so the modifier sees the viewer with its input already set.
		FilterModifier modifier = new FilterModifier(this, filterTable, getFilterData());
		filterTable.setCellModifier(modifier);
		navigateIntoTableStrategy();

        panel.setTabList(new Control[]{master});
        // rightComposite appears in the tab list only when it was created, that is when projects
        // are shown.
        master.setTabList(rightComposite == null ? new Control[]{leftComposite, bottom} : new Control[]{leftComposite, rightComposite, bottom});
        leftComposite.setTabList(new Control[]{filterGrp});
        // rightComposite and projectsGrp are null when projects are hidden
        if (rightComposite != null) {
            rightComposite.setTabList(new Control[]{projectsGrp});
        }
	}

	/**
	 * Sets up keyboard and mouse activation of the cell editors in the filter table.
	 */
	private void navigateIntoTableStrategy() {
        // The owner-draw highlighter marks the focused cell, so keyboard navigation shows which
        // cell an editor will open in.
        TableViewerFocusCellManager focusCellManager = new TableViewerFocusCellManager(filterTable,
                new FocusCellOwnerDrawHighlighter(filterTable));
 
        ColumnViewerEditorActivationStrategy actSupport = new ColumnViewerEditorActivationStrategy(
                 filterTable) {
            protected boolean isEditorActivationEvent(
                    ColumnViewerEditorActivationEvent event) {
                // Editing starts on tab traversal, on a mouse click selection, on Enter, or on a
                // programmatic request; other keys and double clicks do not open an editor.
                return event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL
                        || event.eventType == ColumnViewerEditorActivationEvent.MOUSE_CLICK_SELECTION
                        || (event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && event.keyCode == SWT.CR)
                        || event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC;
            }
        };
 
	    // The tabbing flags let an active editor move across columns and on to neighbouring rows,
	    // and KEYBOARD_ACTIVATION lets the keyboard start an edit.
	    TableViewerEditor.create(filterTable, focusCellManager,
	            actSupport, ColumnViewerEditor.TABBING_HORIZONTAL
                | ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR
                | ColumnViewerEditor.TABBING_VERTICAL
                | ColumnViewerEditor.KEYBOARD_ACTIVATION);
	}
	
	/**
	 * Chains the buttons left to right with FormAttachments: load, save, then the limits checkbox
	 * when allowed. The apply button is pinned to end at 95% of the width.
	 */
	private void createBottomActions(Composite parent) 
	{
		Button loadButton = new Button(parent, SWT.PUSH);
		loadButton.setImage(reg.get("loadFilters"));
		loadButton.setText(Messages.getString(FilterController.class, "load.filter.button"));
		loadButton.setToolTipText(Messages.getString(FilterController.class, "load.filter.button.tooltip"));
		FormData fd2 = new FormData();
		fd2.left = new FormAttachment(0, 5);
		fd2.bottom = new FormAttachment(100, -5);
		loadButton.setLayoutData(fd2);
		loadButton.addSelectionListener(new LoadFilterListener());
		
		Button saveButton = new Button(parent, SWT.PUSH);
		saveButton.setImage(reg.get("saveFilters"));
		saveButton.setText(Messages.getString(FilterController.class, "save.filter.button"));
		saveButton.setToolTipText(Messages.getString(FilterController.class, "save.filter.button.tooltip"));
		saveButton.addSelectionListener(new SaveFilterListener());
		fd2 = new FormData();
		fd2.left = new FormAttachment(loadButton, 5);
		fd2.bottom = new FormAttachment(100, -5);
		saveButton.setLayoutData(fd2);
		
		if (!disableLimits)
		{
			enableLimits = new Button(parent, SWT.CHECK);
			enableLimits.setText(Messages.getString(FilterController.class, "enable.limits.button"));
			enableLimits.setToolTipText(Messages.getString(FilterController.class, "enable.limits.button.tooltip"));
			// The checkbox starts from the descriptor's stored limits flag.
			enableLimits.setSelection(descriptor.isEnableLimits());
			
			enableLimits.addSelectionListener(new EnableLimitsListener(this));
			fd2 = new FormData();
			fd2.left = new FormAttachment(saveButton, 5);
			fd2.bottom = new FormAttachment(100, -5); 
			enableLimits.setLayoutData(fd2);					
		}
		
		filterButton = new Button(parent, SWT.PUSH);
		filterButton.setToolTipText(Messages.getString(FilterController.class, "applyFilters.button.tooltip"));
		filterButton.setImage(reg.get("reloadImg"));
		filterButton.setText(Messages.getString(FilterController.class, "applyFilters.button.text"));
		filterButton.addSelectionListener(new FilterButtonListener(this));
        fd2 = new FormData();
        fd2.top = new FormAttachment(0, 5);
        fd2.right = new FormAttachment(95);
        fd2.bottom = new FormAttachment(100, -5);
        filterButton.setLayoutData(fd2);
        
        // The checkbox goes into the tab list only when it was created.
        if (!disableLimits)
        {
        	parent.setTabList(new Control[]{loadButton, saveButton, enableLimits, filterButton});
        }
        else
        {
        	parent.setTabList(new Control[]{loadButton, saveButton, filterButton});
        }
	}
	
	
	
	/**
	 * The viewer input is a new list copied from the FilterData entries, not the FilterData list
	 * itself, and the label provider shares that copy. ReorderListener therefore has to move each
	 * entry in both lists.
	 */
	private void fillTable() 
	{
		FilterData model = getFilterData();
		List<FilterEntry> l = new ArrayList<FilterEntry>(model.getEntries());
		
		filterTable.setInput(l);
		labelProvider.setEntries(l);
		filterTable.refresh(true);
	}

	
	/**
	 * Recomputes the apply button from the shared state. The button is enabled when a usable entry
	 * exists and at least one project is selected. The stored APPLY_BUTTON_STATE_KEY value also
	 * needs a non-null summary and changed values. Unchanged values switch the button text to
	 * refresh mode.
	 */
	public void enableFilterAction() 
	{	
		// After close has nulled filterButton, or once the button is disposed, this method does
		// nothing.
		if (filterButton != null && !filterButton.isDisposed()) 
		{			
			Map<String, Object> data = descriptor.getState().getData();
			String currentSummary = (String) data.get(FULL_SUMMARY_KEY);
			String newSummary = getFilterData().createFullSummary(descriptor.isEnableLimits(), true, prjSelection);
			boolean hasValidEntry = true;
			
			// When entries can be skipped, at least one entry must be checked for the filter
			// action, in use and modifiable; otherwise hasValidEntry stays true.
			if (getFilterData().isCanSkipFilterEntry())
			{
				hasValidEntry = false;
				List<FilterEntry> entries = getFilterData().getEntries();
				for (FilterEntry fe : entries) {
					if (fe.testAtFilterAction(FilterEntry.ATTR_USE) && fe.isEntryInUse() && fe.canModify(FilterEntry.ATTR_USE)) {
						hasValidEntry = true;
						break;
					}
				}				
			}
			
			// Example: stored summary "A", new summary "A" and no results-tree flag give newValues
			// false. With projects selected, the button stays enabled but shows the refresh-mode
			// text, and the tab mark is cleared.
			boolean newValues = currentSummary == null
					|| !currentSummary.equals(newSummary)
					|| (descriptor.getState().getData().
							get(RESULTS_TREE_STATE_KEY) != null && 
						(Boolean) descriptor.getState().getData().get(
								RESULTS_TREE_STATE_KEY));
			boolean enabled = newSummary != null
				&& hasValidEntry && newValues && 
				prjSelection.size() > 0;
			
			filterButton.setEnabled(hasValidEntry && prjSelection.size() > 0);				
			data.put(APPLY_BUTTON_STATE_KEY, enabled);
			if (enabled)
			{
				viewer.markTabSummary(true);
				filterButton.setText(Messages.getString(FilterController.class, 
						"applyFilters.button.text"));
				filterButton.setToolTipText(Messages.getString(FilterController.class, 
						"applyFilters.button.tooltip"));
			}
			else
			{
				// The tab mark is cleared only when there are projects and a summary; otherwise it
				// stays set.
				if (prjSelection.size() > 0 && newSummary != null)
				{
					viewer.markTabSummary(false);
				}
				else
				{
					viewer.markTabSummary(true);
				}
				
				if (newValues)
				{
					filterButton.setText(Messages.getString(FilterController.class, 
							"applyFilters.button.text"));
					filterButton.setToolTipText(Messages.getString(FilterController.class, 
							"applyFilters.button.tooltip"));
				}
				else
				{
					filterButton.setText(Messages.getString(FilterController.class, 
							"applyFilters.button.text.refresh.mode"));
					filterButton.setToolTipText(Messages.getString(FilterController.class, 
							"applyFilters.button.tooltip.refresh.mode"));
				}
			}
			// Relayout is needed because the button text may have changed length.
			filterButton.getParent().layout();
		}
	}

	/**
	 * Creates one column per entry attribute and skips attribute 0, the use column, when entries
	 * cannot be skipped. A context column is appended at the end, and a single TextCellEditor is
	 * shared by the editable columns.
	 */
	private void setupTable(TableColumnLayout tableColumnLayout) 
	{
		Table t = filterTable.getTable();
		filterTable.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		t.setHeaderVisible(true);
		
		int useWidth = 10;
		int width = 100;
		final TextCellEditor textCellEditor = new TextCellEditor(t);
		textCellEditor.addListener(new ICellEditorListener() {
			
			public void editorValueChanged(boolean oldValidState, boolean newValidState) {
			}
			
			// Cancelling and applying an edit both reselect the edited row together with its
			// group.
			public void cancelEditor() {
				TableItem tableItem = filterTable.getTable().getSelection()[0];
				updateSelection(tableItem);
				
			}
			
			public void applyEditorValue() {
				TableItem tableItem = filterTable.getTable().getSelection()[0];
				updateSelection(tableItem);
				
			} 
        } );
		String[] colNames = new String[FilterEntry.ENTRY_ATTRIBUTES.length];
		boolean use = getFilterData().isCanSkipFilterEntry();
		int start = use ? 0 : 1;
		
		// Column widths are weights rather than pixels: 100 divided by the attribute count. For
		// example, four attributes give 25 each, while column 0 gets weight 10.
		int columnWidth = width / FilterEntry.ENTRY_ATTRIBUTES.length;
		for (int i = start; i < FilterEntry.ENTRY_ATTRIBUTES.length; i++) 
		{
			// Subtracting start keeps the created columns contiguous from index 0 when the use
			// column is skipped.
			TableViewerColumn c = new TableViewerColumn(filterTable, SWT.NONE, i - start);
			c.getColumn().setText(FilterEntry.ENTRY_ATTRIBUTES[i]);
			// i is 0 only when the use column is shown, so only the checkbox column gets the
			// narrow weight.
			tableColumnLayout.setColumnData(c.getColumn(), new ColumnWeightData(i == 0 ? useWidth : columnWidth));
			colNames[i - start] = FilterEntry.ENTRY_ATTRIBUTES[i]; 
			if (FilterEntry.ATTR_FILTER.equals(FilterEntry.ENTRY_ATTRIBUTES[i]))
			{
				FilterEditingSupport editingSupport = new FilterEditingSupport(c.getViewer(), descriptor, textCellEditor);
                c.setEditingSupport(editingSupport);

			}

			if (FilterEntry.ENTRY_ATTRIBUTES[i].equals(FilterEntry.ATTR_LIMIT))
			{
				// Stored on the viewer so updateGuiWhenEnableLimits can find the limit column and
				// its remembered width later.
				filterTable.setData("LimitColumn", c.getColumn());
				filterTable.setData("LimitColumnWidth", columnWidth);
				if (!descriptor.isEnableLimits())
				{
					// With limits off, the column gets weight 0, minimum width 0 and no resizing,
					// which hides it.
					ColumnWeightData colWeightData = new ColumnWeightData(0, 0, false);
					tableColumnLayout.setColumnData(c.getColumn(), colWeightData);
				}					
			}
		}
		// The context column is appended after all attribute columns.
		TableViewerColumn c = new TableViewerColumn(filterTable, SWT.NONE, t.getColumnCount());
		c.getColumn().setText(Messages.getString(FilterController.class, "context.column.name"));
		tableColumnLayout.setColumnData(c.getColumn(), new ColumnWeightData(columnWidth));
        if (getFilterData().isCanSkipFilterEntry())
		{
        	filterTable.setColumnProperties(FilterEntry.ENTRY_ATTRIBUTES);
			// In both variants, only the last two positions get the text editor; the remaining
			// columns are not edited through cell editors.
			filterTable.setCellEditors(new CellEditor[] {null, null, textCellEditor, textCellEditor});
	
			((CheckboxTableViewer)filterTable).addCheckStateListener(new FilterEntryCheckStateListener());
			((CheckboxTableViewer)filterTable).setCheckStateProvider(new FilterEntryCheckStateProvider());
		}
		else
		{
			filterTable.setColumnProperties(colNames);
			filterTable.setCellEditors(new CellEditor[] {null, textCellEditor, textCellEditor});
		}
		
		filterTable.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) 
			{
				// Runs only when the reorder buttons exist.
				if (moveUp == null || moveDown == null) {
					return;
				}
				
				StructuredSelection sel = (StructuredSelection) event.getSelection();
				FilterEntry fEntry = (FilterEntry)sel.getFirstElement();
				if (fEntry == null) {
					return;
				}
				
				// An entry whose "Fixed.position" is "true" cannot move, and no entry can move
				// past a neighbour that is fixed.
				boolean enabled = !Boolean.toString(true).equals(fEntry.get("Fixed.position"));
				//retrieve the selected index from the table
		        int index = filterTable.getTable().getSelectionIndex();
				FilterEntry next = (FilterEntry) filterTable.getElementAt(index + 1);
				moveDown.setEnabled(enabled && next != null && 
						!Boolean.toString(true).equals(next.get("Fixed.position")));

				FilterEntry prev = (FilterEntry) filterTable.getElementAt(index - 1);
				moveUp.setEnabled(enabled && prev != null && 
						!Boolean.toString(true).equals(prev.get("Fixed.position")));
			}
		});
	}
	
	/**
	 * Passes prjSelection to collectSelection, then refills the list. The list gets all projects
	 * filtered for the descriptor's analysis type, together with the "PROJECT_LIST" input list.
	 * Afterwards the selection is published again.
	 */
	@SuppressWarnings("unchecked")
	private void updateProjectList()
	{
		IActionContext state = descriptor.getState();
		List<ProjectInfo> inputProjects = (List<ProjectInfo>) state.getData().get("PROJECT_LIST");
		List<ProjectInfo> allProjects = 
				(List<ProjectInfo>) state.getData().get("projects");
		
		List<ProjectInfo> filteredProjects = 
			com.ez.mainframe.gui.utils.Utils.filterProjects(allProjects, 
					descriptor.getAnalysisType());
		
		projectList.collectSelection(prjSelection);
		projectList.fill(filteredProjects, inputProjects);
		storeSelectedProjects();
	}
	
	/**
	 * The checkbox state mirrors isEntryInUse, and entries are never shown grayed.
	 */
	private final class FilterEntryCheckStateProvider implements
			ICheckStateProvider {
		public boolean isChecked(Object element) 
		{
			FilterEntry fe = (FilterEntry)element;
			return fe.isEntryInUse();
		}

		public boolean isGrayed(Object element) 
		{
			return false;
		}
	}

	/**
	 * Writes the new check state into attribute 0, the use attribute. An entry that cannot be
	 * modified is forced back to checked, and the refresh makes its box show that.
	 */
	private class FilterEntryCheckStateListener implements ICheckStateListener {
		public void checkStateChanged(CheckStateChangedEvent event) 
		{
			FilterEntry fe = (FilterEntry)event.getElement();
			boolean canModify = fe.canModify(FilterEntry.ATTR_USE);
			boolean checked = true;
			if(canModify){
				checked = event.getChecked();
			}
			fe.put(FilterEntry.ENTRY_ATTRIBUTES[0], Boolean.toString(checked));
			filterTable.refresh();
			// Updates the apply button, since the set of entries in use has changed.
			enableFilterAction();
		}
	}

	/**
	 * Merges the table rows, the selected project names and the limits flag into the dialog's
	 * properties, then lets the dialog write them.
	 */
	private class SaveFilterListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {			
			FiltersSaveDialog dialog = new FiltersSaveDialog(Display.getCurrent().getActiveShell(), descriptor.getFileName());
			dialog.open();
			if (dialog.getReturnCode() == Dialog.OK) {
				final Properties properties = dialog.getProperties();
				@SuppressWarnings("unchecked")
				final List<FilterEntry> filterTableElements = (List<FilterEntry>) filterTable.getInput();

				// Rows are written from the viewer input, so the saved order is the displayed
				// order.
				properties.putAll (DataStoreUtility.filterTableElementsToProp(filterTableElements));

				if (projectList != null && projectList.getList() != null) {
					final String[] selectedProjectNames = projectList.getList().getSelection();
					if(selectedProjectNames!=null) {
						final String separator = "<F>";
						// Each name is followed by "<F>"; for example, P1 and P2 give
						// "P1<F>P2<F>", and String.split on load drops the trailing empty piece.
						String projects="";
						for(String prjName: selectedProjectNames) {
							projects+=prjName+separator;
						}
						properties.put(PROJECTS_KEY,projects);
					}
				}
				properties.put(ENABLE_LIMIT_KEY, String.valueOf(descriptor.isEnableLimits()));

				//saves filters
				dialog.updateProperties();
			}
		}
	}

	/**
	 * Reorders and overwrites the FilterData entries from the loaded properties, rebuilds the
	 * table, then restores the project selection and the limits checkbox.
	 */
	private class LoadFilterListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			FiltersLoadDialog dialog = new FiltersLoadDialog(Display.getCurrent().getActiveShell(), descriptor.getFileName());
			dialog.open();
			if (dialog.getReturnCode() == Dialog.OK) {											
				final Properties properties = dialog.getProperties();

				List<FilterEntry> entries = getFilterData().getEntries();
				//filters selection
				DataStoreUtility.propToTableElements(properties,entries); //table filters

				// Must follow the in-place update so the viewer gets a fresh copy of the reordered
				// entries.
				fillTable();

				//select Projects
				String allSelectedProjects = properties.getProperty(PROJECTS_KEY);
				if(allSelectedProjects!=null && projectList.getList()!=null) {
					String[] projects = allSelectedProjects.split("<F>");
					projectList.getList().setSelection(projects);
					projectList.getList().update();
					// Rebuilds prjSelection from the list's new selection and updates the apply
					// button.
					refreshProjectSelection();
				}

				//enable limits
				if (enableLimits != null) {
					String enableLimit = properties.getProperty(ENABLE_LIMIT_KEY);
					// A file without the key turns limits on; updateGuiWhenEnableLimits then
					// writes the flag to the descriptor and resizes the limit column.
					enableLimits.setSelection(enableLimit == null || "true".equals(enableLimit));
					updateGuiWhenEnableLimits(enableLimits);
				}
			}
		}
	}

	class ProjectSelectionListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			refreshProjectSelection();
		}
	}

	/**
	 * Moves the selected filter entries up or down, keeping grouped entries together.
	 */
	class ReorderListener extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) 
		{
			TableItem[] tableItemSelection = filterTable.getTable().getSelection();
			List<FilterEntry> filterItemSelection = new ArrayList<FilterEntry>();
			for(int i = 0; i < tableItemSelection.length; i++) {
				filterItemSelection.add((FilterEntry)(tableItemSelection[i].getData()));
			}

			FilterData fd = getFilterData();
			List<FilterEntry> data = fd.getEntries();
			@SuppressWarnings("unchecked")
			List<FilterEntry> treeData = (List<FilterEntry>)filterTable.getInput();
			// Moving up walks top-down, so each selected entry sees the moves made before it. An
			// entry in the same group as the row above it stays put, because a group moves as a
			// unit.
			int index;
			if (e.widget == moveUp) {
				for(index = 0; index < treeData.size(); index++) {
					FilterEntry filterEntry = (FilterEntry)treeData.get(index);
					if (filterItemSelection.contains(filterEntry) && index > 0) {
						if (filterEntry.getGroupFilterEntry() == null || 
								!filterEntry.getGroupFilterEntry().equals(treeData.get(index-1).getGroupFilterEntry())) {
							int newIndex = index;
							GroupFilterEntry groupFilterEntry = treeData.get(newIndex-1).getGroupFilterEntry();
							// This empty-body loop steps newIndex past the whole group above.
							// Example: rows A, G1, G2, X with X selected at index 3 and G1, G2 in
							// one group. newIndex goes 3, 2, 1 and stops because A is not in the
							// group, so X lands at 1, giving A, X, G1, G2.
							while (--newIndex > 0 && 
									groupFilterEntry != null &&
									groupFilterEntry.equals(treeData.get(newIndex-1).getGroupFilterEntry()));
							// The same move is applied to the FilterData list and to the viewer
							// input, which are separate lists kept in step.
							FilterEntry moved = data.remove(index);
							data.add(newIndex, moved);
							moved = treeData.remove(index);
							treeData.add(newIndex, moved);
						}
					}
				}
			}
			else if (e.widget == moveDown) {
				// Moving down walks bottom-up for the same reason, and the search below mirrors
				// the upward one.
				for(index = treeData.size() - 1; index >= 0; index--) {
					FilterEntry filterEntry = (FilterEntry)treeData.get(index);
					if (filterItemSelection.contains(filterEntry) && index < treeData.size() - 1) {
						if (filterEntry.getGroupFilterEntry() == null || 
								!filterEntry.getGroupFilterEntry().equals(treeData.get(index+1).getGroupFilterEntry())) {
							int newIndex = index;
							GroupFilterEntry groupFilterEntry = treeData.get(newIndex+1).getGroupFilterEntry();
							while (++newIndex < treeData.size() - 1 && 
									groupFilterEntry != null &&
									groupFilterEntry.equals(treeData.get(newIndex+1).getGroupFilterEntry()));
							FilterEntry moved = data.remove(index);
							data.add(newIndex, moved);
							moved = treeData.remove(index);
							treeData.add(newIndex, moved);
						}
					}
				}
			}
			filterTable.refresh();
			enableFilterAction();
			// Reapplying the selection makes the viewer notify its selection listeners, so the up
			// and down buttons are re-evaluated for the new positions.
			filterTable.setSelection(filterTable.getSelection());
		}
	}
	
	/**
	 * Puts the prjSelection list itself under "PROJECT_LIST", which updateProjectList reads back
	 * as the input projects.
	 */
	public void storeSelectedProjects() 
	{
		Map<String, Object> data = descriptor.getState().getData();
		data.put("PROJECT_LIST", prjSelection);
	}	

	/**
	 * Returns whatever the state map holds under "FilterData". build and enableFilterAction use
	 * the result without a null check, so it has to be present before the constructor runs.
	 */
	public FilterData getFilterData() 
	{
		Map<String, Object> data = descriptor.getState().getData();
		FilterData tableFilter = (FilterData) data.get("FilterData");
		return tableFilter;
	}

	/**
	 * Converts between filter table entries and stored properties.
	 */
	private static class DataStoreUtility {
		/**
		 * @param properties
		 * @param tableElements
		 */
		private static void propToTableElements(Properties properties, List<FilterEntry> tableElements) {
			// Matches each saved entry i to the live row whose attribute 1 equals the saved
			// attribute-1 value, then copies all saved attributes into that row. Example: live
			// order A, B, C, with ENTRY.0 naming B and ENTRY.1 naming A, gives B, A, C.
			List<FilterEntry> newTableElements = new ArrayList<FilterEntry>();
			for (int i=0; i<tableElements.size(); i++) {
				String entry = "ENTRY."+i;
				String attr = FilterEntry.ENTRY_ATTRIBUTES[1];
				String value = properties.getProperty(entry+"."+attr);						
				for (int j=0; j<tableElements.size(); j++) {
					FilterEntry currentFE = tableElements.get(j);
					// currentFE.get(attr) must not be null; a saved value with no matching row is
					// skipped, and unmatched rows are kept after the matched ones.
					if (currentFE.get(attr).equals(value)) {
						L.debug("filter that is loading has on position "+i+" filter entry: "+value);
						for(int ii=0;ii<FilterEntry.ENTRY_ATTRIBUTES.length;ii++) {
							attr = FilterEntry.ENTRY_ATTRIBUTES[ii];
							// A key absent from the properties yields null, which is passed to put
							// as is.
							value = properties.getProperty(entry+"."+attr);
							currentFE.put(attr, value);
						}
						// Combo and dialog-text rows also carry their chosen value under an extra
						// key.
						if (currentFE.isComboEntry()){
							String comboVal = properties.getProperty(entry+"."+"value from combo");
							currentFE.put("value from combo", comboVal);
						}
						if (currentFE.isDialogTextEntry()) {
							String val = properties.getProperty(entry+"."+"value from a dialog of a text");
							currentFE.put("value from a dialog of a text", val);
						}
						// Matched rows are appended in saved order.
						newTableElements.add(currentFE);
						break;
					}
				}
			}
			for (FilterEntry fe : tableElements) {
				if (!newTableElements.contains(fe)) {
					newTableElements.add(fe);
				}
			}
			tableElements.clear();
			// The caller's list is refilled in place, so the FilterData that owns it sees the new
			// order.
			tableElements.addAll(newTableElements);
		}
		
		/**
		 * @param filterTableElements
		 * @return the flter table data as a properties
		 */
		private static Properties filterTableElementsToProp(List<FilterEntry> filterTableElements) {
			// Numbers rows by list position from 0 and writes "ENTRY.<n>.<attribute>" for every
			// attribute. Combo rows also get a "value from combo" key, and dialog-text rows get a
			// "value from a dialog of a text" key.
			final Properties properties = new Properties();
			int j=0;
			for (FilterEntry fe : filterTableElements) { // normal rows
					String entry = "ENTRY."+j;
					for (int i=0;i<FilterEntry.ENTRY_ATTRIBUTES.length;i++) {
						String attr = FilterEntry.ENTRY_ATTRIBUTES[i];
						String value = fe.get(FilterEntry.ENTRY_ATTRIBUTES[i]);
						properties.setProperty(entry+"."+attr, value);
					}
					if (fe.isComboEntry()) {
						properties.setProperty(entry+"."+"value from combo", fe.getComboValue());
					}
					if (fe.isDialogTextEntry()) {
						properties.setProperty(entry+"."+"value from a dialog of a text", fe.getDialogTextValue());
					}
					j++;
			}
			return properties;
		}
	}

	/**
	 * Refresh project selection list;their enabled are computed as well
	 */
	private void refreshProjectSelection() 
	{
		// Refills prjSelection in place from the list's selected indices; each ProjectInfo is read
		// from the list widget's data under the string form of its index.
		prjSelection.clear();
		int[] selectionIndices;
		for(int index: selectionIndices = projectList.getList().getSelectionIndices()) {
			prjSelection.add((ProjectInfo) projectList.getList().
					getData(String.valueOf(index)));
		}
		enableFilterAction();
	}

	public void update() {
		// Removes the "ANALYSIS_TYPE_INPUTS" entry from the state map before asking the viewer to
		// update.
		getDescriptor().getState().getData().remove("ANALYSIS_TYPE_INPUTS");
        viewer.update(null);
	}

	public void close() {
		filterTable.getTable().dispose();
		labelProvider.dispose();
		// Nulling filterButton makes later enableFilterAction calls do nothing.
		filterButton = null;
	}

	/**
	 * @return the manager
	 */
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
	 * Widens a row to every row sharing its GroupFilterEntry, so a group is selected, edited and
	 * moved as a unit; ungrouped rows are selected alone. A null item, for example a click below
	 * the last row, does nothing.
	 */
	private void updateSelection(TableItem selectedTableItem) {
		if (selectedTableItem != null) {
			FilterEntry filterEntry = (FilterEntry)selectedTableItem.getData();
			
			GroupFilterEntry groupFilterEntry = filterEntry.getGroupFilterEntry();
			List<Object> elements = new ArrayList<Object>();
			ISelection selection = null;
			if (groupFilterEntry != null) {
				TableItem[] tableItems = filterTable.getTable().getItems();
				for (TableItem tableItem : tableItems) {
					FilterEntry tableItemFilterEntry = (FilterEntry)tableItem.getData();
					if (groupFilterEntry.equals(tableItemFilterEntry.getGroupFilterEntry())) {
						elements.add(tableItemFilterEntry);
					}
				}
			}
			else {
				elements.add(selectedTableItem.getData());
			}
			selection = new StructuredSelection(elements);
				
			filterTable.setSelection(selection);
		}
	}

	/**
	 * @return the filterTypes
	 */
	public Map<String, String> getFilterTypesAsMap() {
		return filterTypesAsMap;
	}
	
	/**
	 * Selects the row under the mouse, together with the rest of its group.
	 */
	class TestListener implements Listener {
		public void handleEvent(Event event) {
			// x is fixed at 0, so the row is found by the click's y position alone, whichever
			// column was clicked.
			TableItem selectedTableItem = filterTable.getTable().getItem(
					new Point(0, event.y));
			updateSelection(selectedTableItem);
		}
	}
	
	/**
	 * Copies the checkbox state into the descriptor, then shows or hides the limit column that
	 * setupTable stored on the viewer. Afterwards it refreshes the table and the apply button.
	 */
	public void updateGuiWhenEnableLimits(Button enableButton) {
		TableColumn limitColumn = (TableColumn)filterTable.getData("LimitColumn");
		descriptor.setEnableLimits(enableButton.getSelection());
		TableColumnLayout columnLayout = (TableColumnLayout) filterTable.getTable().getParent().getLayout();
		if (enableButton.getSelection()) {
			int w = filterTable.getControl().getSize().x;
			// Example: a 400-pixel-wide table with four attributes gives 100, and the column
			// reopens at the larger of that and its remembered width.
			int columnWidth = w / FilterEntry.ENTRY_ATTRIBUTES.length;
			
			// Before the first hide, this holds the weight stored by setupTable; after a hide, it
			// holds the pixel width saved below.
			int limitColumnWidth = (Integer)filterTable.getData("LimitColumnWidth");
			limitColumnWidth = Math.max(limitColumnWidth, columnWidth);
			limitColumn.setWidth(limitColumnWidth);
			limitColumn.setResizable(true);
			// This weight is the same one setupTable gives the other attribute columns.
			columnLayout.setColumnData(limitColumn, new ColumnWeightData(100 / FilterEntry.ENTRY_ATTRIBUTES.length));
		}
		else {
			// Remembers the current pixel width so re-enabling can restore it.
			filterTable.setData("LimitColumnWidth", Integer.valueOf(limitColumn.getWidth()));
			limitColumn.setWidth(0);
			limitColumn.setResizable(false);
			columnLayout.setColumnData(limitColumn, new ColumnWeightData(0, 0, false));
		}
		filterTable.refresh();
		enableFilterAction();
	}
	
	/**
	 * The overrides make adding items, selection and listener hookup depend on showProjects, so
	 * nothing is added to the list while projects are hidden.
	 */
	class UsagesProjectsListWrapper extends ProjectsListWrapper {
		public UsagesProjectsListWrapper() {
			
		}
		
		protected boolean shouldAdd(ProjectInfo projectInfo) {
			return showProjects;
		}
		
		@Override
		protected void doSelection(int[] selection, int selIndex) {
			if (showProjects)
			{
				super.doSelection(selection, selIndex);
			}
		}

		@Override
		protected void addListener() {
			if (showProjects)
			{
				super.addListener();
			}
		}
	}
	
	private class ReorderButtonsAccessibilityAdapter extends AccessibleAdapter {
		@Override
		public void getName(AccessibleEvent e) {
			e.result = ((Button)((Accessible) e.getSource()).getControl()).
				getToolTipText();
		}
	}
}
