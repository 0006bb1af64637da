/*
 * Builds a preferences page of seven non-negative integer limits, each stored under its own key in
 * the store from PreferencesUtils. The layout matches the IDMS usage page, with one extra editor
 * before the statement-type limit. The constructor attaches the store, and createFieldEditors adds
 * a spacer row and registers the editors. The base page then loads, validates and saves them, and
 * it stays invalid while any entry is blank, negative or too large for an int.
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

public class IDMSXUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + "5737-B16\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\u00a9 Copyright Example Corp. 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Holds the grid composite from getFieldEditorParent, the container for the spacer and every
	 * editor.
	 */
	private Composite parent;

	private IntegerFieldEditor idmsSchemaLimit;
	private IntegerFieldEditor idmsSubschemaLimit;
	private IntegerFieldEditor recordLimit;
	private IntegerFieldEditor setLimit;
	private IntegerFieldEditor programLimit;
	private IntegerFieldEditor ddclLimit;
	private IntegerFieldEditor stmtTypeLimit;

	public IDMSXUsagePreferencesPage() {
		// FLAT puts label and text pairs straight into a single grid, so each editor fills two
		// columns.
		super(FLAT);
		// The store must be attached before the editors are created, because the base page loads
		// their values from whatever store is set at that point.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public void init(IWorkbench workbench) {
		// empty method
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	protected void createFieldEditors() {
		parent = getFieldEditorParent();

		// Empty label as a first-row gap; the style is given as a raw number.
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText(""); //$NON-NLS-1$
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spanning both columns makes the spacer a full row instead of shifting the first editor's
		// label and text out of line.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// Keys carry an IDMSX prefix, so these values are kept apart from the IDMS page's keys in
		// the same store.
		idmsSchemaLimit = new IntegerFieldEditor("IDMSXUsageIDMSSchemaLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "schema.limit.label"), parent); //$NON-NLS-1$
		// Zero is the smallest accepted value; the top is the int maximum, so any ten-digit entry
		// above 2147483647 fails parsing rather than the range check.
		idmsSchemaLimit.setValidRange(0, Integer.MAX_VALUE);
		// Custom error text shared by every editor on the page, with Integer.MAX_VALUE passed as
		// its argument.
		idmsSchemaLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		// addField hands the editor to the base page, which loads, validates and saves it; without
		// this call the value would be shown but never stored.
		addField(idmsSchemaLimit);

		idmsSubschemaLimit = new IntegerFieldEditor("IDMSXUsageIDMSSubschemaLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "subschema.limit.label"), parent); //$NON-NLS-1$
		idmsSubschemaLimit.setValidRange(0, Integer.MAX_VALUE);
		idmsSubschemaLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(idmsSubschemaLimit);

		recordLimit = new IntegerFieldEditor("IDMSXUsageRecordLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "record.limit.label"), parent); //$NON-NLS-1$
		recordLimit.setValidRange(0, Integer.MAX_VALUE);
		recordLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(recordLimit);

		setLimit = new IntegerFieldEditor("IDMSXUsageSetLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "set.limit.label"), parent); //$NON-NLS-1$
		setLimit.setValidRange(0, Integer.MAX_VALUE);
		setLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(setLimit);

		programLimit = new IntegerFieldEditor("IDMSXUsageProgramLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(programLimit);

		// This is the only editor absent from the IDMS page; it sits between the program and
		// statement-type limits because rows follow registration order.
		ddclLimit = new IntegerFieldEditor("IDMSXUsageDDCLLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "ddcl.limit.label"), parent); //$NON-NLS-1$
		ddclLimit.setValidRange(0, Integer.MAX_VALUE);
		ddclLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(ddclLimit);

		stmtTypeLimit = new IntegerFieldEditor("IDMSXUsageStmtTypeLimit", //$NON-NLS-1$
				Messages.getString(IDMSXUsagePreferencesPage.class, "stmttype.limit.label"), parent); //$NON-NLS-1$
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(Messages.getString(IDMSXUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		// The final row, under its own IDMSX statement-type key.
		addField(stmtTypeLimit);
	}
}
