/*
 * Builds a preferences page with four integer limits, each kept under its own key in the shared
 * preference store from PreferencesUtils. When the framework calls createFieldEditors, a blank
 * spacer row is added first, and then the four editors in display order. addField hands each
 * editor to the page, which loads it from the store, tracks whether its text is valid and saves it
 * on apply or OK. The range is 0 to Integer.MAX_VALUE for every field.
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

public class DatasetUsageInProgramsPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	private Composite parent;
	
	/**
	 * Each editor field keeps a reference to a control that the page also tracks through addField.
	 */
	private IntegerFieldEditor datasetLimit;
	private IntegerFieldEditor ddNameLimit;
	private IntegerFieldEditor programLimit;
	private IntegerFieldEditor stmtTypeLimit;
	

	public DatasetUsageInProgramsPreferencesPage(){
		super(FieldEditorPreferencePage.GRID);
		// The page's store is what addField editors load from and save to, so it must be set
		// before the field editors are initialized.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	@Override
	public void init(IWorkbench workbench) {
		
	}

	
	@Override
	protected void createFieldEditors() {
		parent = getFieldEditorParent();
		
		// empty row spanning both columns above the editors
		Label lblSpace = new Label(parent, SWT.HORIZONTAL);
		lblSpace.setText(""); //$NON-NLS-1$
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		datasetLimit = new IntegerFieldEditor("DatasetUsageInProgramsDatasetLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "dataset.limit.label"), parent); //$NON-NLS-1$
		datasetLimit.setValidRange(0, Integer.MAX_VALUE);
		datasetLimit.setErrorMessage(Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(datasetLimit);
		
		// This key is specific to this page. Another page with a similarly named field uses a
		// different key, so the two values are stored separately.
		ddNameLimit = new IntegerFieldEditor("DatasetUsageInProgramsDDNameLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "ddname.limit.label"), parent); //$NON-NLS-1$
		// Both ends are inclusive: 0 is allowed, and negative numbers or empty text leave the
		// editor invalid and show the error.
		ddNameLimit.setValidRange(0, Integer.MAX_VALUE);
		ddNameLimit.setErrorMessage(Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(ddNameLimit);
		
		programLimit = new IntegerFieldEditor("DatasetUsageInProgramsProgramLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(programLimit);
		
		stmtTypeLimit = new IntegerFieldEditor("DatasetUsageInProgramsStmtTypeLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "stmttype.limit.label"), parent); //$NON-NLS-1$
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(Messages.getString(DatasetUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// Once this last editor is registered, the page has four stored values to load and save.
		addField(stmtTypeLimit);
	}
}
