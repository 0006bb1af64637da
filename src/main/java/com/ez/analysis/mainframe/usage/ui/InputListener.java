package com.ez.analysis.mainframe.usage.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Intermediary class used to record user's work into some widgets(.i.e. {@link Text}), and 
 * to provide some workarounds for disable/enable {@link Button} behavior 
 * 
 */
class InputListener implements ModifyListener {
  
  public final static String COPYRIGHT = 
  "\n\nLicensed Materials - Property of IBM\n" 
  + "5737-B16\n"
  + "\u00A9 Copyright IBM Corp. 2003, 2016.\n"
  + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
  + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Stays null until setToggleWidget is called; until then toggle does nothing.
   */
  private Widget toggleWidget;
  
  /**
   * Keeps the last text typed for each Text widget. It is never cleared, so resetModifiedWidgets
   * restores every widget edited since this listener was created.
   */
  private Map<Widget, String> userInput = new HashMap<Widget, String>();

  private Color normalBkg;

  private Color normalFg;
  
  public InputListener() {
    // Display.getCurrent() is null off the UI thread, so this constructor must run on the SWT UI
    // thread.
    Display d = Display.getCurrent();
    normalBkg = d.getSystemColor(1);
    normalFg = d.getSystemColor(21);
  }
  
  /**
   * the widget which needs to be disabled/enabled based on number of modified input widgets
   * @param toggleWidget1 button widget
   */
  public void setToggleWidget(Widget toggleWidget1){
    this.toggleWidget = toggleWidget1;
    // Registering a toggle widget always starts it disabled, until the first modify event.
    toggle(false);
  }

  /**
   * Listener which records the typed text and enables the toggle widget when the user types into an input widget
   * 
   * @param event the ModifyEvent which has occurred
   */
  @Override
  public void modifyText(ModifyEvent event) {
    Widget w = event.widget;
    if (w != null) {
      if (w instanceof Text) {
        Text t = (Text) w;
        // Only Text widgets have their value recorded. Other widgets still trigger the callback
        // and the toggle.
        userInput.put(w, t.getText());
      }
      // callback
      inputChanged(w);
    }
    // Any modify event enables the toggle widget, even when the event has no widget.
    toggle(true);
  }

  /**
   * Callback after user copy/paste or typing
   * @param w widget which was modified
   */
  public void inputChanged(Widget w) {
    // to be implemented by subclass
  }

  /**
   * Restore original (normal) look and feel 
   * @param w widget to be restored
   */
  public void resetWidget(Widget w) {
    if (w instanceof Text) {
      Text t = (Text) w;
      t.setBackground(normalBkg);
      t.setForeground(normalFg);
    }
  }

  /**
   * Find what value user provided
   * @param w widget to search
   * @return value or null if not found
   */
  public String getUserInput(Widget w) {
    return userInput.get(w);
  }
  
  /**
   * Reset look and feel for all affected widgets
   */
  public void resetModifiedWidgets() {
    // Only widgets that raised a modify event are restored, because only those have entries in
    // userInput.
    for (Widget w: userInput.keySet()) {
      resetWidget(w);
    }    
    toggle(false);
  }
  
  /**
   * Disable/Enable the widget(usually a Choice, Button..)
   */
  public void toggle(boolean enable) {
    // Only a Button is toggled. Any other widget type is kept but ignored.
    if (toggleWidget != null && toggleWidget instanceof Button) {
      ((Button)toggleWidget).setEnabled(enable);
    }
  }
}
