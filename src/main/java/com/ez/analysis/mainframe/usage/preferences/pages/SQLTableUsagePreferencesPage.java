/*
 * Builds a preferences page with three integer editors for non-negative limits on SQL tables,
 * programs and statement types, stored under "SQLTableUsage…" keys in the store from
 * PreferencesUtils. The constructor binds the store. createFieldEditors, called by the base page,
 * adds a spacer row and then the three editors. Each editor accepts 0 to Integer.MAX_VALUE with
 * the same error text, and the base page loads, validates and saves them all once they are added.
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
 * Defines SQL Table Usage preferences page
 * 
 */
public class SQLTableUsagePreferencesPage extends FieldEditorPreferencePage
                                           implements IWorkbenchPreferencePage {
	
	/** Copyright notice text */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Composite that hosts every control on this page, taken from getFieldEditorParent in
	 * createFieldEditors.
	 */
	private Composite parent;

	/**
	 * field editor for sql table limit;
	 */
	private IntegerFieldEditor sqlTableLimit;
	
	/**
	 * field editor for program limit;
	 */
	private IntegerFieldEditor programLimit;
	
	/**
	 * field editor for stmt type limit;
	 */
	private IntegerFieldEditor stmtTypeLimit;
	
	/**
	 * Default constructor
	 */
	public SQLTableUsagePreferencesPage() {
		// FLAT keeps all three editors in one shared grid so their labels and text boxes align.
		super(FLAT);
		// The store is needed before the page builds its controls, because the base page hands it
		// to each added editor and loads their values right after createFieldEditors.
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
		// Integer editors use two grid columns, so a span of 2 makes the empty label fill a whole
		// row and push the first editor down.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// Added first, so the SQL table limit sits on the top row under the spacer.
		sqlTableLimit = new IntegerFieldEditor(
				"SQLTableUsageSQLTableLimit", 
				Messages.getString(SQLTableUsagePreferencesPage.class, "sqltable.limit.label"), 
				parent);
		// Only 0 to 2147483647 is accepted; "-1" fails the range and "2147483648" fails parsing,
		// and either leaves the page invalid.
		sqlTableLimit.setValidRange(0, Integer.MAX_VALUE);
		// The message receives the same Integer.MAX_VALUE as the range, so the limit it states is
		// the one enforced.
		sqlTableLimit.setErrorMessage(
				Messages.getString(SQLTableUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Without addField this limit would be shown but never loaded or stored.
		addField(sqlTableLimit);
		
		// The program limit here has its own "SQLTableUsage" key, separate from the program limits
		// on the other pages.
		programLimit = new IntegerFieldEditor(
				"SQLTableUsageProgramLimit", 
				Messages.getString(SQLTableUsagePreferencesPage.class, "program.limit.label"), 
				parent);
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(
				Messages.getString(SQLTableUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(programLimit);

		stmtTypeLimit = new IntegerFieldEditor(
				"SQLTableUsageStmtTypeLimit", 
				Messages.getString(SQLTableUsagePreferencesPage.class, "stmttype.limit.label"), 
				parent);
		// Same bounds as the two editors above, so all three limits are checked alike.
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(
				Messages.getString(SQLTableUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(stmtTypeLimit);
	}
	
}
