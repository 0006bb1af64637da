/*
 * Shows a workbench preference page with three whole-number limits, for DAL, program and statement
 * type, each under its own DALUsage key in the store from PreferencesUtils. The constructor binds
 * the store. createFieldEditors builds a full-width spacer row and then the editors, which the
 * base page loads from and saves to that store.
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
 * <code>DALUsagePreferencesPage</code> preference page for
 * DAL usage
 * 
 */
public class DALUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n" + "© Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	// parent UI component
	private Composite parent;

	// DAL limit
	private IntegerFieldEditor dalLimit;
	
	// program limit
	private IntegerFieldEditor programLimit;

	// statement type limit
	private IntegerFieldEditor stmtTypeLimit;

	/**
	 * Ctor
	 */
	public DALUsagePreferencesPage() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	/**
	 * Empty because the preference store is already set in the constructor.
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
		// Two columns is the width of an integer editor, a label plus a text box, so the spacer
		// takes a whole row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// DAL limit
		dalLimit = new IntegerFieldEditor("DALUsageDALLimit", Messages.getString(DALUsagePreferencesPage.class,"dal.limit.label"), parent);
		dalLimit.setValidRange(0, Integer.MAX_VALUE);
		dalLimit.setErrorMessage(Messages.getString(DALUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(dalLimit);

		// program limit
		programLimit = new IntegerFieldEditor("DALUsageProgramLimit", Messages.getString(DALUsagePreferencesPage.class,"program.limit.label"), parent);
		// Text such as 12 is accepted, while -1, abc or an empty box fails the check and shows the
		// message below.
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(Messages.getString(DALUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(programLimit);

		// stmt limit
		stmtTypeLimit = new IntegerFieldEditor("DALUsageStmtTypeLimit", Messages.getString(DALUsagePreferencesPage.class,"stmttype.limit.label"), parent);
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(Messages.getString(DALUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		// The order of the addField calls is the order in which the rows appear under the spacer.
		addField(stmtTypeLimit);
	}
}
