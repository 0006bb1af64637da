/*
 * Builds a preference page with three integer limits for IMS-DB usage analysis, kept in the store
 * returned by PreferencesUtils under fixed keys. The constructor attaches the store, and JFace
 * later calls createFieldEditors, which adds a blank spacer row and then the three editors to one
 * composite. Each editor accepts only whole numbers from 0 to Integer.MAX_VALUE and shows one
 * shared error text otherwise. Because each is registered through addField, the page loads it from
 * the store and writes it back when the user applies the page.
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
 * Preferences page for options related to IMS-DB-Usage
 *
 */
public class IMSDBUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
  public static final String COPYRIGHT = 
		  "\n\n" +
		  "Licensed Materials - Property of IBM\n" +
		  "5737-B16\n" +
		  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
		  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Formatted once when the class loads and shared by all three editors. Integer.MAX_VALUE, which
   * is 2147483647, is filled in as the upper bound named in the message.
   */
  private static final String ERR_MSG = Messages.getString (IMSDBUsagePreferencesPage.class,
  	              "generic.integer.limit.error.message",
  	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)});

  /**
   * In FLAT style each call to getFieldEditorParent creates a new composite. Keeping the first
   * result here places all editors in that same composite.
   */
  private Composite parent;
  private IntegerFieldEditor imsdbLimit;
  private IntegerFieldEditor programLimit;
  private IntegerFieldEditor stmtTypeLimit;
  
  public IMSDBUsagePreferencesPage()
  {
    super (FieldEditorPreferencePage.FLAT);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
  }
  
  /**
   * Required by IWorkbenchPreferencePage. The store is already set in the constructor, so the
   * workbench argument is not needed.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    // Blank label that leaves an empty row above the fields. A horizontal span of 2 covers both
    // columns of an integer editor, its label and its text box.
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // The stored value is saved under this key string, so any code that reads this limit must use
    // the identical key.
    imsdbLimit = new IntegerFieldEditor ("IMSDBUsageIMSDBDatabaseTypeLimit",
                                         Messages.getString (IMSDBUsagePreferencesPage.class,
      		                                                 "imsdb.limit.label"),
                                         parent);
    // Negative numbers, or text that is not an integer, make the editor invalid. The page then
    // stays invalid until the entry is corrected.
    imsdbLimit.setValidRange (0, Integer.MAX_VALUE);
    imsdbLimit.setErrorMessage (ERR_MSG);
    addField (imsdbLimit);

    programLimit = new IntegerFieldEditor ("IMSDBUsageProgramLimit",
                                           Messages.getString (IMSDBUsagePreferencesPage.class,
      		                                                   "program.limit.label"),
                                           parent);
    programLimit.setValidRange (0, Integer.MAX_VALUE);
    programLimit.setErrorMessage (ERR_MSG);
    addField (programLimit);

    stmtTypeLimit = new IntegerFieldEditor ("IMSDBUsageStmtTypeLimit",
        						            Messages.getString (IMSDBUsagePreferencesPage.class,
        		  	 		                                    "stmttype.limit.label"),
        		  	 		                    parent);
    stmtTypeLimit.setValidRange (0, Integer.MAX_VALUE);
    stmtTypeLimit.setErrorMessage (ERR_MSG);
    addField (stmtTypeLimit);

  }

}
