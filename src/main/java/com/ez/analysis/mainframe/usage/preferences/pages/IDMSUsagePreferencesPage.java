/*
 * Builds a preferences page of six non-negative integer limits, each bound to its own key in the
 * store that PreferencesUtils supplies. The constructor attaches that store, then the framework
 * calls createFieldEditors, and the base page loads each editor's value, checks the entries and
 * writes them back on apply or OK. A blank, negative or non-int entry keeps the page invalid until
 * it is corrected.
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

public class IDMSUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + "5737-B16\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\u00a9 Copyright Example Corp. 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private Composite parent;

	private IntegerFieldEditor idmsSchemaLimit;
	private IntegerFieldEditor idmsSubschemaLimit;
	private IntegerFieldEditor recordLimit;
	private IntegerFieldEditor setLimit;
	private IntegerFieldEditor programLimit;
	private IntegerFieldEditor stmtTypeLimit;

	public IDMSUsagePreferencesPage() {
		// FLAT places the editors directly in one grid with no group box, which is why the spacer
		// below spans two columns.
		super(FLAT);
		// Set in the constructor, before createFieldEditors runs, so the editors load from this
		// store rather than a default one.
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

		// A blank label that forms an empty first row; its style bits are passed as a raw number.
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText(""); //$NON-NLS-1$
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Each IntegerFieldEditor takes two grid columns, a label and a text box, so the spacer
		// spans both to fill a whole row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// This string is the store key the editor loads and saves, so renaming it leaves any value
		// saved under the old key unread.
		idmsSchemaLimit = new IntegerFieldEditor("IDMSUsageIDMSSchemaLimit", //$NON-NLS-1$
				Messages.getString(IDMSUsagePreferencesPage.class, "schema.limit.label"), parent); //$NON-NLS-1$
		// Accepts 0 through the int maximum: "2147483647" passes, "-1" fails the range check and
		// "2147483648" fails integer parsing, and each failure shows the message set next.
		idmsSchemaLimit.setValidRange(0, Integer.MAX_VALUE);
		// Replaces the editor's built-in error text, passing Integer.MAX_VALUE as the message
		// argument so the text can state the upper bound.
		idmsSchemaLimit.setErrorMessage(Messages.getString(IDMSUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(idmsSchemaLimit);

		idmsSubschemaLimit = new IntegerFieldEditor("IDMSUsageIDMSSubschemaLimit", //$NON-NLS-1$
				Messages.getString(IDMSUsagePreferencesPage.class, "subschema.limit.label"), parent); //$NON-NLS-1$
		idmsSubschemaLimit.setValidRange(0, Integer.MAX_VALUE);
		idmsSubschemaLimit.setErrorMessage(Messages.getString(IDMSUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(idmsSubschemaLimit);

		recordLimit = new IntegerFieldEditor("IDMSUsageRecordLimit", //$NON-NLS-1$
				Messages.getString(IDMSUsagePreferencesPage.class, "record.limit.label"), parent); //$NON-NLS-1$
		recordLimit.setValidRange(0, Integer.MAX_VALUE);
		recordLimit.setErrorMessage(Messages.getString(IDMSUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(recordLimit);

		setLimit = new IntegerFieldEditor("IDMSUsageSetLimit", //$NON-NLS-1$
				Messages.getString(IDMSUsagePreferencesPage.class, "set.limit.label"), parent); //$NON-NLS-1$
		setLimit.setValidRange(0, Integer.MAX_VALUE);
		setLimit.setErrorMessage(
				Messages.getString(IDMSUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(setLimit);

		programLimit = new IntegerFieldEditor("IDMSUsageProgramLimit", //$NON-NLS-1$
				Messages.getString(IDMSUsagePreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(IDMSUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(programLimit);

		stmtTypeLimit = new IntegerFieldEditor("IDMSUsageStmtTypeLimit", //$NON-NLS-1$
				Messages.getString(IDMSUsagePreferencesPage.class, "stmttype.limit.label"), parent); //$NON-NLS-1$
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(Messages.getString(IDMSUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		// Registered last, so it appears as the bottom row because addField order sets row order.
		addField(stmtTypeLimit);
	}
}
