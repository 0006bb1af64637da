/*
 * Builds a preferences page with a single integer editor for a non-negative program limit, stored
 * under the key "PL1VarUsageProgramLimit" in the store returned by PreferencesUtils. The
 * constructor binds that store. The base page then calls createFieldEditors, which adds an empty
 * spacer row and then the editor, and the base page loads, checks and saves the value through that
 * editor.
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
 * Defines PL1 Variable Usage preferences page
 * 
 */
public class PL1VarUsagePreferencesPage extends FieldEditorPreferencePage
                                           implements IWorkbenchPreferencePage {
	
	/** Copyright notice text */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * The grid composite from getFieldEditorParent, cached each time createFieldEditors runs so
	 * that every control below shares it.
	 */
	private Composite parent;

	/**
	 * field editor for program limit;
	 */
	private IntegerFieldEditor programLimit;
	
	/**
	 * Default constructor
	 */
	public PL1VarUsagePreferencesPage() {
		// FLAT puts the spacer label and every field editor into one shared grid instead of giving
		// each editor its own composite.
		super(FLAT);
		// The store must be set before the controls exist, because right after createFieldEditors
		// returns, the base page gives this store to each added editor and loads the editor's
		// value from it.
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
		// A FLAT page sets its grid's column count to the largest control count among its editors,
		// and an integer editor uses two columns (label and text); spanning 2 gives the blank
		// label a whole row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// The first argument is the preference key the limit is read from and written to; the
		// label text is fetched through Messages for this class and key.
		programLimit = new IntegerFieldEditor(
				"PL1VarUsageProgramLimit", 
				Messages.getString(PL1VarUsagePreferencesPage.class, "program.limit.label"), 
				parent);
		// Allows 0 through 2147483647: "-1" fails the range check, while "abc" and "2147483648"
		// fail integer parsing; either way the page is marked invalid until the text is corrected.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		// Passing Integer.MAX_VALUE keeps the bound shown in the message equal to the bound
		// checked above.
		programLimit.setErrorMessage(
				Messages.getString(PL1VarUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Only added editors are loaded from and stored to the preference store; an editor built
		// but not added would show on the page but never be saved.
		addField(programLimit);
	}
	
}
