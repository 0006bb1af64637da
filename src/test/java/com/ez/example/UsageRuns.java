package com.ez.example;

import static org.junit.jupiter.api.Assertions.fail;

import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.projects.info.SampleRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Runs an analysis as the start does (plugin.xml, adapter factory, descriptor, UsageAction, sample
 * repository) in a shell with the browser, and reads the results tree.
 */
public final class UsageRuns {

	/**
	 * One Start for every test in the JVM, made on first use.
	 */
	private static Start start;

	private UsageRuns() {
	}

	public static synchronized Start start() throws Exception {
		if (start == null) {
			// Makes the display on the calling thread, which becomes the UI thread, before Start
			// builds anything on it.
			Display.getDefault();
			start = new Start();
		}
		return start;
	}

	/** Runs the analysis on the sample project, or on the resources (KIND=NAME) in it, as the start does. */
	public static UsageViewer run(String analysisId, String... resources) throws Exception {
		return viewer(start().launch(analysisId, resources));
	}

	/** Runs the descriptor's action on the context in a new shell with the browser; returns its viewer. */
	public static UsageViewer run(IActionDescriptor descriptor, IActionContext context) throws Exception {
		return viewer(Start.launch(descriptor, context));
	}

	/** Whether the analysis' action can handle the resources (KIND=NAME) of the sample project. */
	public static boolean canHandle(String analysisId, String... resources) throws Exception {
		return start().descriptor(analysisId).getAction().canHandle(start().context(analysisId, start().inputs(SampleRepository.SAMPLE_PROJECT, resources)));
	}

	/** The rows of the run, with the host's preference on that shows temporary datasets. */
	public static List<String> rowsWithTemporaryDatasets(String analysisId, String... resources) throws Exception {
		// Restored to its default in finally so later runs see the usual rows.
		PreferenceUtils.getPreferenceStore().setValue(PreferenceUtils.DISPLAY_TEMPORARY_DATASETS, true);
		try {
			return rows(run(analysisId, resources));
		} finally {
			PreferenceUtils.getPreferenceStore().setToDefault(PreferenceUtils.DISPLAY_TEMPORARY_DATASETS);
		}
	}

	private static UsageViewer viewer(BrowserManager browser) throws InterruptedException {
		UsageViewer viewer = (UsageViewer) browser.getCurrentEntryInfo().getDescriptor().getResultViewer();
		// the viewer's update ends by noting in the state whether the tree is empty
		waitFor(() -> viewer.getDescriptor().getState().getData().containsKey("ResultsTree"));
		return viewer;
	}

	/** Handles UI events until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		Display display = Display.getDefault();
		// 60 s limit; fail throws, so the test ends instead of hanging.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			while (display.readAndDispatch()) {
				// handle what is pending
			}
			// Pending events are drained, then the loop sleeps 10 ms so it does not spin while a
			// worker computes.
			Thread.sleep(10);
		}
		while (display.readAndDispatch()) {
			// and what the last step queued
		}
	}

	/** The results tree, all expanded: one line a row, indented two spaces a level. */
	public static List<String> rows(UsageViewer viewer) throws InterruptedException {
		// Expanded first, since a TreeViewer creates the items of a collapsed node only when it is
		// expanded.
		viewer.getTreeViewer().expandAll();
		List<String> rows = new ArrayList<>();
		collect(viewer.getTreeViewer().getTree().getItems(), "", rows);
		return rows;
	}

	private static void collect(TreeItem[] items, String indent, List<String> rows) {
		for (TreeItem item : items) {
			rows.add(indent + item.getText());
			// Two more spaces per level: a third-level row reads "    name".
			collect(item.getItems(), indent + "  ", rows);
		}
	}
}
