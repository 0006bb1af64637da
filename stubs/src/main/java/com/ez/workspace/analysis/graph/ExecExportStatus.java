// Stand-in for the host client's ExecExportStatus: tells the user, on the UI thread, how an export ended.
package com.ez.workspace.analysis.graph;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Run on the UI thread after an export: shows the files written, or that the export failed.
 */
public class ExecExportStatus implements Runnable {

	public boolean exportStatus;
	public List<String> exportFileList;

	@Override
	public void run() {
		Display display = Display.getCurrent();
		Shell shell = display != null ? display.getActiveShell() : null;
		if (exportStatus) {
			StringBuilder sb = new StringBuilder("Exported to:");
			if (exportFileList != null) {
				for (String f : exportFileList) {
					sb.append('\n').append(f);
				}
			}
			MessageDialog.openInformation(shell, "Export", sb.toString());
		} else {
			MessageDialog.openError(shell, "Export", "The export failed.");
		}
	}
}
