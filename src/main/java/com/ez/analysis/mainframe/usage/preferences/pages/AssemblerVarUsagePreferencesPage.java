/*
 * Shows a workbench preference page holding one whole-number program limit, saved under
 * AssemblerVarUsageProgramLimit in the store from PreferencesUtils. The page is built in
 * createFieldEditors: first a spacer label spanning the grid, then the editor, which the base page
 * loads, checks and stores.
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
 * ASMVAR preferences page
 * 
 */
public class AssemblerVarUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{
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
	public AssemblerVarUsagePreferencesPage() {
		super(FieldEditorPreferencePage.GRID);
		// The store has to be in place before createFieldEditors runs, since the base page loads
		// each added editor from it.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	public void init(IWorkbench workbench) {
		// nothing to do
	}

	@Override
	protected void createFieldEditors() {
		// In GRID style this returns the one shared composite, so the spacer and the editor land
		// in the same grid.
		parent = getFieldEditorParent();

		// dummy label - make editors columns smaller
		final Label lblSpace =  new Label(parent, 256);
		lblSpace.setText("");
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// program limit
		programLimit = new IntegerFieldEditor("AssemblerVarUsageProgramLimit", Messages.getString(AssemblerVarUsagePreferencesPage.class,"program.limit.label"), parent);
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		// Replaces the editor's default error text; Integer.MAX_VALUE goes to the message lookup
		// as the upper bound.
		programLimit.setErrorMessage(Messages.getString(AssemblerVarUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(programLimit);
	}
}
