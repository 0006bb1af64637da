/*
 * Builds a preference page for include usage analysis with one checkbox and three integer limits,
 * all kept in the store returned by PreferencesUtils. Unlike the FLAT pages, it uses GRID style,
 * so every editor sits in the page's single composite and JFace aligns their columns after
 * createFieldEditors returns. Each integer editor accepts only 0 through Integer.MAX_VALUE and
 * formats its own copy of the range error message. addField hands every editor to the page, which
 * loads each one from the store and saves it when the user applies the page.
 */
package com.ez.analysis.mainframe.usage.preferences.pages;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preferences page for options related to Include-Usage
 *
 */
public class IncludeUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
  public static final String COPYRIGHT = 
		  "\n\n" +
		  "Licensed Materials - Property of IBM\n" +
		  "5737-B16\n" +
		  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
		  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Holds the page's one composite. In GRID style getFieldEditorParent returns this same composite
   * on every call, so all editors share one grid.
   */
  private Composite parent;
  private IntegerFieldEditor includeLimit;
  private IntegerFieldEditor programLimit;
  private IntegerFieldEditor stmtTypeLimit;

  /**
   * GRID lays the editors out in one grid. The store must be set before createFieldEditors,
   * because the editors load their values from it.
   */
  public IncludeUsagePreferencesPage()
  {
    super (FieldEditorPreferencePage.GRID);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
  }
  
  /**
   * Required by IWorkbenchPreferencePage. All setup already happens in the constructor and
   * createFieldEditors, so nothing is done here.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    // Spacer row above the editors. A horizontal span of 2 covers the label column and the text
    // column of the integer editors below.
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // Checkbox stored as a boolean under a key that contains spaces. It is kept in a local
    // variable because, after addField, the page alone manages it.
    BooleanFieldEditor varResults = new BooleanFieldEditor ("display defined var in include",
    														Messages.getString (IncludeUsagePreferencesPage.class,
    																			"def.var.incl.label"),
    														parent);
    addField (varResults);
    
    // Saved under this key, so readers of the limit must use the identical string.
    includeLimit = new IntegerFieldEditor ("IncludeUsageIncludeLimit",
                                           Messages.getString (IncludeUsagePreferencesPage.class,
      		                                                   "include.limit.label"),
                                           parent);
    // Accepts 0 to 2147483647 inclusive. Any value outside that range, or any text that is not a
    // number, marks the page invalid.
    includeLimit.setValidRange (0, Integer.MAX_VALUE);
    // Formatted anew for each editor rather than shared, with Integer.MAX_VALUE filled into the
    // message as the upper bound.
    includeLimit.setErrorMessage (Messages.getString (IncludeUsagePreferencesPage.class,
    	              "generic.integer.limit.error.message",
    	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (includeLimit);
    
    // Program limit, under its own key, with the same range and message rules as the include
    // limit.
    programLimit = new IntegerFieldEditor ("IncludeUsageProgramLimit",
                                           Messages.getString (IncludeUsagePreferencesPage.class,
      		                                                   "program.limit.label"),
                                           parent);
    programLimit.setValidRange (0, Integer.MAX_VALUE);
    programLimit.setErrorMessage (Messages.getString (IncludeUsagePreferencesPage.class,
    	              "generic.integer.limit.error.message",
    	              new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (programLimit);

    // Statement type limit, under its own key, with the same 0 to Integer.MAX_VALUE range and the
    // same error text.
    stmtTypeLimit = new IntegerFieldEditor ("IncludeUsageStmtTypeLimit",
        						            Messages.getString (IncludeUsagePreferencesPage.class,
        		  	 		                                    "stmttype.limit.label"),
        		  	 		                    parent);
    stmtTypeLimit.setValidRange (0, Integer.MAX_VALUE);
    stmtTypeLimit.setErrorMessage (Messages.getString (IncludeUsagePreferencesPage.class,
    			    "generic.integer.limit.error.message",
    			    new Object [] {Integer.valueOf(Integer.MAX_VALUE)}));
    addField (stmtTypeLimit);

  }

}
