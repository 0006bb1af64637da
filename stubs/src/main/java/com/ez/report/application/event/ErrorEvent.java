// Stand-in for the host client's ErrorEvent: tells an error area's listeners which error it now shows.
package com.ez.report.application.event;

import java.util.EventObject;

public class ErrorEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/** The error shown now; empty when no error is left. */
	public final String error;

	public ErrorEvent(Object source, String error) {
		super(source);
		this.error = error;
	}
}
