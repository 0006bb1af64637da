/*
 * Shows a workbench preference page whose only setting is a whole-number program limit, stored as
 * CobolVarUsageProgramLimit in the store from PreferencesUtils. createFieldEditors places a spacer
 * row and the editor in one grid. The base page then loads, validates and saves the value.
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
 * CobolVar preference page
 * 
 */
public class CobolVarUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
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
	public CobolVarUsagePreferencesPage() {
		// GRID puts all editors into a single composite sized to the widest editor, which is two
		// columns for an integer editor.
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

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
		// The span of 2 matches those two columns, so the spacer fills a whole row above the
		// editor.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// program limit
		programLimit = new IntegerFieldEditor("CobolVarUsageProgramLimit", Messages.getString(CobolVarUsagePreferencesPage.class,"program.limit.label"), parent);
		// Only 0 through Integer.MAX_VALUE pass; anything else shows the error below and makes the
		// page invalid.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(CobolVarUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(programLimit);
	}
}
