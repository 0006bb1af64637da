/*
 * Builds a preferences page of five integer editors for non-negative limits on programs, jobs,
 * steps, DD names and datasets, each kept under its own "PgmUsageInJobs…" key in the store from
 * PreferencesUtils. The constructor binds that store. createFieldEditors, called by the base page
 * while it builds its contents, adds a full-width spacer row and then the editors, in the order
 * they are shown. Every editor gets the same range, 0 to Integer.MAX_VALUE, and the same error
 * text. addField hands each editor to the base page, which loads, validates and stores it.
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
 * Defines Program Usage in Jobs preferences page
 * 
 */
public class PgmUsageInJobsPreferencesPage extends FieldEditorPreferencePage
                                           implements IWorkbenchPreferencePage {

	/** Copyright notice text */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Grid composite returned by getFieldEditorParent, refreshed on each call to
	 * createFieldEditors and used as the parent of every control on the page.
	 */
	private Composite parent;
	
	/**
	 * field editor for program limit;
	 */
	private IntegerFieldEditor programLimit;
	
	/**
	 * field editor for job limit;
	 */
	private IntegerFieldEditor jobLimit;
	
	/**
	 * field editor for step limit;
	 */
	private IntegerFieldEditor stepLimit;
	
	/**
	 * field editor for dd name limit;
	 */
	private IntegerFieldEditor ddNameLimit;
	
	/**
	 * field editor for dataset limit;
	 */
	private IntegerFieldEditor datasetLimit;

	/**
	 * Default constructor
	 */
	public PgmUsageInJobsPreferencesPage() {
		// FLAT lays every editor out in one shared grid, so the five limits line up in a single
		// label column and a single text column.
		super(FLAT);
		// Set here rather than in init, because the base page hands this store to every added
		// editor and loads their values as soon as createFieldEditors returns.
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
		// In FLAT style the base page returns the same composite on every call, so one lookup
		// serves the spacer and all five editors.
		parent = getFieldEditorParent();
		
		// an empty first label gives a margin above the first field editor label
		Label lblSpace = new Label(parent, 256);
		lblSpace.setText("");
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spanning both grid columns (each editor's label and text) keeps the empty label on a row
		// of its own above the first editor.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// Rows appear in the order the editors are added below, so the program limit is shown
		// first and the dataset limit last.
		programLimit = new IntegerFieldEditor(
				"PgmUsageInJobsProgramLimit", 
				Messages.getString(PgmUsageInJobsPreferencesPage.class, "program.limit.label"), 
				parent);
		// Accepts 0 up to 2147483647: "-5" fails the range check and "2147483648" fails integer
		// parsing, and both leave the page invalid.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		// The message argument is the same Integer.MAX_VALUE used for the range, so the limit
		// shown to the user matches the one enforced.
		programLimit.setErrorMessage(
				Messages.getString(PgmUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Without addField the editor would be drawn but never loaded from or saved to the store.
		addField(programLimit);
		
		// Each later editor repeats the same range and message, so every limit on this page is
		// validated the same way.
		jobLimit = new IntegerFieldEditor(
				"PgmUsageInJobsJobLimit", 
				Messages.getString(PgmUsageInJobsPreferencesPage.class, "job.limit.label"), 
				parent);
		jobLimit.setValidRange(0, Integer.MAX_VALUE);
		jobLimit.setErrorMessage(
				Messages.getString(PgmUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(jobLimit);

		stepLimit = new IntegerFieldEditor(
				"PgmUsageInJobsStepLimit", 
				Messages.getString(PgmUsageInJobsPreferencesPage.class, "step.limit.label"), 
				parent);
		stepLimit.setValidRange(0, Integer.MAX_VALUE);
		stepLimit.setErrorMessage(
				Messages.getString(PgmUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(stepLimit);

		// The DD-name limit has its own key, separate from the step and dataset limits around it.
		ddNameLimit = new IntegerFieldEditor(
				"PgmUsageInJobsDDNameLimit", 
				Messages.getString(PgmUsageInJobsPreferencesPage.class, "ddname.limit.label"), 
				parent);
		ddNameLimit.setValidRange(0, Integer.MAX_VALUE);
		ddNameLimit.setErrorMessage(
				Messages.getString(PgmUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		addField(ddNameLimit);

		datasetLimit = new IntegerFieldEditor(
				"PgmUsageInJobsDatasetLimit", 
				Messages.getString(PgmUsageInJobsPreferencesPage.class, "dataset.limit.label"), 
				parent);
		datasetLimit.setValidRange(0, Integer.MAX_VALUE);
		datasetLimit.setErrorMessage(
				Messages.getString(PgmUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Added last, so the dataset limit takes the bottom row of the grid.
		addField(datasetLimit);
	}
	
}
