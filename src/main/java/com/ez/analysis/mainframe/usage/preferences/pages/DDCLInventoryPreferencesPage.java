/*
 * Builds a preferences page with a single integer limit field, stored under its key in the shared
 * preference store from PreferencesUtils. createFieldEditors adds a blank spacer row and then the
 * editor. addField lets the page load the value when it is shown and save it when the user applies
 * or presses OK.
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

public class DDCLInventoryPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	private Composite parent;
	
	private IntegerFieldEditor ddclElemLimit;
	

	public DDCLInventoryPreferencesPage(){
		// GRID arranges the controls in columns, and each integer editor takes two of them: a
		// label and a text box.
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
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		ddclElemLimit = new IntegerFieldEditor("DDCLInventoryElemLimit", //$NON-NLS-1$
				Messages.getString(DDCLInventoryPreferencesPage.class, "ddcl.limit.label"), parent); //$NON-NLS-1$
		ddclElemLimit.setValidRange(0, Integer.MAX_VALUE);
		// Integer.MAX_VALUE (2147483647) is passed as a message argument, so the error text shown
		// for bad input can state the upper bound.
		ddclElemLimit.setErrorMessage(Messages.getString(DDCLInventoryPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(ddclElemLimit);
	}
}
