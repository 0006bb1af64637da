/*
 * Builds a preferences page with two integer editors for non-negative procedure and job limits,
 * stored under "ProcUsageInJobsProcedureLimit" and "ProcUsageInJobsJobLimit" in the store from
 * PreferencesUtils. The constructor binds that store before any control exists. createFieldEditors
 * then adds a full-width spacer row and the two editors, and the base page loads, validates and
 * saves them through addField.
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
 * Defines Proc Usage in Jobs preferences page
 * 
 */
public class ProcUsageInJobsPreferencesPage extends FieldEditorPreferencePage
                                           implements IWorkbenchPreferencePage {

	/** Copyright notice text */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Composite that holds every control on this page, taken from getFieldEditorParent on each
	 * call to createFieldEditors.
	 */
	private Composite parent;

	/**
	 * field editor for procedure limit;
	 */
	private IntegerFieldEditor procLimit;
	
	/**
	 * field editor for job limit;
	 */
	private IntegerFieldEditor jobLimit;

	/**
	 * Default constructor
	 */
	public ProcUsageInJobsPreferencesPage() {
		// FLAT keeps the spacer and both editors in one shared grid, so the two labels and text
		// boxes line up in columns.
		super(FLAT);
		// Has to happen before the page's contents are built, since the base page passes this
		// store to each added editor and loads values from it right after createFieldEditors.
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
		// The grid's column count follows the two controls of an integer editor, so spanning 2
		// gives the blank label a full row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// Added first, so the procedure limit appears above the job limit.
		procLimit = new IntegerFieldEditor(
				"ProcUsageInJobsProcedureLimit", 
				Messages.getString(ProcUsageInJobsPreferencesPage.class, "procedure.limit.label"), 
				parent);
		// Only whole numbers from 0 to 2147483647 pass; "-1" fails the range and "2147483648"
		// fails parsing, so the page stays invalid.
		procLimit.setValidRange(0, Integer.MAX_VALUE);
		// The error text receives Integer.MAX_VALUE, the same bound as the range check above.
		procLimit.setErrorMessage(
				Messages.getString(ProcUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Registering with addField is what makes the base page load, check and store this editor.
		addField(procLimit);
		
		jobLimit = new IntegerFieldEditor(
				"ProcUsageInJobsJobLimit", 
				Messages.getString(ProcUsageInJobsPreferencesPage.class, "job.limit.label"), 
				parent);
		// The same bounds as the procedure limit, so both limits on this page follow one rule.
		jobLimit.setValidRange(0, Integer.MAX_VALUE);
		jobLimit.setErrorMessage(
				Messages.getString(ProcUsageInJobsPreferencesPage.class, 
						"generic.integer.limit.error.message", new Object[] { Integer.valueOf(Integer.MAX_VALUE) }));
		// Both editors are now registered and are saved when the page's values are applied.
		addField(jobLimit);		
	}
	
}
