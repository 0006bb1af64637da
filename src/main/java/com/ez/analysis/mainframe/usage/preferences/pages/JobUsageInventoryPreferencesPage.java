/*
 * Builds a preference page holding one integer limit for job usage inventory, read from and
 * written to the store returned by PreferencesUtils. The constructor attaches the store before
 * JFace calls createFieldEditors, which adds a blank spacer row and the limit editor to one
 * FLAT-style composite. The editor accepts 0 through Integer.MAX_VALUE and replaces its default
 * error text with a localized message naming that bound.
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
 * Preferences page for options related to Job-Usage-Inventory
 *
 */
public class JobUsageInventoryPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
	public static final String COPYRIGHT = 
			  "\n\n" +
			  "Licensed Materials - Property of IBM\n" +
			  "5737-B16\n" +
			  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
			  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Composite from getFieldEditorParent. In FLAT style each call would create a new one, so the
   * one result is kept for both the spacer and the editor.
   */
  private Composite parent;
  private IntegerFieldEditor jobLimit;
  
  public JobUsageInventoryPreferencesPage()
  {
    super (FieldEditorPreferencePage.FLAT);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
  }
  
  /**
   * Required by IWorkbenchPreferencePage. The store is set in the constructor, so the workbench is
   * not used.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    // Blank spacer row. A horizontal span of 2 matches the label and text columns of the integer
    // editor.
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // Job limit saved under this key. Other code must use the same string to read it.
    jobLimit = new IntegerFieldEditor ("JobUsageInventoryJobLimit",
                                       Messages.getString (JobUsageInventoryPreferencesPage.class,
      		                                               "job.limit.label"),
                                       parent);
    // Non-numeric text, or a value below 0, makes the editor invalid and shows the message below.
    jobLimit.setValidRange (0, Integer.MAX_VALUE);
    jobLimit.setErrorMessage (Messages.getString (JobUsageInventoryPreferencesPage.class,
    	              "generic.integer.limit.error.message",
    	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (jobLimit);
  }

}
