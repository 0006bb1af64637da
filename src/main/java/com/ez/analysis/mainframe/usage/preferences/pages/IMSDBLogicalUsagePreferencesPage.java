/*
 * Builds a preferences page of five non-negative integer limits for logical IMS DB usage, each
 * bound to a key in the store from PreferencesUtils. The constructor sets that store, and
 * createFieldEditors adds a spacer and registers the editors in display order. The base page loads
 * the stored values, rejects blank, negative or non-int entries with a shared message, and saves
 * the values on apply or OK.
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

public class IMSDBLogicalUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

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

	public IMSDBLogicalUsagePreferencesPage() {
		// FLAT style uses one grid with no grouping, so each integer editor takes two columns.
		super(FLAT);
		// Attached before the editors exist so their initial values come from this store.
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

		// Empty label providing a blank top row; its style is a raw number.
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText(""); //$NON-NLS-1$
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Two columns, matching an editor's label and text box, so the gap covers a full row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// Keys use a Logical prefix, so these limits stay separate from the physical page's
		// similar keys in the shared store.
		imsdbLimit = new IntegerFieldEditor("IMSDBLogicalUsageIMSDBDatabaseNameLimit", //$NON-NLS-1$
				Messages.getString(IMSDBLogicalUsagePreferencesPage.class, "database.limit.label"), parent); //$NON-NLS-1$
		// Valid values run from 0 to the int maximum; "-5" fails the range check and "99999999999"
		// fails integer parsing.
		imsdbLimit.setValidRange(0, Integer.MAX_VALUE);
		imsdbLimit.setErrorMessage(Messages.getString(IMSDBLogicalUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(imsdbLimit);

		segmentLimit = new IntegerFieldEditor("IMSDBLogicalUsageSegmentLimit", //$NON-NLS-1$
				Messages.getString(IMSDBLogicalUsagePreferencesPage.class, "segment.limit.label"), parent); //$NON-NLS-1$
		segmentLimit.setValidRange(0, Integer.MAX_VALUE);
		segmentLimit.setErrorMessage(Messages.getString(IMSDBLogicalUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(segmentLimit);

		// The store key says StmtType while the label key says statement; both must stay as
		// written to keep reading saved values and showing the right label.
		statementLimit = new IntegerFieldEditor(
				"IMSDBLogicalUsageStmtTypeLimit", //$NON-NLS-1$
				Messages.getString(IMSDBLogicalUsagePreferencesPage.class, "statement.limit.label"), parent); //$NON-NLS-1$
		statementLimit.setValidRange(0, Integer.MAX_VALUE);
		statementLimit.setErrorMessage(Messages.getString(IMSDBLogicalUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(statementLimit);

		programLimit = new IntegerFieldEditor("IMSDBLogicalUsageProgramLimit", //$NON-NLS-1$
				Messages.getString(IMSDBLogicalUsagePreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(IMSDBLogicalUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(programLimit);

		// The label comes from a search-field message key, while the value is stored under the
		// FieldLimit key.
		fieldLimit = new IntegerFieldEditor("IMSDBLogicalUsageFieldLimit", //$NON-NLS-1$
				Messages.getString(IMSDBLogicalUsagePreferencesPage.class, "search.field.limit.label"), parent); //$NON-NLS-1$
		fieldLimit.setValidRange(0, Integer.MAX_VALUE);
		fieldLimit.setErrorMessage(Messages.getString(IMSDBLogicalUsagePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		// Registered last, so it is the bottom row of the page.
		addField(fieldLimit);
	}
}
