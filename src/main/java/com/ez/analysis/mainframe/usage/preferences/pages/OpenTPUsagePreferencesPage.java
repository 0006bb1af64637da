/*
 * Builds a preference page with two integer limits for Open TP usage analysis, one for programs
 * and one for statement types, both stored in the store from PreferencesUtils. JFace calls
 * createFieldEditors after the constructor has attached the store. It adds a blank spacer row and
 * both editors to one FLAT-style composite. Each editor takes only 0 through Integer.MAX_VALUE and
 * formats its own copy of the localized range message.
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
 * Preferences page for options related to Open-TP-Usage
 *
 */
public class OpenTPUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
	public static final String COPYRIGHT = 
			  "\n\n" +
			  "Licensed Materials - Property of IBM\n" +
			  "5737-B16\n" +
			  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
			  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Composite from one getFieldEditorParent call. It is kept because FLAT style creates a new
   * composite on each call, and here both editors must share one.
   */
  private Composite parent;
  private IntegerFieldEditor programLimit;
  private IntegerFieldEditor stmtTypeLimit;

  public OpenTPUsagePreferencesPage()
  {
    super (FieldEditorPreferencePage.FLAT);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
  }
  
  /**
   * Required by IWorkbenchPreferencePage. The store is set in the constructor, so nothing happens
   * here.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    // Blank spacer row. A horizontal span of 2 covers the label and text columns of each editor.
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // Program limit saved under this key. Any reader must use the same string.
    programLimit = new IntegerFieldEditor ("OpenTPUsageProgramLimit",
                                           Messages.getString (OpenTPUsagePreferencesPage.class,
      		                                                   "program.limit.label"),
                                           parent);
    // The range runs from 0 to 2147483647 inclusive. Values outside it, or text that is not a
    // number, make the page invalid.
    programLimit.setValidRange (0, Integer.MAX_VALUE);
    programLimit.setErrorMessage (Messages.getString (OpenTPUsagePreferencesPage.class,
    	              "generic.integer.limit.error.message",
    	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (programLimit);

    // Statement type limit under its own key, with the same range and error rules as the program
    // limit.
    stmtTypeLimit = new IntegerFieldEditor ("OpenTPUsageStmtTypeLimit",
                                            Messages.getString (OpenTPUsagePreferencesPage.class,
                                                                "stmttype.limit.label"),
                                                parent);
    stmtTypeLimit.setValidRange (0, Integer.MAX_VALUE);
    stmtTypeLimit.setErrorMessage (Messages.getString (OpenTPUsagePreferencesPage.class,
        "generic.integer.limit.error.message",
        new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (stmtTypeLimit);
  }

}
