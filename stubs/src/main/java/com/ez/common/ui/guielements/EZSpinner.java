// Stand-in for the host client's EZSpinner: a pair of up/down arrow buttons to step through a list.
package com.ez.common.ui.guielements;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The arrows of a spinner without its value field: the caller keeps the position. Listeners are
 * added per arrow, 0 being the up arrow and 1 the down arrow.
 */
public class EZSpinner extends Composite {

	public static final int UP = 0;
	public static final int DOWN = 1;

	private final Button[] arrows = new Button[2];

	public EZSpinner(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(1, true);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		setLayout(layout);
		arrows[UP] = new Button(this, SWT.ARROW | SWT.UP);
		arrows[DOWN] = new Button(this, SWT.ARROW | SWT.DOWN);
		for (Button b : arrows) {
			b.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
	}

	public void addSelectionListener(SelectionListener listener, int arrow) {
		arrows[arrow].addSelectionListener(listener);
	}

	public void addAccessibleListener(AccessibleListener listener, int arrow) {
		arrows[arrow].getAccessible().addAccessibleListener(listener);
	}

	/** Sends an accessibility event (an ACC.EVENT_* constant) from the arrow. */
	public void sendAccessibleEvent(int event, Object eventData, int arrow) {
		arrows[arrow].getAccessible().sendEvent(event, eventData);
	}
}
