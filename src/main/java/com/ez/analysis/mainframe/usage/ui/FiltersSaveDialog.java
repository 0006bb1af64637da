/*
 * Save variant of the filter dialog: it adds a name field above the list and enables OK only while
 * the name is non-empty. On OK the base class first loads any existing properties for that name
 * into value. beforeOKPressed then adds the name to the joined names property unless it is already
 * present. updateProperties writes value under filterPropertiesKey, both of which OK sets, so it
 * only has a target after OK.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.internal.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FiltersSaveDialog extends FiltersLoadDialog {
	
	/**
	 * Constructor
	 * 
	 * @param parentShell
	 * @param propertiesFileName 
	 */
	public FiltersSaveDialog( Shell parentShell, String propertiesFileName ) {
		super( parentShell, propertiesFileName );
	}

	@Override
	protected void createUpComposite(Composite composite) {

		Label filterNameLabel = new Label( composite, SWT.NONE  );
		filterNameLabel.setText( Messages.getString(FiltersSaveDialog.class, "filter.name.lbl") );
	
		// Because text is now non-null, the base class copies the selected name into this field
		// and reads the name from it on OK.
		text = new Text(composite, SWT.BORDER | SWT.SINGLE );
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener( new ModifyListener() { // verify text input
			public void modifyText(ModifyEvent e) {
				getButton(IDialogConstants.OK_ID).setEnabled( verifyOK() );
			}
		});
	}
	
	/**
	 * Matches on the exact name. For example, "a<F>b" becomes "a<F>b<F>c" when saving "c" and
	 * stays as it is when saving "a"; if no names exist yet, the name alone is stored. The
	 * property is written back in every case.
	 */
	protected void beforeOKPressed() {
		String allNamesStr = filtersDataStore.getProperty( FILTER_PROP_KEY, NAMES_PROP_KEY  );
		String name = text.getText();
		
		String[] filterNames = null;
		
		if(allNamesStr != null) {
			filterNames = allNamesStr.split( PROPERTIES_SEPARATOR  );
			
			boolean newEntry = true;
			for(String filterName : filterNames) {
				if(filterName.equals(name)) {
					newEntry = false;
					break;
				}			
			}

			if(newEntry) {
				allNamesStr += PROPERTIES_SEPARATOR  + name;
			}
		}
		else {
			allNamesStr = name;
		}
		
		filtersDataStore.setProperty( FILTER_PROP_KEY, NAMES_PROP_KEY, allNamesStr );
	}
	
	public void updateProperties() {
		// After cancel both value and filterPropertiesKey are null.
		filtersDataStore.setProperties( value, filterPropertiesKey );
	}
}
