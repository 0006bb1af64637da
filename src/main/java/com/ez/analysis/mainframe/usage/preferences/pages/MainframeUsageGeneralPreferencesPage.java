/*
 * Builds the top preference page for mainframe usage options that apply to every analysis. It
 * shows a localized description and one checkbox stored under a fixed key in the store from
 * PreferencesUtils. createFieldEditors adds a blank spacer row and the checkbox. It then reaches
 * into the checkbox's own control to add 5 pixels of vertical indent.
 */
package com.ez.analysis.mainframe.usage.preferences.pages;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Main page for all options related to Mainframe-Usage that apply to every analysis.
 *
 */
public class MainframeUsageGeneralPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{	
	public static final String COPYRIGHT = 
			  "\n\n" +
			  "Licensed Materials - Property of IBM\n" +
			  "5737-B16\n" +
			  "\u00a9 Copyright IBM Corp. 2003, 2016.\n" +
			  "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			  "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Composite from getFieldEditorParent, kept so that the spacer, the checkbox and the indent
   * lookup all use the same one.
   */
  private Composite parent;
  
  public MainframeUsageGeneralPreferencesPage()
  {
    super (FieldEditorPreferencePage.FLAT);
    this.setPreferenceStore (PreferencesUtils.getPreferenceStore());
    // Sets the text shown above the field editors on this page.
    this.setDescription (Messages.getString (MainframeUsageGeneralPreferencesPage.class, 
    		  				                 "page.description"));
  }
  
  /**
   * Required by IWorkbenchPreferencePage. The constructor already does all setup.
   */
  public void init(IWorkbench workbench)
  {
  }

  @Override
  protected void createFieldEditors()
  {
    parent = getFieldEditorParent();
    
    Label lblSpace = new Label (parent, SWT.HORIZONTAL);
    lblSpace.setText ("");
    GridData lblDataSpace = new GridData (SWT.FILL, SWT.CENTER, true, false);
    lblDataSpace.horizontalSpan = 2;
    lblSpace.setLayoutData (lblDataSpace);

    // Boolean preference stored under a key that contains spaces. Code that reads it must use the
    // same string.
    BooleanFieldEditor limitResults = new BooleanFieldEditor ("limit query results",
    		Messages.getString (MainframeUsageGeneralPreferencesPage.class,
    		  		    			          "limit.results.label"),
    		  		    			          parent);
    addField (limitResults);
    
	// The cast expects the editor to have given this control GridData when it built its controls
	// in the constructor. Layout data of any other type would throw ClassCastException.
	lblDataSpace = (GridData) limitResults.getDescriptionControl (parent).getLayoutData();
	// Pushes the checkbox 5 pixels further down from the spacer row.
	lblDataSpace.verticalIndent = 5; 

	// Assigns the adjusted layout data back to the same control.
	limitResults.getDescriptionControl (parent).setLayoutData (lblDataSpace);
  }
}
