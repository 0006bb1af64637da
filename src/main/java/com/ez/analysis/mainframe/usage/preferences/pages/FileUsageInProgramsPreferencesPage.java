/*
 * Builds a preferences page with three integer limit fields, each bound to a key in the shared
 * preference store from PreferencesUtils. createFieldEditors adds a blank spacer row and then the
 * editors one per row. addField makes the page load them from the store, keep track of their
 * validity, and store them on apply or OK. Every field accepts only 0 through Integer.MAX_VALUE.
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

public class FileUsageInProgramsPreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	private Composite parent;
	
	/**
	 * Each editor covers one number entered on the page, and is stored under the key passed when
	 * it is created.
	 */
	private IntegerFieldEditor fileLimit;
	private IntegerFieldEditor programLimit;
	private IntegerFieldEditor stmtTypeLimit;
	

	public FileUsageInProgramsPreferencesPage(){
		super(FieldEditorPreferencePage.GRID);
		// The store comes from PreferencesUtils, so these values sit in the same store as the ones
		// edited on the other limit pages.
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
		
		// This key's prefix is not the one used by the other two keys on this page. Any code
		// reading this limit has to use exactly this string.
		fileLimit = new IntegerFieldEditor("FileUsageInPrgFilesLimit", //$NON-NLS-1$
				Messages.getString(FileUsageInProgramsPreferencesPage.class, "file.limit.label"), parent); //$NON-NLS-1$
		// With this range, "0" and "2147483647" pass, while "-1" fails the range check.
		fileLimit.setValidRange(0, Integer.MAX_VALUE);
		fileLimit.setErrorMessage(Messages.getString(FileUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(fileLimit);
		
		programLimit = new IntegerFieldEditor("FileUsageInProgramsProgramLimit", //$NON-NLS-1$
				Messages.getString(FileUsageInProgramsPreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(FileUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(programLimit);
		
		stmtTypeLimit = new IntegerFieldEditor("FileUsageInProgramsStmtTypeLimit", //$NON-NLS-1$
				Messages.getString(FileUsageInProgramsPreferencesPage.class, "stmttype.limit.label"), parent); //$NON-NLS-1$
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(Messages.getString(FileUsageInProgramsPreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// Registering the editor is what makes its value part of the page's load and save cycle.
		addField(stmtTypeLimit);
	}
}
