// Stand-in for the host client's ErrorMessage: the error line of a dialog, showing the latest error still in force.
package com.ez.report.application.event;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Errors are reported with {@link #notify(String)} and withdrawn with {@link #remove(String)}; the
 * line shows the latest one still reported (nothing when none is left) and the listeners hear of
 * each change.
 */
public class ErrorMessage extends Composite {

	private final Label text;
	private final List<String> errors = new ArrayList<>();
	private final List<ErrorEventListener> listeners = new ArrayList<>();

	public ErrorMessage(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		setLayout(layout);
		setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		text = new Label(this, SWT.WRAP);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setForeground(getDisplay().getSystemColor(SWT.COLOR_RED));
	}

	public void addErrorListener(ErrorEventListener listener) {
		listeners.add(listener);
	}

	/** Reports an error. */
	public void notify(String message) {
		errors.remove(message);
		errors.add(message);
		show();
	}

	/** Withdraws an error reported before. */
	public void remove(String message) {
		errors.remove(message);
		show();
	}

	private void show() {
		String error = errors.isEmpty() ? "" : errors.get(errors.size() - 1);
		text.setText(error);
		layout(true);
		ErrorEvent event = new ErrorEvent(this, error);
		for (ErrorEventListener l : listeners) {
			l.errorEventHappend(event);
		}
	}
}
