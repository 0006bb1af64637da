/*
 * Builds a preferences page with four integer limits, each bound to its own key in the shared
 * preference store from PreferencesUtils. The constructor picks the grid layout and the store.
 * createFieldEditors then adds a blank spacer row followed by the four editors. Through addField,
 * the page handles loading, validation state and saving. Each value must be a whole number between
 * 0 and Integer.MAX_VALUE inclusive.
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

public class DatasetUsageInJobsPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	/**
	 * Holds the composite returned by getFieldEditorParent, which every control on this page is
	 * created in.
	 */
	private Composite parent;
	
	private IntegerFieldEditor datasetLimit;
	private IntegerFieldEditor jobLimit;
	private IntegerFieldEditor stepLimit;
	private IntegerFieldEditor ddNameLimit;
	

	public DatasetUsageInJobsPreferencesPage(){
		// GRID lays out the label and text box of each editor side by side, one editor per row.
		super(FieldEditorPreferencePage.GRID);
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
		// Two is the column count the grid gets from the two-control integer editors, so this span
		// keeps the spacer on a row of its own.
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		datasetLimit = new IntegerFieldEditor("DatasetUsageInJobsDatasetLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInJobsPreferencesPage.class, "dataset.limit.label"), parent); //$NON-NLS-1$
		// Integer.MAX_VALUE as the upper bound accepts any non-negative int. A larger number fails
		// when the text is parsed, not at the range check.
		datasetLimit.setValidRange(0, Integer.MAX_VALUE);
		datasetLimit.setErrorMessage(Messages.getString(DatasetUsageInJobsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// Without addField the editor would still be drawn, but its value would be neither loaded
		// from nor saved to the store.
		addField(datasetLimit);
		
		jobLimit = new IntegerFieldEditor("DatasetUsageInJobsJobLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInJobsPreferencesPage.class, "job.limit.label"), parent); //$NON-NLS-1$
		jobLimit.setValidRange(0, Integer.MAX_VALUE);
		jobLimit.setErrorMessage(Messages.getString(DatasetUsageInJobsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(jobLimit);
		
		stepLimit = new IntegerFieldEditor("DatasetUsageInJobsStepLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInJobsPreferencesPage.class, "step.limit.label"), parent); //$NON-NLS-1$
		stepLimit.setValidRange(0, Integer.MAX_VALUE);
		stepLimit.setErrorMessage(Messages.getString(DatasetUsageInJobsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(stepLimit);
		
		ddNameLimit = new IntegerFieldEditor("DatasetUsageInJobsDDNameLimit", //$NON-NLS-1$
				Messages.getString(DatasetUsageInJobsPreferencesPage.class, "ddname.limit.label"), parent); //$NON-NLS-1$
		ddNameLimit.setValidRange(0, Integer.MAX_VALUE);
		ddNameLimit.setErrorMessage(Messages.getString(DatasetUsageInJobsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// This editor is added last, so its row is the bottom one on the page.
		addField(ddNameLimit);
		
	}
}
