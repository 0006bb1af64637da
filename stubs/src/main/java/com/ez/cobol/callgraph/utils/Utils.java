// Stand-in for the host client's callgraph Utils: opens a source file of a project at a text selection.
package com.ez.cobol.callgraph.utils;

import com.ez.mainframe.data.utils.TextSelectionInFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Utils {

	/** System property naming the folder that holds the projects' source files. */
	public static final String SOURCES_DIR_PROPERTY = "ez.sources.dir";

	private static final Logger L = LoggerFactory.getLogger(Utils.class);

	private Utils() {
	}

	/**
	 * Opens, on the UI thread, a read-only source window on the first of the options (by file name,
	 * then start row) and selects its text. The file is looked up as the path says, then under
	 * {@code <sources dir>/<project>/} and {@code <sources dir>/} by its name; a file that cannot be
	 * found is reported in a message box.
	 */
	public static void openEditor(Set<TextSelectionInFile> options, String projectName) {
		if (options == null || options.isEmpty()) {
			return;
		}
		TextSelectionInFile sel = options.stream()
				.min(Comparator.comparing(TextSelectionInFile::getFileName, Comparator.nullsLast(String::compareTo))
						.thenComparing(TextSelectionInFile::getStartRow, Comparator.nullsFirst(Integer::compareTo)))
				.get();
		Path file = resolve(sel.getFileName(), projectName);
		Display display = Display.getDefault();
		display.asyncExec(() -> {
			if (file == null) {
				MessageDialog.openError(display.getActiveShell(), "Source",
						"The source file " + sel.getFileName() + " was not found.");
				return;
			}
			try {
				show(display, file, Files.readString(file, StandardCharsets.UTF_8), sel);
			} catch (IOException e) {
				L.error("could not read {}", file, e);
				MessageDialog.openError(display.getActiveShell(), "Source",
						"The source file " + file + " could not be read: " + e.getMessage());
			}
		});
	}

	private static Path resolve(String fileName, String projectName) {
		if (fileName == null || fileName.isEmpty()) {
			return null;
		}
		String name = fileName.substring(fileName.lastIndexOf('\\') + 1);
		name = name.substring(name.lastIndexOf('/') + 1);
		String root = System.getProperty(SOURCES_DIR_PROPERTY);
		Path[] candidates = {
				Paths.get(fileName.replace('\\', '/')),
				root != null && projectName != null ? Paths.get(root, projectName, name) : null,
				root != null ? Paths.get(root, name) : null };
		for (Path p : candidates) {
			if (p != null && Files.isRegularFile(p)) {
				return p;
			}
		}
		return null;
	}

	private static void show(Display display, Path file, String text, TextSelectionInFile sel) {
		Shell shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setText(file.getFileName().toString());
		shell.setLayout(new FillLayout());
		StyledText styled = new StyledText(shell, SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
		styled.setText(text);
		if (sel.getStartRow() != null && sel.getStartRow() > 0 && sel.getStartRow() <= styled.getLineCount()) {
			int start = styled.getOffsetAtLine(sel.getStartRow() - 1);
			if (sel.getStartCol() != null && sel.getStartCol() > 0) {
				start = Math.min(start + sel.getStartCol() - 1, text.length());
			}
			int end;
			if (sel.getEndRow() != null && sel.getEndRow() > 0 && sel.getEndRow() <= styled.getLineCount()) {
				int endLine = sel.getEndRow() - 1;
				end = sel.getEndCol() != null && sel.getEndCol() > 0
						? styled.getOffsetAtLine(endLine) + sel.getEndCol()
						: styled.getOffsetAtLine(endLine) + styled.getLine(endLine).length();
			} else {
				int line = sel.getStartRow() - 1;
				end = styled.getOffsetAtLine(line) + styled.getLine(line).length();
			}
			end = Math.max(start, Math.min(end, text.length()));
			styled.setSelection(start, end);
		}
		shell.setSize(800, 600);
		shell.open();
	}
}
