package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.example.UsageRuns;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

/** Export of the results to CSV files, laid out by the descriptor's CSV suffixes. */
class CsvExportTest {

	private static final String EXPORT = "Export the results to a CSV file";

	@Test
	void exportWritesOneFilePerSuffixWithTheRows() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		Path dir = Files.createTempDirectory("csvexport");
		try {
			List<String> told = new ArrayList<>();
			// Registered before the press, because whenOpens ignores shells that are already open
			// when it is called.
			Gui.whenOpens(Gui.titled("Export"), s -> {
				told.add(Gui.labels(s));
				Gui.press(Gui.button(s, "OK"));
			});
			// the save dialog: the user types where to save and presses Enter
			AtomicBoolean closed = typeInFileDialog(dir + "/usage\r");
			Gui.press(Gui.toolItem(Gui.shell(viewer), EXPORT));
			// The press has returned, so the dialog is closed and the 30 s escape must not fire
			// into another window.
			closed.set(true);
			UsageRuns.waitFor(() -> !told.isEmpty());
			Gui.settle();

			// The typed name "usage" gets " - " and a suffix per file, e.g. "usage -
			// Paragraphs.csv".
			File paragraphs = dir.resolve("usage - Paragraphs.csv").toFile();
			File includes = dir.resolve("usage - Includes.csv").toFile();
			assertTrue(told.get(0).contains(paragraphs.getPath()), told.toString());
			assertTrue(told.get(0).contains(includes.getPath()), told.toString());
			List<String> lines = Files.readAllLines(paragraphs.toPath());
			assertEquals("Cobol Usage", lines.get(0));
			assertTrue(lines.get(1).startsWith("Date: "), lines.get(1));
			assertTrue(lines.get(2).contains("Program(*; 10)"), lines.get(2));
			// The rows start after five header lines: title, date, filter summary and two more.
			List<String> rows = lines.subList(5, lines.size());
			assertEquals(5, rows.size(), lines.toString());
			assertTrue(rows.stream().anyMatch(r -> r.contains("BILLING;") && r.contains("READ-CUST;")), rows.toString());
			assertTrue(rows.stream().anyMatch(r -> r.contains("PAYROLL;") && r.contains("CALC-PAY;")), rows.toString());
			List<String> includeRows = Files.readAllLines(includes.toPath());
			includeRows = includeRows.subList(5, includeRows.size());
			assertEquals(2, includeRows.size(), includeRows.toString());
			assertTrue(includeRows.stream().anyMatch(r -> r.contains("BILLING;") && r.contains("CUSTREC;")), includeRows.toString());
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	@Test
	void cancelledExportLeavesNoFile() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		Path dir = Files.createTempDirectory("csvcancel");
		try {
			AtomicBoolean closed = typeInFileDialog(dir + "/usage\u001b");
			Gui.press(Gui.toolItem(Gui.shell(viewer), EXPORT));
			closed.set(true);
			Gui.settle();
			// The directory was created empty, so any entry means a file was written.
			assertEquals(0, dir.toFile().list().length);
		} finally {
			Gui.shell(viewer).dispose();
		}
	}

	/**
	 * Types the keys, in a while, into the native file dialog that is about to open: the dialog
	 * cannot be reached as a widget, so the keys go through the window system as a user's do. A
	 * carriage return presses Enter, an escape character presses Escape.
	 */
	private static AtomicBoolean typeInFileDialog(String keys) {
		Display d = Display.getDefault();
		AtomicBoolean closed = new AtomicBoolean();
		// Two seconds lets the press open the dialog first; timerExec runs on the UI thread,
		// inside the dialog's event loop.
		d.timerExec(2000, () -> type(d, keys));
		// a dialog that the keys did not reach is closed, so that the test ends
		d.timerExec(30000, () -> {
			if (!closed.get()) {
				type(d, "\u001b");
			}
		});
		return closed;
	}

	private static void type(Display d, String keys) {
		for (char c : keys.toCharArray()) {
			// Each character is posted as a press and a release, in that order.
			for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event e = new Event();
				e.type = type;
				if (c == '\r') {
					// Enter and Escape need a key code for the window system to treat them as
					// those keys; other characters go by their character only.
					e.keyCode = SWT.CR;
				} else if (c == '\u001b') {
					e.keyCode = SWT.ESC;
				}
				e.character = c;
				d.post(e);
			}
		}
	}
}
