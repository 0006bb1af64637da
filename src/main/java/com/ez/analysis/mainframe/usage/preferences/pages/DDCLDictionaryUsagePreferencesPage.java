/*
 * Builds a preferences page with three integer limit fields, each tied by its key to the shared
 * preference store from PreferencesUtils. The constructor attaches the store, and then the
 * framework calls createFieldEditors. That method adds a blank spacer row and registers each
 * editor with addField, so the page loads the values when shown and writes them back when the user
 * applies. Each field accepts whole numbers from 0 to Integer.MAX_VALUE.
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

public class DDCLDictionaryUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
										   + "5737-B16\n" //$NON-NLS-1$
										   + "© Copyright Example Vendor Inc. 2003, 2016.\n" //$NON-NLS-1$
										   + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
										   + "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";  //$NON-NLS-1$

	private Composite parent;
	
	private IntegerFieldEditor elemUsedLimit;
	private IntegerFieldEditor ddclLimit;
	private IntegerFieldEditor programLimit;
	

	public DDCLDictionaryUsagePreferencesPage(){
		super(FieldEditorPreferencePage.GRID);
		// The store must be attached before the editors are initialized, because each added editor
		// loads and saves through the page's store.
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
		// Spanning two columns keeps the blank label on its own row. With the default span of one,
		// it would fill the label cell of the first editor's row and push every later control one
		// cell over.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
		
		// The first argument is the preference key, so changing this string makes the editor read
		// and write a different stored value.
		elemUsedLimit = new IntegerFieldEditor("ElemUsedLimit", //$NON-NLS-1$
				Messages.getString(DDCLDictionaryUsagePreferencesPage.class, "elemUsed.limit.label"), parent); //$NON-NLS-1$
		// The bounds are inclusive: "0" passes and "-1" fails. Text that does not parse as an int,
		// such as "3000000000", fails before the range is checked.
		elemUsedLimit.setValidRange(0, Integer.MAX_VALUE);
		elemUsedLimit.setErrorMessage(Messages.getString(DDCLDictionaryUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(elemUsedLimit);
		
		ddclLimit = new IntegerFieldEditor("DictionaryDDCLElemLimit", //$NON-NLS-1$
				Messages.getString(DDCLDictionaryUsagePreferencesPage.class, "ddcl.limit.label"), parent); //$NON-NLS-1$
		ddclLimit.setValidRange(0, Integer.MAX_VALUE);
		ddclLimit.setErrorMessage(Messages.getString(DDCLDictionaryUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(ddclLimit);
		
		programLimit = new IntegerFieldEditor("DictionaryPrgLimit", //$NON-NLS-1$
				Messages.getString(DDCLDictionaryUsagePreferencesPage.class, "program.limit.label"), parent); //$NON-NLS-1$
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(DDCLDictionaryUsagePreferencesPage.class, "generic.integer.limit.error.message", new Object[]{Integer.MAX_VALUE})); //$NON-NLS-1$
		addField(programLimit);
		
	}
}
