/*
 * Builds a preferences page with four integer editors for non-negative limits on SQL tables, table
 * fields, programs and statement types, each stored under its own "SQLTableFieldUsage…" key in the
 * store from PreferencesUtils. The constructor binds the store. createFieldEditors, run by the
 * base page while it builds its contents, adds a full-width spacer row and then the editors in
 * display order. All four editors share the range 0 to Integer.MAX_VALUE and the same error text,
 * and addField hands each one to the base page for loading, validation and saving.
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
 * Defines SQL Table Field Usage preferences page
 * 
 */
public class SQLTableFieldUsagePreferencesPage extends FieldEditorPreferencePage
                                           implements IWorkbenchPreferencePage {
	
	/** Copyright notice text */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Grid composite from getFieldEditorParent, refreshed on each call to createFieldEditors and
	 * used as the parent of all four editors.
	 */
	private Composite parent;

	/**
	 * field editor for sql table limit;
	 */
	private IntegerFieldEditor sqlTableLimit;
	
	/**
	 * field editor for sql table field limit;
	 */
	private IntegerFieldEditor sqlTableFieldLimit;
	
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
	public SQLTableFieldUsagePreferencesPage() {
		// FLAT lines every editor up in one shared grid of labels and text boxes.
		super(FLAT);
		// Must come before the contents are created, since the base page assigns this store to
		// each added editor and loads values from it right after createFieldEditors.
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
		// The grid has as many columns as an integer editor has controls, two, so the blank label
		// spans both to fill its own row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// Rows follow the order of addField calls, so the table limit shows first and the
		// statement-type limit last.
		sqlTableLimit = new IntegerFieldEditor(
				"SQLTableFieldUsageSQLTableLimit", 
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "sqltable.limit.label"), 
				parent);
		// Text must parse as an int from 0 to 2147483647; "-3" fails the range and "2147483648"
		// fails parsing, so the page is marked invalid.
		sqlTableLimit.setValidRange(0, Integer.MAX_VALUE);
		// Integer.MAX_VALUE is passed into the message so that the bound the user sees is the one
		// actually checked.
		sqlTableLimit.setErrorMessage(
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// addField is what ties the editor to loading, validation and saving on this page.
		addField(sqlTableLimit);
		
		// The field limit has its own key, distinct from the table limit above it.
		sqlTableFieldLimit = new IntegerFieldEditor(
				"SQLTableFieldUsageSQLTableFieldLimit", 
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "sqltablefield.limit.label"), 
				parent);
		sqlTableFieldLimit.setValidRange(0, Integer.MAX_VALUE);
		sqlTableFieldLimit.setErrorMessage(
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(sqlTableFieldLimit);

		// This key carries the page's prefix, so it does not share a stored value with the program
		// limits on the other pages.
		programLimit = new IntegerFieldEditor(
				"SQLTableFieldUsageProgramLimit", 
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "program.limit.label"), 
				parent);
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(programLimit);

		stmtTypeLimit = new IntegerFieldEditor(
				"SQLTableFieldUsageStmtTypeLimit", 
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "stmttype.limit.label"), 
				parent);
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(
				Messages.getString(SQLTableFieldUsagePreferencesPage.class, "generic.integer.limit.error.message", 
						new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Added last, so the statement-type limit takes the bottom row.
		addField(stmtTypeLimit);
	}
	
}
