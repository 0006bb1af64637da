// Stand-in for the host client's EZSpinner: a pair of up/down arrows to step through a list.
package com.ez.common.ui.guielements;

import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * The arrows of a spinner without its value field: the caller keeps the position. Listeners are
 * added per arrow, 0 being the up arrow and 1 the down arrow. Each arrow paints its own triangle
 * and sends a selection on a mouse click or the space key.
 */
public class EZSpinner extends Composite {

	public static final int UP = 0;
	public static final int DOWN = 1;

	private final Canvas[] arrows = new Canvas[2];

	public EZSpinner(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout(SWT.VERTICAL));
		for (int i = UP; i <= DOWN; i++) {
			Canvas arrow = new Canvas(this, SWT.NONE);
			boolean up = i == UP;
			arrow.addListener(SWT.Paint, e -> {
				Point size = arrow.getSize();
				int x = size.x / 2, top = size.y / 4, bottom = size.y - top;
				e.gc.setBackground(arrow.getForeground());
				e.gc.fillPolygon(up ? new int[] {x - 4, bottom, x + 4, bottom, x, top} : new int[] {x - 4, top, x + 4, top, x, bottom});
			});
			arrow.addListener(SWT.MouseUp, e -> arrow.notifyListeners(SWT.Selection, new Event()));
			arrow.addListener(SWT.KeyDown, e -> {
				if (e.character == ' ') {
					arrow.notifyListeners(SWT.Selection, new Event());
				}
			});
			arrow.addListener(SWT.Traverse, e -> e.doit = true);
			arrows[i] = arrow;
		}
	}

	public void addSelectionListener(SelectionListener listener, int arrow) {
		arrows[arrow].addListener(SWT.Selection, e -> listener.widgetSelected(new SelectionEvent(e)));
	}

	public void addAccessibleListener(AccessibleListener listener, int arrow) {
		arrows[arrow].getAccessible().addAccessibleListener(listener);
	}

	/** Sends an accessibility event (an ACC.EVENT_* constant) from the arrow. */
	public void sendAccessibleEvent(int event, Object eventData, int arrow) {
		arrows[arrow].getAccessible().sendEvent(event, eventData);
	}
}
