/*
 * Shows a workbench preference page with four whole-number limits, stored under the ADABASUsage
 * keys for the ADABAS, ADABAS view, program and statement type limits. The constructor binds the
 * page to the store from PreferencesUtils. createFieldEditors then puts a spacer label and the
 * four editors in one grid. Each editor accepts only 0 to Integer.MAX_VALUE and, once added, is
 * loaded from and saved to that store by the base page.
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
 * Adabas preferences page
 * 
 */
public class AdabasUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n" + "© Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	

	// generic error message
	private static final String ERR_MSG = Messages.getString(AdabasUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE);

	// parent UI component
	private Composite parent;

	// Adabas file limit
	private IntegerFieldEditor adabasLimit;
	
	// Adabas view limit
	private IntegerFieldEditor adabasViewLimit;

	// program limit
	private IntegerFieldEditor programLimit;

	// statement type limit
	private IntegerFieldEditor stmtTypeLimit;

	/**
	 * Ctor
	 */
	public AdabasUsagePreferencesPage() {
		super(FieldEditorPreferencePage.GRID);
		// Set here, before the contents exist, because the base page gives this store to each
		// added editor and loads its value from it.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	public void init(final IWorkbench workbench) {
		// nothing to do
	}

	@Override
	protected void createFieldEditors() {
		parent = getFieldEditorParent();

		// dummy label - make editors columns smaller
		final Label lblSpace =  new Label(parent, 256);
		lblSpace.setText("");
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// Spanning both grid columns, the label and the text box of an editor, keeps the spacer on
		// its own row.
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);
				
		// Adabas limit
		adabasLimit = new IntegerFieldEditor("ADABASUsageADABASLimit", Messages.getString(AdabasUsagePreferencesPage.class,"adabas.limit.label"), parent);
		// Non-integer text or a value outside 0 to Integer.MAX_VALUE marks the page invalid and
		// shows ERR_MSG; 0 passes, -1 does not.
		adabasLimit.setValidRange(0, Integer.MAX_VALUE);
		adabasLimit.setErrorMessage(ERR_MSG);
		addField(adabasLimit);

		// Adabas view limit
		adabasViewLimit = new IntegerFieldEditor("ADABASUsageADABASViewLimit", Messages.getString(AdabasUsagePreferencesPage.class,"adabas.view.limit.label"), parent);
		adabasViewLimit.setValidRange(0, Integer.MAX_VALUE);
		adabasViewLimit.setErrorMessage(ERR_MSG);
		addField(adabasViewLimit);

		// program limit
		programLimit = new IntegerFieldEditor("ADABASUsageProgramLimit", Messages.getString(AdabasUsagePreferencesPage.class,"program.limit.label"), parent);
		programLimit.setValidRange(0, Integer.MAX_VALUE);
		programLimit.setErrorMessage(ERR_MSG);
		addField(programLimit);

		// stmt limit
		stmtTypeLimit = new IntegerFieldEditor("ADABASUsageStmtTypeLimit", Messages.getString(AdabasUsagePreferencesPage.class,"stmttype.limit.label"), parent);
		// The key strings must stay the same for saved limits to be found again.
		stmtTypeLimit.setValidRange(0, Integer.MAX_VALUE);
		stmtTypeLimit.setErrorMessage(ERR_MSG);
		addField(stmtTypeLimit);
	}
}
