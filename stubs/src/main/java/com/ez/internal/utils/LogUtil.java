// Stand-in for the host client's LogUtil: logs a plug-in's errors and shows them to the user.
package com.ez.internal.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogUtil {

	private static final Logger L = LoggerFactory.getLogger(LogUtil.class);
	private static final String UNKNOWN_PLUGIN = "unknown";

	private LogUtil() {
	}

	/** Logs a message of the given severity (an IStatus severity) for the bundle. */
	public static void log(int severity, String message, Throwable t, Bundle bundle) {
		log(new Status(severity, pluginId(bundle), message, t));
	}

	/**
	 * @return a status of the given severity for the bundle, with the message, holding one child
	 *         status per cause of the throwable
	 */
	public static MultiStatus getServiceInfo(Throwable t, int severity, String message, Bundle bundle) {
		String pluginId = pluginId(bundle);
		MultiStatus status = new MultiStatus(pluginId, severity, message, t);
		for (Throwable cause = t; cause != null; cause = cause.getCause()) {
			String text = cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName();
			status.add(new Status(severity, pluginId, text));
		}
		return status;
	}

	/** Logs the error of the plug-in and shows it to the user. */
	public static void displayErrorMessage(Throwable t, String message, Plugin plugin, boolean async) {
		Bundle bundle = plugin != null ? plugin.getBundle() : null;
		displayErrorMessage(getServiceInfo(t, IStatus.ERROR, message, bundle), async);
	}

	/**
	 * Logs the status and, on the UI thread, shows it in an error dialog and waits until it is closed
	 * (every caller asks for that, async false).
	 */
	public static void displayErrorMessage(IStatus status, boolean async) {
		log(status);
		Display display = Display.getCurrent();
		if (display != null) {
			ErrorDialog.openError(display.getActiveShell(), null, status.getMessage(), status);
		}
	}

	private static void log(IStatus status) {
		String text = "[" + status.getPlugin() + "] " + status.getMessage();
		switch (status.getSeverity()) {
		case IStatus.ERROR:
			L.error(text, status.getException());
			break;
		case IStatus.WARNING:
			L.warn(text, status.getException());
			break;
		default:
			L.info(text, status.getException());
			break;
		}
	}

	private static String pluginId(Bundle bundle) {
		return bundle != null && bundle.getSymbolicName() != null ? bundle.getSymbolicName() : UNKNOWN_PLUGIN;
	}
}
