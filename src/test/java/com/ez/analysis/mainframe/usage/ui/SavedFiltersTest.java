/*
 * Saves a filter set (Program filter PAY*, limit 5) by name through the Save dialog, overwrites
 * those cells, loads the set back by name and checks both the cells and the filtered result. A
 * second set named "pay", a prefix of the first name, is saved and then deleted from the Load
 * dialog's list, and "payroll only" must remain. A separate JVM then runs Restarted on the same
 * workspace folder, loads the set, and prints the cells and results to a log that the test reads.
 * The workspace property is set before all tests and cleared after them, so every run stores into
 * the JUnit temp folder.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.example.UsageRuns;
import com.ez.workspace.utils.FileDataStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A filter set saved by name and loaded back, also after a restart. */
class SavedFiltersTest {

	private static final String COBOL = CobolDescriptor.MAINFRAME_COBOL_USAGE;

	@TempDir
	static Path workspace;

	@BeforeAll
	static void workspaceInTempFolder() {
		// Set before any viewer runs; the child process gets the same value on its command line.
		System.setProperty(FileDataStore.WORKSPACE_PROPERTY, workspace.toString());
	}

	@AfterAll
	static void noMoreTempWorkspace() {
		System.clearProperty(FileDataStore.WORKSPACE_PROPERTY);
	}

	@Test
	void savedSetComesBackByNameAndAfterARestart() throws Exception {
		UsageViewer viewer = UsageRuns.run(COBOL);
		try {
			Shell shell = Gui.shell(viewer);
			Table table = Gui.showFilters(viewer);
			Gui.edit(table, "Program", "Filter", "PAY*");
			Gui.edit(table, "Program", "Limit", "5");
			// The handler is registered first, then the Save press opens the dialog; it types the
			// name into the dialog's only text field and confirms.
			Gui.whenOpens(Gui.titled("Save Filters"), dialog -> {
				Gui.find(dialog, Text.class, t -> true).setText("payroll only");
				Gui.press(Gui.button(dialog, "OK"));
			});
			Gui.press(Gui.button(shell, "Save"));
			Gui.settle();

			// Other values, so the load that follows has something to restore.
			Gui.edit(table, "Program", "Filter", "BILL*");
			Gui.edit(table, "Program", "Limit", "7");
			load(shell, "payroll only");
			assertEquals("PAY*", Gui.cell(table, "Program", "Filter"));
			assertEquals("5", Gui.cell(table, "Program", "Limit"));
			Gui.filter(viewer);
			assertEquals(List.of("PAYROLL"), Gui.top(viewer));

			// a second set whose name begins the first one's, deleted again: the first is left alone
			Gui.whenOpens(Gui.titled("Save Filters"), dialog -> {
				Gui.find(dialog, Text.class, t -> true).setText("pay");
				Gui.press(Gui.button(dialog, "OK"));
			});
			Gui.press(Gui.button(shell, "Save"));
			Gui.settle();
			List<String> left = new ArrayList<>();
			// Two openings of Load: the first deletes "pay" through the list's first context menu
			// item, and both record the names left, so each entry must be just "payroll only".
			for (int i = 0; i < 2; i++) {
				Gui.whenOpens(Gui.titled("Load Filters"), dialog -> {
					org.eclipse.swt.widgets.List names = Gui.find(dialog, org.eclipse.swt.widgets.List.class, l -> true);
					if (left.isEmpty()) {
						names.setSelection(new String[] { "pay" });
						names.getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
					}
					left.add(String.join(",", names.getItems()));
					Gui.press(Gui.button(dialog, "Cancel"));
				});
				Gui.press(Gui.button(shell, "Load"));
				Gui.settle();
			}
			assertEquals(List.of("payroll only", "payroll only"), left);
		} finally {
			// In finally so a failed assertion does not leave the shell open.
			Gui.shell(viewer).dispose();
		}

		// a new program on the same workspace folder
		Process restarted = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				"-D" + FileDataStore.WORKSPACE_PROPERTY + "=" + workspace,
				Restarted.class.getName()).redirectErrorStream(true).redirectOutput(workspace.resolve("restarted.log").toFile()).start();
		// Up to 120 s; destroyForcibly then ends the process if it timed out and does nothing
		// harmful if it already exited.
		boolean ended = restarted.waitFor(120, TimeUnit.SECONDS);
		restarted.destroyForcibly();
		// Read before the asserts so every failure message carries the child's output.
		String out = Files.readString(workspace.resolve("restarted.log"), StandardCharsets.UTF_8);
		assertTrue(ended, out);
		assertTrue(out.contains("Program filter: PAY*, limit: 5"), out);
		assertTrue(out.contains("Results: [PAYROLL]"), out);
	}

	@Test
	void loadWithNoSavedFiltersChangesNothing() throws Exception {
		// A different analysis from the first test, which saves only under Cobol usage; the list
		// is expected to be empty.
		UsageViewer viewer = UsageRuns.run("com.ez.analysis.mainframe.usage.sqltables");
		try {
			Shell shell = Gui.shell(viewer);
			Table table = Gui.showFilters(viewer);
			List<String> seen = new ArrayList<>();
			Gui.whenOpens(Gui.titled("Load Filters"), dialog -> {
				org.eclipse.swt.widgets.List names = Gui.find(dialog, org.eclipse.swt.widgets.List.class, l -> true);
				seen.add(String.valueOf(names.getItemCount()));
				seen.add(String.valueOf(Gui.button(dialog, "OK").isEnabled()));
				Gui.press(Gui.button(dialog, "Cancel"));
			});
			List<String> before = Gui.rows(table);
			Gui.press(Gui.button(shell, "Load"));
			Gui.settle();
			assertEquals(List.of("0", "false"), seen);
			assertEquals(before, Gui.rows(table));
			assertFalse(Gui.rows(table).isEmpty());
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	/** Presses Load and picks the saved set by name. */
	static void load(Shell shell, String name) throws InterruptedException {
		Gui.whenOpens(Gui.titled("Load Filters"), dialog -> {
			org.eclipse.swt.widgets.List names = Gui.find(dialog, org.eclipse.swt.widgets.List.class, l -> true);
			// SWT's setSelection fires no event, so a left-button MouseUp is sent to let the
			// dialog react to the chosen name.
			names.setSelection(new String[] { name });
			Event up = new Event();
			up.button = 1;
			names.notifyListeners(SWT.MouseUp, up);
			Gui.press(Gui.button(dialog, "OK"));
		});
		Gui.press(Gui.button(shell, "Load"));
		Gui.settle();
	}

	/** The program started again: opens Cobol usage, loads the saved set, runs it, tells what it shows. */
	public static class Restarted {
		/**
		 * Output goes to the log the parent reads; a Throwable prints its stack trace there too,
		 * and the parent judges only by the log text.
		 */
		public static void main(String[] args) {
			try {
				UsageViewer viewer = UsageRuns.run(COBOL);
				Shell shell = Gui.shell(viewer);
				Table table = Gui.showFilters(viewer);
				load(shell, "payroll only");
				System.out.println("Program filter: " + Gui.cell(table, "Program", "Filter") + ", limit: " + Gui.cell(table, "Program", "Limit"));
				Gui.filter(viewer);
				System.out.println("Results: " + Gui.top(viewer));
			} catch (Throwable t) {
				t.printStackTrace(System.out);
			} finally {
				// Always exits with 0 so the parent's waitFor returns even if UI threads would
				// keep the JVM alive.
				System.exit(0);
			}
		}
	}
}
