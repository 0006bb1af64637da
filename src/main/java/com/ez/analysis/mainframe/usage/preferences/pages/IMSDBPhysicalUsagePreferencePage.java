/*
 * Builds a preferences page of five non-negative integer limits for physical IMS DB usage, each
 * bound to its own key in the store from PreferencesUtils. The constructor sets the store, and
 * createFieldEditors adds a spacer row and then the editors in display order. The base page loads,
 * validates and saves them, showing a shared error message for any blank, negative or non-int
 * entry.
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
 * Implements the preferences' page for IMSDB Physical usages.
 */
public class IMSDBPhysicalUsagePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + "5737-B16\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\u00a9 Copyright Example Corp. 2003, 2019.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private Composite parent;

	private IntegerFieldEditor imsdbLimit;
	private IntegerFieldEditor segmentLimit;
	private IntegerFieldEditor statementLimit;
	private IntegerFieldEditor programLimit;
	private IntegerFieldEditor fieldLimit;

	public IMSDBPhysicalUsagePreferencePage() {
		// FLAT places every label and text pair in a single two-column grid.
		super(FLAT);
		// Set before createFieldEditors so the editors read their starting values from this store,
		// not a default one.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	protected void createFieldEditors() {
		parent = getFieldEditorParent();

		// Blank label used only as a gap above the first editor; its style is given as a raw
		// number.
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText(""); //$NON-NLS-1$
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spans both grid columns so the gap takes a full row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// Keys have a Physical prefix, which keeps them apart from the logical page's keys for the
		// same kinds of limit.
		imsdbLimit = new IntegerFieldEditor("IMSDBPhysicalUsageDatabaseLimit", //$NON-NLS-1$
				Messages.getString(IMSDBPhysicalUsagePreferencePage.class, "imsdb.limit.label"), parent); //$NON-NLS-1$
		// Range 0 to the int maximum: "0" is accepted and means a zero limit, while "-1" and
		// "2147483648" both mark the page invalid.
		imsdbLimit.setValidRange(0, Integer.MAX_VALUE);
		// Overrides the editor's default message and passes Integer.MAX_VALUE as the argument to
		// show the allowed top.
		imsdbLimit.setErrorMessage(Messages.getString(IMSDBPhysicalUsagePreferencePage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(imsdbLimit);

		segmentLimit = new IntegerFieldEditor("IMSDBPhysicalUsageSegmentLimit", //$NON-NLS-1$
				Messages.getString(IMSDBPhysicalUsagePreferencePage.class, "segment.limit.label"), parent); //$NON-NLS-1$
		segmentLimit.setValidRange(0, Integer.MAX_VALUE);
		segmentLimit.setErrorMessage(Messages.getString(IMSDBPhysicalUsagePreferencePage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(segmentLimit);

		// The store key reads StatementType, unlike the logical page's StmtType key, so the two
		// pages never share this value.
		statementLimit = new IntegerFieldEditor(
				"IMSDBPhysicalUsageStatementTypeLimit", //$NON-NLS-1$
				Messages.getString(IMSDBPhysicalUsagePreferencePage.class, "statement.limit.label"), parent); //$NON-NLS-1$
		statementLimit.setValidRange(0, Integer.MAX_VALUE);
		statementLimit.setErrorMessage(Messages.getString(IMSDBPhysicalUsagePreferencePage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(statementLimit);

		programLimit = new IntegerFieldEditor("IMSDBPhysicalUsageProgramLimit", //$NON-NLS-1$
				Messages.getString(IMSDBPhysicalUsagePreferencePage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(IMSDBPhysicalUsagePreferencePage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(programLimit);

		// The label uses the search-field message key while the value is saved under FieldLimit.
		fieldLimit = new IntegerFieldEditor("IMSDBPhysicalUsageFieldLimit", //$NON-NLS-1$
				Messages.getString(IMSDBPhysicalUsagePreferencePage.class, "search.field.limit.label"), parent); //$NON-NLS-1$
		fieldLimit.setValidRange(0, Integer.MAX_VALUE);
		fieldLimit.setErrorMessage(Messages.getString(IMSDBPhysicalUsagePreferencePage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		// Registered last, so it is the bottom row.
		addField(fieldLimit);
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public void init(IWorkbench workbench) {
		// empty method
	}
}
