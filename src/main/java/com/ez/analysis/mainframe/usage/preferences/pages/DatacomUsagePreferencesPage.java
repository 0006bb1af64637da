/*
 * Builds a preferences page with three integer limits, each saved under its own key in the shared
 * preference store from PreferencesUtils. createFieldEditors puts a blank row first and then adds
 * the editors in order. The framework then loads each editor from the store and stores it again on
 * apply or OK. Every editor shares the 0 to Integer.MAX_VALUE range and the same error message.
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

public class DatacomUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	private Composite parent;
	
	private IntegerFieldEditor datacomLimit;
	private IntegerFieldEditor programLimit;
	private IntegerFieldEditor stmtTypeLimit;
	

	public DatacomUsagePreferencesPage(){
		// In GRID mode the page sets the column count to the largest number of controls any editor
		// needs. For these integer editors that is two, which the spacer's span relies on.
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
		
		datacomLimit = new IntegerFieldEditor("DatacomUsageDatacomLimit", //$NON-NLS-1$
				Messages.getString(DatacomUsagePreferencesPage.class, "datacom.limit.label"), parent); //$NON-NLS-1$
		// Input is checked as the user types. For example, "25" is accepted, while "-5" or "abc"
		// leaves the editor invalid and shows the error message set on the next line.
		datacomLimit.setValidRange(0, Integer.MAX_VALUE);
		datacomLimit.setErrorMessage(Messages.getString(DatacomUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// The rows appear in the order the editors are added. While any editor holds an invalid
		// value, the whole page is reported invalid.
		addField(datacomLimit);
		
		programLimit = new IntegerFieldEditor("DatacomUsageProgramLimit", //$NON-NLS-1$
				Messages.getString(DatacomUsagePreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(DatacomUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(programLimit);
		
		stmtTypeLimit = new IntegerFieldEditor("DatacomUsageStmtTypeLimit", //$NON-NLS-1$
				Messages.getString(DatacomUsagePreferencesPage.class, "stmttype.limit.label"), parent); //$NON-NLS-1$
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(Messages.getString(DatacomUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// This is the last field, so the page ends after three editor rows under the spacer.
		addField(stmtTypeLimit);
	}
}
