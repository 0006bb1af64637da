package com.ez.analysis.mainframe.usage.internal;

import com.ez.internal.utils.LogUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Static helpers that show statuses in the user interface, where each level uses a fixed status
 * code from 0 for ok to 4 for error.
 */
public class GuiErrorLog
	{
	/** The copyright statement. */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/** The debug state. */
	public static boolean DEBUG = true;
	/** The ok state. */
	public static boolean OK = false;
	/** The information state. */
	public static boolean INFO = false;

	/**
	 * Displays a status built from the given values.
	 * @param severity the status severity
	 * @param code the status code
	 * @param message the status message
	 * @param exception the attached exception, or null
	 */
	public static void log( final int severity, final int code, final String message, final Throwable exception )
		{
		// Every level goes through here, and the final false argument is passed the same way for
		// each of them.
		LogUtil.displayErrorMessage( new Status( severity, "com.ez.analysis.mainframe.usage", code, message, exception ), false );
		}

	/**
	 * Shown only while OK is true, and OK is false by default.
	 */
	public static void ok( final String message )
		{
		if (GuiErrorLog.OK)
			GuiErrorLog.log( IStatus.OK, 0, message, null );
		}

	/**
	 * DEBUG is true by default, so debug messages are shown as INFO statuses with code 1.
	 */
	public static void debug( final String message )
		{
		if (GuiErrorLog.DEBUG)
			GuiErrorLog.log( IStatus.INFO, 1, message, null );
		}

	public static void info( final String message )
		{
		if (GuiErrorLog.INFO)
			GuiErrorLog.log( IStatus.INFO, 2, message, null );
		}

	/**
	 * Warnings and errors ignore the level flags and are always shown.
	 */
	public static void warn( final String message, final Throwable exception )
		{
		GuiErrorLog.log( IStatus.WARNING, 3, message, exception );
		}

	public static void err( final String message, final Throwable exception )
		{
		GuiErrorLog.log( IStatus.ERROR, 4, message, exception );
		}

	}
