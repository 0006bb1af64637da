/*
 * Builds a preferences page of three non-negative integer limits for IMS DB structure, each bound
 * to a key in the store from PreferencesUtils. The constructor sets the store, and
 * createFieldEditors adds a spacer row and the three editors. The base page loads, validates and
 * saves them.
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

public class IMSDBStructurePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + "5737-B16\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "\u00a9 Copyright Example Corp. 2003, 2017.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private Composite parent;

	private IntegerFieldEditor imsdbLimit;
	private IntegerFieldEditor segmentLimit;
	private IntegerFieldEditor fieldLimit;

	public IMSDBStructurePreferencesPage() {
		super(FLAT);
		// Attached before the editors are created so they load from this store.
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

		// Empty label serving as a blank first row; its style is a raw number.
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText(""); //$NON-NLS-1$
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spans the two columns an IntegerFieldEditor uses, so the gap fills a row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// A Structure prefix keeps these keys distinct from the usage pages' keys in the same
		// store.
		imsdbLimit = new IntegerFieldEditor("IMSDBStructureIMSDBLimit", //$NON-NLS-1$
				Messages.getString(IMSDBStructurePreferencesPage.class, "imsdb.limit.label"), parent); //$NON-NLS-1$
		// Accepts 0 up to the int maximum; a blank entry, a negative number or anything that does
		// not parse as an int shows the message set next.
		imsdbLimit.setValidRange(0, Integer.MAX_VALUE);
		imsdbLimit.setErrorMessage(Messages.getString(IMSDBStructurePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(imsdbLimit);

		segmentLimit = new IntegerFieldEditor("IMSDBStructureSegmentLimit", //$NON-NLS-1$
				Messages.getString(IMSDBStructurePreferencesPage.class, "segment.limit.label"), parent); //$NON-NLS-1$
		segmentLimit.setValidRange(0, Integer.MAX_VALUE);
		segmentLimit.setErrorMessage(Messages.getString(IMSDBStructurePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		addField(segmentLimit);

		// Unlike the usage pages, the label key here is field rather than search field.
		fieldLimit = new IntegerFieldEditor("IMSDBStructureFieldLimit", //$NON-NLS-1$
				Messages.getString(IMSDBStructurePreferencesPage.class, "field.limit.label"), parent); //$NON-NLS-1$
		fieldLimit.setValidRange(0, Integer.MAX_VALUE);
		fieldLimit.setErrorMessage(Messages.getString(IMSDBStructurePreferencesPage.class,
				"generic.integer.limit.error.message", new Object[] { Integer.MAX_VALUE })); //$NON-NLS-1$
		// Last of the three editors, so it is the bottom row.
		addField(fieldLimit);
	}
}
