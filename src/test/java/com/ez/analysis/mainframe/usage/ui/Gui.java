package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.ez.example.UsageRuns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drives the SWT widgets as a user would: finds them by text or tooltip, presses them, waits for
 * the work they start, answers the dialogs they open.
 */
public final class Gui {

	private Gui() {
	}

	static Display display() {
		return Display.getDefault();
	}

	/** The controls under the root (itself included) of the type that pass the test, in tree order. */
	static <T extends Control> List<T> all(Control root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		collect(root, type, test, found);
		return found;
	}

	/**
	 * Depth first, a parent before its children, so find() returns the outermost match.
	 */
	private static <T extends Control> void collect(Control c, Class<T> type, Predicate<T> test, List<T> found) {
		if (type.isInstance(c) && test.test(type.cast(c))) {
			found.add(type.cast(c));
		}
		if (c instanceof Composite) {
			for (Control child : ((Composite) c).getChildren()) {
				collect(child, type, test, found);
			}
		}
	}

	/**
	 * The first match in tree order; fails the test when there is none.
	 */
	public static <T extends Control> T find(Control root, Class<T> type, Predicate<T> test) {
		List<T> found = all(root, type, test);
		assertFalse(found.isEmpty(), "no " + type.getSimpleName() + " found");
		return found.get(0);
	}

	/** The button whose text or tooltip is the given one. */
	static Button button(Control root, String textOrTooltip) {
		// Icon-only buttons are found by tooltip, buttons with a label by text.
		return find(root, Button.class, b -> textOrTooltip.equals(b.getText()) || textOrTooltip.equals(b.getToolTipText()));
	}

	static ToolItem toolItem(Control root, String tooltip) {
		for (ToolBar bar : all(root, ToolBar.class, b -> true)) {
			for (ToolItem item : bar.getItems()) {
				if (tooltip.equals(item.getToolTipText())) {
					return item;
				}
			}
		}
		fail("no tool item " + tooltip);
		// Not reached: fail() throws; the return is needed to compile.
		return null;
	}

	/** Presses a push button, or flips a check or toggle button, as a click does. */
	public static void press(Button b) {
		assertTrue(b.isEnabled(), "pressed the disabled button " + b.getText() + b.getToolTipText());
		// The selection is flipped before the event, so listeners read the new state, as after a
		// real click.
		if ((b.getStyle() & (SWT.CHECK | SWT.TOGGLE | SWT.RADIO)) != 0) {
			b.setSelection(!b.getSelection());
		}
		Event e = new Event();
		e.widget = b;
		b.notifyListeners(SWT.Selection, e);
		// A Selection listener may dispose the button, e.g. an OK that closes its dialog; then no
		// mouse-up is sent.
		if (!b.isDisposed()) {
			Event up = new Event();
			up.button = 1;
			b.notifyListeners(SWT.MouseUp, up);
		}
	}

	/** Types the text in the field: sets it and tells the key listeners, as typing ends. */
	public static void type(Text text, String value) {
		text.setText(value);
		Event up = new Event();
		// The last typed character goes with the key-up; empty text sends character 0.
		up.character = value.isEmpty() ? 0 : value.charAt(value.length() - 1);
		text.notifyListeners(SWT.KeyUp, up);
	}

	/** The shell holding the viewer (and its browser). */
	static Shell shell(UsageViewer viewer) {
		return viewer.getTreeViewer().getControl().getShell();
	}

	/** Shows the filter area with its toggle button, and returns the filter table. */
	static Table showFilters(UsageViewer viewer) throws InterruptedException {
		Shell shell = shell(viewer);
		press(button(shell, "Show the filters area"));
		settle();
		return filterTable(shell);
	}

	static Table filterTable(Shell shell) {
		// The filter table is the one with a "Filter" column.
		return find(shell, Table.class, t -> Arrays.stream(t.getColumns()).anyMatch(c -> "Filter".equals(c.getText())));
	}

	/** Presses the filter area's Filter (or Refresh) button: the analysis runs again. */
	static void filter(UsageViewer viewer) throws InterruptedException {
		Shell shell = shell(viewer);
		// The same button is labelled Filter or Refresh.
		press(find(shell, Button.class, b -> "Filter".equals(b.getText()) || "Refresh".equals(b.getText())));
		settle();
	}

	/** The top rows of the results tree. */
	static List<String> top(UsageViewer viewer) throws InterruptedException {
		// Child rows are indented with spaces, so the top rows are the ones without a leading
		// space.
		return UsageRuns.rows(viewer).stream().filter(r -> !r.startsWith(" ")).toList();
	}

	/** The filter summary the viewer shows above the results. */
	public static String summary(UsageViewer viewer) {
		return find(shell(viewer), Label.class, l -> l.getText().startsWith("Projects:")).getText();
	}

	/** The value of the cell of the filter table row with the name, in the column with the header. */
	static String cell(Table table, String rowName, String column) {
		return row(table, rowName).getText(column(table, column));
	}

	/** The filter table row with the name. */
	private static TableItem row(Table table, String rowName) {
		for (TableItem item : table.getItems()) {
			// Rows are matched by their Name column, not by position.
			if (rowName.equals(item.getText(column(table, "Name")))) {
				return item;
			}
		}
		fail("no row " + rowName);
		return null;
	}

	/** The index of the table's column with the header. */
	static int column(Table table, String header) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			if (header.equals(table.getColumn(i).getText())) {
				return i;
			}
		}
		fail("no column " + header);
		return -1;
	}

	static void press(ToolItem item) {
		assertTrue(item.isEnabled(), "pressed the disabled tool item " + item.getToolTipText());
		Event e = new Event();
		e.widget = item;
		// Tool items get the Selection only, with no mouse-up.
		item.notifyListeners(SWT.Selection, e);
	}

	/** Clicks a table row: selects it and tells the table's listeners. */
	static void click(Table table, TableItem item) {
		table.setSelection(item);
		Event e = new Event();
		e.item = item;
		table.notifyListeners(SWT.Selection, e);
		Event up = new Event();
		// One pixel below the row's top, so a listener that looks up the row by position finds
		// this one.
		up.y = item.getBounds().y + 1;
		up.button = 1;
		table.notifyListeners(SWT.MouseUp, up);
	}

	/**
	 * Edits a cell as a user does: clicks it, types the value in the editor that opens and presses
	 * Enter. The column is given by its header.
	 */
	static void edit(Table table, String rowName, String column, String value) {
		Text editor = activate(table, rowName, column);
		// setText alone commits nothing; DefaultSelection is the Enter that applies the value.
		editor.setText(value);
		editor.notifyListeners(SWT.DefaultSelection, new Event());
	}

	/** Clicks the cell of the row with the name: its editor opens; returns the editor's text field. */
	static Text activate(Table table, String rowName, String column) {
		TableItem row = row(table, rowName);
		Rectangle r = row.getBounds(column(table, column));
		table.setSelection(row);
		Event sel = new Event();
		sel.item = row;
		table.notifyListeners(SWT.Selection, sel);
		Event down = new Event();
		// The centre of the cell, so a listener that picks the column from the point opens the
		// editor of this column.
		down.x = r.x + r.width / 2;
		down.y = r.y + r.height / 2;
		down.button = 1;
		table.notifyListeners(SWT.MouseDown, down);
		table.notifyListeners(SWT.MouseUp, down);
		// The editor's text field is the first visible Text under the table.
		return find(table, Text.class, t -> t.isVisible());
	}

	/** Clicks the cell of the row with the name: its editor opens; returns the editor's control. */
	static Control activateAny(Table table, String rowName, String column) {
		// activate() fails when the editor has no visible Text, e.g. a combo; the click has
		// already happened.
		try {
			activate(table, rowName, column);
		} catch (AssertionError noText) {
			// an editor without a text field
		}
		// The open editor is a visible direct child of the table.
		return find(table, Control.class, c -> c.getParent() == table && c.isVisible());
	}

	static List<String> rows(Table table) {
		List<String> rows = new ArrayList<>();
		for (TableItem item : table.getItems()) {
			List<String> cells = new ArrayList<>();
			// A table with no columns still has text at index 0.
			for (int i = 0; i < Math.max(1, table.getColumnCount()); i++) {
				cells.add(item.getText(i));
			}
			// Cells are joined by "|", e.g. "Name|PAYROLL".
			rows.add(String.join("|", cells));
		}
		return rows;
	}

	/** Handles UI events until no job runs and nothing is left queued. */
	static void settle() throws InterruptedException {
		// Three rounds, because dispatched events can start new jobs; each round waits for idle
		// jobs, drains the queue and pauses 30 ms.
		for (int i = 0; i < 3; i++) {
			UsageRuns.waitFor(() -> Job.getJobManager().isIdle());
			while (display().readAndDispatch()) {
				// what the jobs queued
			}
			Thread.sleep(30);
		}
		// what failed in the answer to a dialog
		if (!FAILURES.isEmpty()) {
			// Only the first recorded failure is thrown per call; the others stay for later calls.
			Throwable t = FAILURES.remove(0);
			throw t instanceof AssertionError ? (AssertionError) t : new AssertionError(t);
		}
	}

	/**
	 * Only touched on the display thread: answers run from timerExec, and settle calls
	 * readAndDispatch, which must run on that thread.
	 */
	private static final List<Throwable> FAILURES = new ArrayList<>();

	/**
	 * Arranges for the answer to be given to the next shell (other than those open now) that opens
	 * and passes the test: it runs on the UI thread while the shell is up, e.g. while a dialog blocks
	 * in open().
	 */
	static void whenOpens(Predicate<Shell> test, Consumer<Shell> answer) {
		// Shells open now are left out, so a matching dialog that is already up is not answered.
		Set<Shell> before = new HashSet<>(Arrays.asList(display().getShells()));
		// The array lets the runnable schedule itself again.
		Runnable[] poll = new Runnable[1];
		// The polling stops after 60 s; no answer is given and no failure is recorded.
		long end = System.currentTimeMillis() + 60000;
		poll[0] = () -> {
			for (Shell s : display().getShells()) {
				if (!before.contains(s) && s.isVisible() && test.test(s)) {
					// once the shell has opened and waits for the user; a failing answer closes it
					display().timerExec(300, () -> {
						try {
							answer.accept(s);
						} catch (RuntimeException | AssertionError e) {
							FAILURES.add(e);
							if (!s.isDisposed()) {
								// Closing the shell lets the blocked open() return, so the test
								// does not hang.
								s.close();
							}
						}
					});
					return;
				}
			}
			if (System.currentTimeMillis() < end) {
				display().timerExec(50, poll[0]);
			}
		};
		display().timerExec(50, poll[0]);
	}

	static Predicate<Shell> titled(String title) {
		return s -> title.equals(s.getText());
	}

	/** The texts of the labels of the shell: what a message box says. */
	static String labels(Shell shell) {
		StringBuilder sb = new StringBuilder();
		// Empty labels are left out; each text ends with a newline.
		for (Label l : all(shell, Label.class, l -> l.getText() != null && !l.getText().isEmpty())) {
			sb.append(l.getText()).append('\n');
		}
		return sb.toString();
	}

	/** The row of the tree with the text (the first, depth first). */
	public static TreeItem item(Tree tree, String text) {
		return item(tree.getItems(), text);
	}

	/**
	 * Depth first, a parent before its children; null when no row has the text.
	 */
	private static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (text.equals(item.getText())) {
				return item;
			}
			TreeItem found = item(item.getItems(), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
