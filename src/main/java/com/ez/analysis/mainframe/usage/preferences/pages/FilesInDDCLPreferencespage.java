/*
 * Builds a preferences page with two integer limit fields, stored under their keys in the shared
 * preference store from PreferencesUtils. The constructor sets the grid layout and the store.
 * createFieldEditors then adds a blank spacer row and both editors. addField hands them to the
 * page, which loads their values, reports the page invalid while either holds bad text, and saves
 * them when the user applies.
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

public class FilesInDDCLPreferencespage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	private Composite parent;
	
	/**
	 * Holds the two editors created in createFieldEditors, which are shown in the order they are
	 * declared here.
	 */
	private IntegerFieldEditor fileElemLimit;
	private IntegerFieldEditor elemLimit;
	

	public FilesInDDCLPreferencespage(){
		super(FieldEditorPreferencePage.GRID);
		// Setting the store here rather than in init makes it available as soon as the page object
		// exists.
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
		
		// The first argument is the key under which this value is loaded and saved. Renaming it
		// makes the editor lose the value stored under the old key.
		fileElemLimit = new IntegerFieldEditor("DDCLElemFileLimit", //$NON-NLS-1$
				Messages.getString(FilesInDDCLPreferencespage.class, "fileElem.limit.label"), parent); //$NON-NLS-1$
		fileElemLimit.setValidRange(0, Integer.MAX_VALUE);
		fileElemLimit.setErrorMessage(Messages.getString(FilesInDDCLPreferencespage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(fileElemLimit);
		
		elemLimit = new IntegerFieldEditor("DDCLElemLimit", //$NON-NLS-1$
				Messages.getString(FilesInDDCLPreferencespage.class, "elem.limit.label"), parent); //$NON-NLS-1$
		// Values from 0 up to 2147483647 are accepted, and empty or non-numeric text is rejected
		// with the message set next.
		elemLimit.setValidRange(0, Integer.MAX_VALUE);
		elemLimit.setErrorMessage(Messages.getString(FilesInDDCLPreferencespage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		// This is the final editor added, so the page ends after two editor rows.
		addField(elemLimit);
	}
}
