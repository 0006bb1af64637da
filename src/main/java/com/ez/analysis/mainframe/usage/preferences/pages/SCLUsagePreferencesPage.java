/*
 * Builds a preferences page with one integer editor for a non-negative program limit, stored under
 * "SCLUsageProgramLimit" in the store returned by PreferencesUtils. The constructor binds the
 * store. createFieldEditors, called by the base page, places a blank spacer row above the editor,
 * and the base page then loads, validates and saves the value.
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
 * Defines SCL Usage Preferences Page
 * 
 */
public class SCLUsagePreferencesPage extends FieldEditorPreferencePage
                                           implements IWorkbenchPreferencePage {


	/** Copyright notice text */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Holds the grid composite from getFieldEditorParent, set on each call to createFieldEditors.
	 */
	private Composite parent;

	/**
	 * field editor for program limit;
	 */
	private IntegerFieldEditor programLimit;
	
	/**
	 * Default constructor
	 */
	public SCLUsagePreferencesPage() {
		// FLAT places the spacer label and the editor in one shared grid instead of a separate
		// composite per editor.
		super(FLAT);
		// The base page gives this store to the editor and loads its value right after
		// createFieldEditors, so the store must already be set here.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	@Override
	protected void createFieldEditors() {
		parent = getFieldEditorParent();
		
		// an empty first label gives a margin above the first field editor label
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText("");
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// An integer editor fills two grid columns (label and text), so spanning both keeps the
		// empty label on its own row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// The key string is where the value lives in the store; the label text comes from Messages
		// for this class and key.
		programLimit = new IntegerFieldEditor(
				"SCLUsageProgramLimit", 
				Messages.getString(SCLUsagePreferencesPage.class, "program.limit.label"), 
				parent);
		// The range check rejects "-1", and parsing rejects "abc" or "2147483648"; either error
		// keeps the page invalid until the text is fixed.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		// Passing Integer.MAX_VALUE makes the message name the same upper bound that the range
		// enforces.
		programLimit.setErrorMessage(
				Messages.getString(SCLUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// An editor that is not added is never loaded or saved, even if it is visible.
		addField(programLimit);
	}
	
}
