/*
 * Holds one FilterController and, on every selection event, casts the event source to a Button and
 * hands it to updateGuiWhenEnableLimits. The two public keys are plain string constants for other
 * code to use.
 */
package com.ez.analysis.mainframe.usage.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Selection listener that hands the limits toggle button to the controller so the GUI can update.
 */
public class EnableLimitsListener extends SelectionAdapter {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  public static final String LIMIT_COLUMN_WIDTH_KEY = "LimitColumnWidth";

  public static final String LIMIT_COLUMN_KEY = "LimitColumn";

  private FilterController filterCtrl = null;

  public EnableLimitsListener(FilterController filterCtrl) {
    this.filterCtrl = filterCtrl;
  }

  // **************************************************** END CONSTRUCTORS

  @Override
  public void widgetSelected(SelectionEvent e) {
    // The source must be a Button; attaching this listener to any other widget type fails with a
    // ClassCastException.
    Button enableButton = (Button) e.getSource();
    filterCtrl.updateGuiWhenEnableLimits(enableButton);
  }

}
