// Stand-in for the host client's DpiScaler: turns sizes meant for a 96 DPI screen into sizes for the screen in use.
package com.ez.common.ui.swt;

import org.eclipse.swt.widgets.Display;

public final class DpiScaler {

	private static final int BASE_DPI = 96;

	private DpiScaler() {
	}

	/** @return the size in pixels of the screen's DPI for a size given at 96 DPI (never smaller) */
	public static int getScaledSize(int size) {
		int dpi = Display.getDefault().getDPI().x;
		return dpi <= BASE_DPI ? size : Math.round(size * (float) dpi / BASE_DPI);
	}
}
