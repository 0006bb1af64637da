/*
 * Shows a workbench preference page with three whole-number limits, for application, folder and
 * job, each under its own ControlmUsage key in the store from PreferencesUtils. The constructor
 * binds the page to that store. createFieldEditors then builds a spacer row and the three editors,
 * in that order, in one grid. The base page loads, validates and saves each added editor.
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
 * <code>ControlmUsagePreferencesPage</code> preference page
 * 
 */
public class ControlmUsagePreferencesPage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2022.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// parent UI component
	private Composite parent;

	// application limit
	private IntegerFieldEditor applicationLimit;

	// folder limit
	private IntegerFieldEditor folderLimit;

	// job limit
	private IntegerFieldEditor jobLimit;

	/**
	 * Ctor
	 */
	public ControlmUsagePreferencesPage() {
		super(FieldEditorPreferencePage.GRID);
		// Must happen before the contents are built, because the base page gives each added editor
		// this store and loads the editor from there.
		setPreferenceStore(PreferencesUtils.getPreferenceStore());
	}

	public void init(IWorkbench workbench) {
		// nothing to do
	}

	@Override
	protected void createFieldEditors() {
		// With GRID style this is one composite shared by every editor, so all rows use the same
		// two columns.
		parent = getFieldEditorParent();

		// dummy label - make editors columns smaller
		final Label lblSpace =  new Label(parent, 256);
		lblSpace.setText("");
		GridData lblDataSpace = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lblDataSpace.horizontalSpan = 2;
		lblSpace.setLayoutData(lblDataSpace);

		// application limit
		applicationLimit = new IntegerFieldEditor("ControlmUsageApplicationLimit", Messages.getString(ControlmUsagePreferencesPage.class,"application.limit.label"), parent);
		// 0 is accepted; negative numbers, empty text and numbers past Integer.MAX_VALUE make the
		// page invalid and show the message below.
		applicationLimit.setValidRange(0, Integer.MAX_VALUE);
		applicationLimit.setErrorMessage(Messages.getString(ControlmUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(applicationLimit);

		// folder limit
		folderLimit = new IntegerFieldEditor("ControlmUsageFolderLimit", Messages.getString(ControlmUsagePreferencesPage.class,"folder.limit.label"), parent);
		folderLimit.setValidRange(0, Integer.MAX_VALUE);
		// Each editor looks the message up again with the same key and bound, so all three show
		// the same text.
		folderLimit.setErrorMessage(Messages.getString(ControlmUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(folderLimit);

		// job limit
		jobLimit = new IntegerFieldEditor("ControlmUsageJobLimit", Messages.getString(ControlmUsagePreferencesPage.class,"job.limit.label"), parent);
		jobLimit.setValidRange(0, Integer.MAX_VALUE);
		jobLimit.setErrorMessage(Messages.getString(ControlmUsagePreferencesPage.class,"generic.integer.limit.error.message", Integer.MAX_VALUE));
		addField(jobLimit);
	}
}
