/*
 * Checks the tools that work on the usage results tree and the items next to it. Collapse all and
 * Expand all are checked by the rows a user would see. Ctrl+C is checked by the system clipboard.
 * The filter area toggle is checked by how far it pushes the tree down and its flipped tooltip.
 * For a selected result, the test checks the browser's properties table and a context menu that
 * differs between category rows and source rows. It also checks Go to Source, whose Source shell
 * is read and closed by a Gui.whenOpens answer. The helpers select, menu and shown act on the Tree
 * directly, sending the events that a click or an opened menu sends.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.example.UsageRuns;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** Expand and collapse, copy, the filter area shown and hidden, a result selected. */
class ResultsToolsTest {

	private static final String SQL_TABLES = "com.ez.analysis.mainframe.usage.sqltables";

	@Test
	void expandCollapseCopyAndFilterArea() throws Exception {
		UsageViewer viewer = UsageRuns.run(SQL_TABLES);
		try {
			Shell shell = Gui.shell(viewer);
			Tree tree = viewer.getTreeViewer().getTree();
			Gui.press(Gui.toolItem(shell, "Collapse all"));
			// shown skips the children of collapsed items, so only the two tables remain after
			// Collapse all.
			assertEquals(List.of("CUSTOMER", "EMPLOYEE"), shown(tree));
			Gui.press(Gui.toolItem(shell, "Expand all"));
			// All 18 rows of the SQL tables result are visible once every item is expanded.
			assertEquals(18, shown(tree).size(), shown(tree).toString());

			select(tree, "PAYCALC (line 40)");
			Event ctrlC = new Event();
			// Both keyCode and character carry c, with CTRL in the state mask, as a real Ctrl+C
			// key press does.
			ctrlC.stateMask = SWT.CTRL;
			ctrlC.keyCode = 'c';
			ctrlC.character = 'c';
			tree.notifyListeners(SWT.KeyDown, ctrlC);
			// The clipboard is made on the shell's display and disposed after it is read.
			Clipboard clipboard = new Clipboard(shell.getDisplay());
			assertEquals("PAYCALC (line 40)", clipboard.getContents(TextTransfer.getInstance()));
			clipboard.dispose();

			Button toggle = Gui.button(shell, "Show the filters area");
			// The tree's top in display coordinates is taken before the area opens: the area must
			// push it down by more than 50 pixels, and hiding the area must return it to exactly
			// this place.
			int treeTop = tree.toDisplay(0, 0).y;
			Gui.press(toggle);
			Gui.settle();
			assertEquals("Hide the filters area", toggle.getToolTipText());
			assertTrue(tree.toDisplay(0, 0).y > treeTop + 50);
			assertTrue(Gui.filterTable(shell).getSize().y > 50);
			Gui.press(toggle);
			Gui.settle();
			assertEquals("Show the filters area", toggle.getToolTipText());
			assertEquals(treeTop, tree.toDisplay(0, 0).y);
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void selectedResultShowsItsPropertiesAndItsSource() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		try {
			Tree tree = viewer.getTreeViewer().getTree();
			UsageRuns.rows(viewer);
			select(tree, "PAYROLL");
			Table properties = ((BrowserManager) viewer.getManager()).getPropertiesTable();
			// Gui.rows joins each property row's cells with a bar, so entries read as name|value.
			List<String> shown = Gui.rows(properties);
			assertTrue(shown.contains("Name|PAYROLL"), shown.toString());
			assertTrue(shown.contains("Kind|EZCobolProgram"), shown.toString());
			assertTrue(shown.contains("EZSourceProjectIDSg|SAMPLE"), shown.toString());

			// a category row stands for no source
			select(tree, "Paragraphs");
			// With no pick, menu only lists the items.
			List<String> menu = menu(tree, null);
			assertFalse(menu.contains("Go to Source"), menu.toString());
			assertTrue(menu.contains("Copy"), menu.toString());

			select(tree, "CALC-PAY");
			menu = menu(tree, null);
			assertEquals("Go to Source", menu.get(0));
			assertTrue(menu.containsAll(List.of("Copy", "Collapse to Paragraphs Category", "Collapse to Program")), menu.toString());
			List<String> said = new ArrayList<>();
			// The answer records the labels and closes the Source shell, so the test does not wait
			// on an open window.
			Gui.whenOpens(Gui.titled("Source"), s -> {
				said.add(Gui.labels(s));
				s.close();
			});
			menu(tree, "Go to Source");
			// The Source shell is answered on a timer, so the test waits for the recorded text
			// before checking it.
			UsageRuns.waitFor(() -> !said.isEmpty());
			// the paragraph CALC-PAY
			assertEquals("SAMPLE\\COBOL\\PAYROLL.txt in project SAMPLE: row 53 column 8 to row 73 column 30\n", said.get(0));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	/** The texts of the rows the user sees: those whose parents are all expanded. */
	private static List<String> shown(Tree tree) {
		List<String> rows = new ArrayList<>();
		// The recursion adds each item, and then its children only while it is expanded, in tree
		// order.
		shown(tree.getItems(), rows);
		return rows;
	}

	private static void shown(TreeItem[] items, List<String> rows) {
		for (TreeItem item : items) {
			rows.add(item.getText());
			if (item.getExpanded()) {
				shown(item.getItems(), rows);
			}
		}
	}

	/** Clicks the row with the text. */
	static void select(Tree tree, String text) {
		TreeItem item = Gui.item(tree, text);
		// setSelection notifies no listener, so a Selection event carrying the item follows, as a
		// click would send.
		tree.setSelection(item);
		Event e = new Event();
		e.item = item;
		tree.notifyListeners(SWT.Selection, e);
	}

	/** Opens the tree's context menu; picks the item with the text, if one is given. @return the items */
	static List<String> menu(Tree tree, String pick) {
		Menu menu = tree.getMenu();
		// The Show event lets the menu's listeners fill in the items before they are read.
		menu.notifyListeners(SWT.Show, new Event());
		List<String> items = new ArrayList<>();
		for (MenuItem item : menu.getItems()) {
			if ((item.getStyle() & SWT.SEPARATOR) == 0) {
				// The mnemonic ampersand and anything after a tab, the accelerator, are removed
				// from the listed text.
				items.add(item.getText().replace("&", "").replaceAll("\t.*", ""));
			}
			// The pick is compared with the accelerator removed but the ampersand kept, so a pick
			// must include any mnemonic the item has.
			if (pick != null && pick.equals(item.getText().replaceAll("\t.*", ""))) {
				item.notifyListeners(SWT.Selection, new Event());
			}
		}
		// Hide is sent as the menu closes, after any pick has run.
		menu.notifyListeners(SWT.Hide, new Event());
		return items;
	}
}
