/*
 * Shows a workbench preference page with one whole-number program limit, kept under
 * CobolUsageProgramLimit in the store from PreferencesUtils. The constructor binds the store.
 * createFieldEditors adds a full-width spacer row and then the editor that the base page loads and
 * saves.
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
 * <code>CobolUsagePreferencesPage</code> preference page
 * for COBOL usage
 * 
 */
public class CobolUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n" + "© Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	// parent UI component
	private Composite parent;

	// program limit
	private IntegerFieldEditor programLimit;

	/**
	 * Ctor
	 */
	public CobolUsagePreferencesPage() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	/**
	 * Left empty since the constructor already sets the preference store the page needs.
	 */
	public void init(IWorkbench workbench) {
		// nothing to do
	}

	@Override
	protected void createFieldEditors() {
		parent = getFieldEditorParent();

		// dummy label - make editors columns smaller
		final Label lblSpace =  new Label(parent, 256);
		lblSpace.setText("");
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// program limit
		programLimit = new IntegerFieldEditor("CobolUsageProgramLimit", Messages.getString(CobolUsagePreferencesPage.class,"program.limit.label"), parent);
		// For example, 0 and 5000 are accepted, while -3 or 2147483648, which does not parse as an
		// int, mark the page invalid.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(CobolUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(programLimit);
	}
}
