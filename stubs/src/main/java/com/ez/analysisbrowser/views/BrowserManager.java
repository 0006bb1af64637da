// Stand-in for the host client's BrowserManager: the analysis browser hosting result viewers in tabs.
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.analysisbrowser.actions.IFinishedListener;
import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZSegment;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The browser, built in a parent composite: a tab folder where each launched analysis gets a tab
 * holding its result viewer, the host's Properties view (what the current context selects) and a
 * progress bar (with a stop button) for the action being run. Must be created and used on the UI
 * thread.
 */
public class BrowserManager implements IActionManager {

	private static final AtomicInteger COUNT = new AtomicInteger();

	/** Marks a context as a saved state to show again: the action takes it as its state. */
	private static final String RESTORED_KEY = "IActionContext.restored.key";
	/** The tooltip of the browser's button that shows the current tab's result again. */
	public static final String SHOW_AGAIN_TOOLTIP = "Show the result of this tab again, from its saved state";
	/** The key under which a selection context names the property sheet contributor. */
	private static final String CONTRIBUTOR_KEY = "unique identifier of the property sheet page contributor";

	private final Composite control;
	private final CTabFolder folder;
	private final Table properties;
	private final ProgressMonitorPart progress;
	private final ImageRegistry imageRegistry;
	private final String secondaryId;

	private EntryInfo currentEntry;

	public BrowserManager(Composite parent) {
		secondaryId = String.valueOf(COUNT.incrementAndGet());
		control = new Composite(parent, SWT.NONE);
		control.setLayout(new GridLayout(1, false));
		folder = new CTabFolder(control, SWT.BORDER | SWT.CLOSE);
		folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		ToolBar history = new ToolBar(folder, SWT.FLAT);
		ToolItem showAgain = new ToolItem(history, SWT.PUSH);
		showAgain.setText("Show again");
		showAgain.setToolTipText(SHOW_AGAIN_TOOLTIP);
		showAgain.addListener(SWT.Selection, e -> {
			// a result with no saved state (CA7) has nothing to show again
			if (currentEntry != null && !currentEntry.getTabItem().getItem().isDisposed() && currentEntry.getDescriptor().getState() != null) {
				reopen(currentEntry);
			}
		});
		folder.setTopRight(history);
		properties = new Table(control, SWT.BORDER | SWT.FULL_SELECTION);
		properties.setHeaderVisible(true);
		for (String title : new String[] { "Property", "Value" }) {
			TableColumn column = new TableColumn(properties, SWT.NONE);
			column.setText(title);
			column.setWidth(250);
		}
		GridData propertiesData = new GridData(SWT.FILL, SWT.END, true, false);
		propertiesData.heightHint = 90;
		properties.setLayoutData(propertiesData);
		progress = new ProgressMonitorPart(control, null, true);
		progress.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false));
		imageRegistry = new ImageRegistry(parent.getDisplay());
		folder.addListener(SWT.Selection, e -> {
			Object entry = e.item != null ? e.item.getData() : null;
			if (entry instanceof EntryInfo) {
				currentEntry = (EntryInfo) entry;
			}
		});
	}

	/** @return the browser's top control, laid out in the parent by the caller */
	public Composite getControl() {
		return control;
	}

	/**
	 * Runs the descriptor's action on the context, then opens a tab with its viewer.
	 *
	 * @return the new tab's entry, or null when the action cannot handle the context
	 */
	public EntryInfo launch(IActionDescriptor descriptor, IActionContext context, IFinishedListener listener) {
		if (!descriptor.getAction().canHandle(context)) {
			return null;
		}
		CTabItem item = new CTabItem(folder, SWT.CLOSE);
		item.addDisposeListener(e -> close(item));
		return open(descriptor, context, listener, item);
	}

	/** Runs the descriptor's action on the context, then shows its viewer in the tab in place of what it showed. */
	private EntryInfo open(IActionDescriptor descriptor, IActionContext context, IFinishedListener listener, CTabItem item) {
		IAction action = descriptor.getAction();
		action.setInputContext(context);
		item.setText(descriptor.getAnalysisType().getName());
		EntryInfo entry = new EntryInfo(descriptor, new TabItem(item));
		currentEntry = entry;
		// the action computes the state first; the viewer then shows it
		runInPlace(action, listener);
		close(item);
		IResultViewer viewer = descriptor.getResultViewer();
		Control c = viewer.create(folder, action, this);
		item.setControl(c);
		item.setData(entry);
		folder.setSelection(item);
		control.layout(true, true);
		return entry;
	}

	/** Disposes what the tab shows, if anything: its descriptor and its control. */
	private static void close(CTabItem item) {
		if (item.getData() instanceof EntryInfo) {
			((EntryInfo) item.getData()).getDescriptor().dispose();
			item.getControl().dispose();
		}
	}

	/**
	 * Shows again, in the earlier tab, what it showed, as a browser's history does: a new
	 * descriptor of the same analysis runs on a copy of the tab's saved state, marked as restored,
	 * so nothing is computed again, and takes the place of the tab's current result. The action ran
	 * on it before, so it is not asked again whether it can handle it.
	 */
	private void reopen(EntryInfo earlier) {
		IActionDescriptor old = earlier.getDescriptor();
		IActionDescriptor descriptor = Adapters.adapt(old.getAnalysisType().getImplementorInstance(), IActionDescriptor.class);
		IActionContext saved = old.getState() instanceof AbstractActionContext
				? ((AbstractActionContext) old.getState()).getClone() : old.getState();
		saved.getData().put(RESTORED_KEY, Boolean.TRUE);
		open(descriptor, saved, null, earlier.getTabItem().getItem());
	}

	/**
	 * Runs the action in a worker thread while the UI goes on (events are dispatched meanwhile),
	 * with the browser's progress bar as monitor; returns when the action has ended, after telling
	 * the listener.
	 */
	@Override
	public void runInPlace(final IAction action, IFinishedListener listener) {
		Throwable thrown = null;
		boolean canceled = false;
		folder.setEnabled(false);
		try {
			ModalContext.run(monitor -> action.execute(monitor), true, progress, control.getDisplay());
		} catch (InvocationTargetException e) {
			thrown = e.getCause() != null ? e.getCause() : e;
		} catch (InterruptedException e) {
			canceled = true;
		} finally {
			if (!folder.isDisposed()) {
				folder.setEnabled(true);
			}
		}
		if (!progress.isDisposed()) {
			canceled |= progress.isCanceled();
			progress.setCanceled(false);
			progress.done();
			progress.setTaskName("");
		}
		if (listener != null) {
			listener.finished(canceled, thrown);
		}
	}

	/** Brings the tools up to date after a run: nothing left to do, runInPlace has cleared the progress bar. */
	public void updateTools() {
	}

	/** Makes the context the current one; the Properties view shows what it selects. */
	@Override
	public void setCurrentContext(IActionContext context) {
		if (properties.isDisposed()) {
			return;
		}
		properties.removeAll();
		Map<String, Object> data = context != null ? context.getData() : null;
		if (data == null || !data.containsKey(CONTRIBUTOR_KEY)) {
			return;
		}
		Object inputs = data.get("ANALYSIS_TYPE_INPUTS");
		if (inputs instanceof Collection) {
			for (Object input : (Collection<?>) inputs) {
				if (input instanceof EZObjectType) {
					EZObjectType resource = (EZObjectType) input;
					addProperty("Name", resource.getName());
					addProperty("Kind", resource.getClass().getSimpleName());
					if (resource.getEntID() != null) {
						for (EZSegment sg : resource.getEntID().getSegments()) {
							addProperty(sg.getClass().getSimpleName(), sg.getResourceName());
						}
					}
				}
			}
		}
		Object selection = data.get("selection");
		if (selection instanceof IStructuredSelection) {
			for (Object selected : ((IStructuredSelection) selection).toList()) {
				addProperty("Selection", String.valueOf(selected));
			}
		}
	}

	private void addProperty(String name, String value) {
		TableItem item = new TableItem(properties, SWT.NONE);
		item.setText(new String[] { name, value != null ? value : "" });
	}

	/** @return the Properties view: one row (property, value) per line shown */
	public Table getPropertiesTable() {
		return properties;
	}

	public ImageRegistry getImageRegistry() {
		return imageRegistry;
	}

	/** @return the entry of the tab shown (the last launched or selected), or null before any */
	public EntryInfo getCurrentEntryInfo() {
		return currentEntry;
	}

	/** @return the id telling this browser apart from other browser views */
	public String getViewSecondaryId() {
		return secondaryId;
	}

	/** What a tab of the browser shows: the descriptor launched there and its tab. */
	public static class EntryInfo {
		private final IActionDescriptor descriptor;
		private final TabItem tabItem;

		EntryInfo(IActionDescriptor descriptor, TabItem tabItem) {
			this.descriptor = descriptor;
			this.tabItem = tabItem;
		}

		public IActionDescriptor getDescriptor() {
			return descriptor;
		}

		public TabItem getTabItem() {
			return tabItem;
		}
	}

	/** A tab of the browser. */
	public static class TabItem {
		private final CTabItem item;

		TabItem(CTabItem item) {
			this.item = item;
		}

		public CTabItem getItem() {
			return item;
		}

		public void setTooltip(String text) {
			if (!item.isDisposed()) {
				item.setToolTipText(text);
			}
		}
	}
}
