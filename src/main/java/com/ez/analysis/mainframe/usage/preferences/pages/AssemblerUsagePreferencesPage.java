/*
 * Shows a workbench preference page with a single whole-number program limit, stored under the key
 * AssemblerUsageProgramLimit. The constructor binds the page to the store from PreferencesUtils.
 * createFieldEditors adds a spacer row and then the editor, which the base page loads from and
 * saves to that store.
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
 * ASM preferences page
 * 
 */
public class AssemblerUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{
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
	public AssemblerUsagePreferencesPage() {
		// With GRID every editor shares one composite whose column count fits the widest editor:
		// two here, the label and the text box.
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
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// program limit
		programLimit = new IntegerFieldEditor("AssemblerUsageProgramLimit", Messages.getString(AssemblerUsagePreferencesPage.class,"program.limit.label"), parent);
		// Values from 0 to Integer.MAX_VALUE are accepted; -1, empty text or non-numeric text
		// makes the page invalid and shows the message set below.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(AssemblerUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(programLimit);
	}

}
