// Stand-in for the host client's callgraph Utils: its source editor is not rebuilt, so openEditor shows in a message box the place it is handed.
package com.ez.cobol.callgraph.utils;

import com.ez.mainframe.data.utils.TextSelectionInFile;

import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public final class Utils {

	private Utils() {
	}

	/** Shows, on the UI thread, each place: file, project, start and end row and column. */
	public static void openEditor(Set<TextSelectionInFile> options, String projectName) {
		String places = options.stream()
				.map(s -> s.getFileName() + " in project " + projectName + ": row " + s.getStartRow() + " column "
						+ s.getStartCol() + " to row " + s.getEndRow() + " column " + s.getEndCol())
				.sorted().collect(Collectors.joining("\n"));
		Display display = Display.getDefault();
		display.asyncExec(() -> MessageDialog.openInformation(display.getActiveShell(), "Source", places));
	}
}
