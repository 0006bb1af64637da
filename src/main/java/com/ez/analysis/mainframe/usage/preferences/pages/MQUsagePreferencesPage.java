/*
 * Builds a preference page with four integer limits for MQ usage analysis, covering queues,
 * managers, programs and statement types, all kept in the store from PreferencesUtils. JFace calls
 * createFieldEditors after the constructor has attached that store. createFieldEditors places a
 * blank spacer row and the four editors in one FLAT-style composite, in the order they appear on
 * screen. Every editor uses the range 0 to Integer.MAX_VALUE and the single ERR_MSG text, and
 * addField lets the page load, validate and save them together.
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
 * Preferences page for options related to MQ-Usage
 *
 */
public class MQUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
  public static final String COPYRIGHT = 
		  "\n\n" +
		  "Licensed Materials - Property of IBM\n" +
		  "5737-B16\n" +
		  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
		  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Built once at class load and reused by all four editors. The message is formatted with
   * Integer.MAX_VALUE, which is 2147483647.
   */
  private static final String ERR_MSG = Messages.getString (MQUsagePreferencesPage.class,
  	              "generic.integer.limit.error.message",
  	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)});

  /**
   * Saved from the first getFieldEditorParent call, because in FLAT style each call creates a
   * separate composite. All four editors share this one.
   */
  private Composite parent;
  private IntegerFieldEditor queueLimit;
  private IntegerFieldEditor managerLimit;
  private IntegerFieldEditor programLimit;
  private IntegerFieldEditor stmtTypeLimit;

  public MQUsagePreferencesPage()
  {
    super (FieldEditorPreferencePage.FLAT);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
  }
  
  /**
   * Required by IWorkbenchPreferencePage. No setup is needed here because the constructor already
   * sets the store.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    // Spacer row spanning the two columns, label and text box, that each integer editor uses.
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // Queue limit stored under this key. Code that reads the limit depends on this exact string.
    queueLimit = new IntegerFieldEditor ("MQUsageQueueLimit",
                                              Messages.getString (MQUsagePreferencesPage.class,
      		                                                      "queue.limit.label"),
                                              parent);
    // A value below 0, or text that is not an integer, marks the field invalid, and the page stays
    // invalid until it is fixed.
    queueLimit.setValidRange (0, Integer.MAX_VALUE);
    queueLimit.setErrorMessage (ERR_MSG);
    addField (queueLimit);
    
    // Manager limit, with the same range and error rules as the queue limit.
    managerLimit = new IntegerFieldEditor ("MQUsageManagerLimit",
                                              Messages.getString (MQUsagePreferencesPage.class,
      		                                                      "manager.limit.label"),
                                              parent);
    managerLimit.setValidRange (0, Integer.MAX_VALUE);
    managerLimit.setErrorMessage (ERR_MSG);
    addField (managerLimit);

    // Program limit, with the same range and error rules.
    programLimit = new IntegerFieldEditor ("MQUsageProgramLimit",
                                              Messages.getString (MQUsagePreferencesPage.class,
      		                                                      "program.limit.label"),
                                              parent);
    programLimit.setValidRange (0, Integer.MAX_VALUE);
    programLimit.setErrorMessage (ERR_MSG);
    addField (programLimit);

    // Statement type limit, with the same range and error rules.
    stmtTypeLimit = new IntegerFieldEditor ("MQUsageStmtTypeLimit",
        						            Messages.getString (MQUsagePreferencesPage.class,
        		  	 		                                    "stmttype.limit.label"),
        		  	 		                    parent);
    stmtTypeLimit.setValidRange (0, Integer.MAX_VALUE);
    stmtTypeLimit.setErrorMessage (ERR_MSG);
    addField (stmtTypeLimit);

  }

}
