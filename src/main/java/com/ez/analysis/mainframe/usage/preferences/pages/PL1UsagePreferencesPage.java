/*
 * Builds a preference page with one integer program limit for PL1 usage analysis, read from and
 * written to the store returned by PreferencesUtils. The constructor attaches the store before
 * JFace calls createFieldEditors, which adds a blank spacer row and the editor to one FLAT-style
 * composite. The editor accepts 0 through Integer.MAX_VALUE and replaces its default error text
 * with a localized message naming that bound.
 */
package com.ez.analysis.mainframe.usage.preferences.pages;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preferences page for options related to PL1-Usage
 *
 */
public class PL1UsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
  public static final String COPYRIGHT = 
		  "\n\n" +
		  "Licensed Materials - Property of IBM\n" +
		  "5737-B16\n" +
		  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
		  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Single composite kept from getFieldEditorParent. In FLAT style each call would create a new
   * composite.
   */
  private Composite parent;
  private IntegerFieldEditor programLimit;
  
  public PL1UsagePreferencesPage()
  {
    super (FieldEditorPreferencePage.FLAT);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
  }
  
  /**
   * Required by IWorkbenchPreferencePage. The constructor already sets the store.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    // Blank spacer row spanning the editor's two columns, its label and its text box.
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // Saved under this key, so code that reads the limit must use the identical string.
    programLimit = new IntegerFieldEditor ("PL1UsageProgramLimit",
                                           Messages.getString (PL1UsagePreferencesPage.class,
      		                                                   "program.limit.label"),
                                           parent);
    // A value below 0, or text that is not an integer, marks the editor invalid until corrected.
    programLimit.setValidRange (0, Integer.MAX_VALUE);
    programLimit.setErrorMessage (Messages.getString (PL1UsagePreferencesPage.class,
    	              "generic.integer.limit.error.message",
    	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (programLimit);
  }

}
