/*
 * Lets the user pick a named filter set stored in a properties file in a "usage" folder, either in
 * the local workspace or in a server workspace chosen from a combo. All names are kept in one
 * property, joined by PROPERTIES_SEPARATOR, and each filter's own properties live under
 * "filter.<name>". Changing the combo rebuilds the FileDataStore and the list, and a context menu
 * deletes a name together with its properties. On OK the chosen filter's properties are loaded
 * into value. Subclasses add a name field through createUpComposite and hook in with
 * beforeOKPressed and verifyOK.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.mu.utils.ServerUtils;
import com.ez.workspace.utils.FileDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class FiltersLoadDialog extends Dialog {
	
	
	private static final String USAGE_FOLDER = "usage";
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	
	/**
	 * String.split treats this as a regular expression, but it contains no metacharacters, so it
	 * matches literally.
	 */
	protected static final String PROPERTIES_SEPARATOR = "<F>";	
	protected static final String NAMES_PROP_KEY = "names";
	protected static final String FILTER_PROP_KEY = "filter";
		
	private static final int DIALOG_MIN_HEIGHT = 400;
	private static final int DIALOG_MIN_WIDTH = 300;

	private String title;
	
	/**
	 * Holds the properties of the filter chosen on OK; set to null on any other button.
	 */
	protected Properties value;
	
	protected FileDataStore filtersDataStore;
	/**
	 * Stays null in this class and is created only by subclasses in createUpComposite. enableOkBtn
	 * and buttonPressed choose their path by whether it is null.
	 */
	protected Text text;
	private Combo combo;
	private List filtersList;
	/**
	 * Set to "filter.<name>" on OK or on deletion, and to null on cancel.
	 */
	protected String filterPropertiesKey;
	
	private String propertiesFileName;

	/**
	 * Constructor
	 * 
	 * @param parentShell
	 * @param propertiesFileName 
	 */
	public FiltersLoadDialog( Shell parentShell, String propertiesFileName ) {
		super( parentShell );
		
		// The key is looked up for the runtime class, so a subclass gets its own title.
		String dialogTitle = Messages.getString(this.getClass(), "dialog.title");
		this.title = dialogTitle;
		this.propertiesFileName = propertiesFileName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea( Composite parent ) {
		Composite composite = (Composite) super.createDialogArea( parent );
		
		Label serverOptionLabel = new Label( composite, SWT.NONE);
		serverOptionLabel.setText( Messages.getString(FiltersLoadDialog.class, "select.destination.lbl") );
		
		combo = new Combo( composite, SWT.DROP_DOWN | SWT.READ_ONLY );
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = SWT.TOP;	
		data.widthHint = convertHorizontalDLUsToPixels(DIALOG_MIN_WIDTH);
		combo.setLayoutData(data);	
		
		// Numbering starts at 1 because index 0 is the local folder, so the data keys
		// "Server<i>"/"Port<i>" match the combo index. For index 0 both lookups return null and
		// the local store is used.
		int i = 1;
		combo.add( Messages.getString(FiltersLoadDialog.class, "local.folder") );
		combo.select(0);
		Map<String, Integer> servers = com.ez.workspace.mu.client.Utils.getServerPorts();	
		for( Iterator<String> it = servers.keySet().iterator(); it.hasNext(); ) {
			String serverIP = it.next();
			Integer port = servers.get( serverIP );
			
			combo.add("Server: " +serverIP + " Port: " + port);
			combo.setData("Server"+i, serverIP);
			combo.setData("Port"+i, port);
			++i;
		}
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int idx = combo.getSelectionIndex();
				createFileDataStore( idx );
				
				// The delete menu is attached only while the new store has names, and removed when
				// it has none.
				if(filtersList.getItems().length > 0 && filtersList.getMenu() == null){
					addFiltersListMenu();
				}else if(filtersList.getItems().length == 0 && filtersList.getMenu() != null){
					filtersList.setMenu(null);
				}
			}
		});
		
		createUpComposite( composite );
		
		Label label = new Label(composite, SWT.NONE);
		label.setText( getListLabelText() );
		
		filtersList = new List( composite, SWT.BORDER | SWT.V_SCROLL | SWT.SINGLE );
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessVerticalSpace = true;
		data.verticalAlignment = GridData.FILL;
		data.minimumHeight = 60;
		data.widthHint = convertHorizontalDLUsToPixels(DIALOG_MIN_WIDTH);
		filtersList.setLayoutData(data);
		
		// Mouse-up and key-release both re-evaluate the selection, covering both click and
		// keyboard navigation.
		filtersList.addMouseListener( new MouseAdapter(){
			@Override
			public void mouseUp(MouseEvent e) {
				enableOkBtn(e);
			}
			
		});
		
		filtersList.addKeyListener(new KeyListener() {
			
			@Override
			public void keyReleased(KeyEvent e) {
				enableOkBtn(e);
			}
			
			@Override
			public void keyPressed(KeyEvent e) {
				// nothing
			}
		} );
		
		return composite;		
	}
	
	/**
	 * Copies the first selected name into the text field when one exists. OK is enabled if
	 * verifyOK passes, or, in the base dialog (no text field), when a store is loaded and any name
	 * is selected.
	 */
	private void enableOkBtn(TypedEvent e) {
		List list = (List) e.getSource();
		String[] selection = list.getSelection();
		
		if(text != null && selection.length > 0) {
			text.setText( selection[0] );
		}
		getButton(IDialogConstants.OK_ID).setEnabled( verifyOK() ||
				( filtersDataStore != null &&  text == null && selection.length > 0 ) );
	}

	private void addFiltersListMenu(){
		Menu menu = new Menu( filtersList );
		filtersList.setMenu(menu);
		
		MenuItem deleteItem = new MenuItem(menu, SWT.PUSH);
		deleteItem.setText(getMenuItemText());
		
		deleteItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(filtersList.getItems().length > 0){
					int item = filtersList.getSelectionIndex();
		
					if( item >= 0 ){
						String filterName = filtersList.getItem(item);
		
						if( !filterName.isEmpty() ){
							// Removes the exact name from the joined string. There are three
							// cases: it is the whole string, it is the leading token, or it
							// appears elsewhere. In the last case a separator is appended so the
							// final token also matches "<F>name<F>". For example, deleting "b"
							// from "a<F>b<F>c" finds index 1 and yields "a" + "<F>c". A name that
							// is only a substring of another finds no token, and the string is
							// written back unchanged.
							String allNamesStr = filtersDataStore.getProperty(FILTER_PROP_KEY, NAMES_PROP_KEY);
							
							if( allNamesStr.contains(filterName) ){
								if( allNamesStr.equals(filterName) ){
									filtersDataStore.removeProperties( FILTER_PROP_KEY, NAMES_PROP_KEY);
								}else if( allNamesStr.startsWith(filterName.concat( PROPERTIES_SEPARATOR )) ){
										allNamesStr = allNamesStr.substring( filterName.length() + PROPERTIES_SEPARATOR.length() );
										filtersDataStore.setProperty( FILTER_PROP_KEY, NAMES_PROP_KEY, allNamesStr);
								}else{
										int nameIdx = allNamesStr.concat(PROPERTIES_SEPARATOR).indexOf( PROPERTIES_SEPARATOR.concat(filterName).concat(PROPERTIES_SEPARATOR) );
										if( nameIdx >= 0 ){
											allNamesStr = allNamesStr.substring(0, nameIdx).concat( allNamesStr.substring( nameIdx + PROPERTIES_SEPARATOR.length() + filterName.length() ) );
										}
										filtersDataStore.setProperty( FILTER_PROP_KEY, NAMES_PROP_KEY, allNamesStr);
								}
							}
		
							// The filter's own properties are removed even if its name was not
							// found in the names string.
							filterPropertiesKey = FILTER_PROP_KEY.concat(".").concat(filterName);
							filtersDataStore.removeProperties( filterPropertiesKey, "" );
							
							filtersList.remove( filtersList.getSelectionIndex() );
							if(filtersList.getItems().length == 0 ){
								filtersList.setMenu(null);
							}
							
							// Clears the field so that the deleted name is not reused by OK.
							if( text != null ){
								text.setText("");
							}
							getButton(IDialogConstants.OK_ID).setEnabled( verifyOK() );
						}
					}
				}else{
					filtersList.setMenu(null);
				}
			}
		});
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createContents(org.eclipse.swt.widgets.Composite
	 */
	@Override
	protected Control createContents(Composite parent) {
		// super.createContents builds the dialog area and button bar first. createFileDataStore
		// needs both filtersList and the OK button, so the local store can only be loaded here.
		Control control = super.createContents(parent);
		createFileDataStore( 0 );
		if( filtersList.getItems().length > 0 ) {
			addFiltersListMenu();
		}
		return control;
	}
	
	private void createFileDataStore( int idx ) {
		String serverIP = (String) combo.getData( "Server"+idx);
		Integer port = (Integer) combo.getData( "Port"+idx);
		boolean pathIsRelative = true;
		String path = USAGE_FOLDER.concat(FILE_SEPARATOR).concat(propertiesFileName);
		if(serverIP != null && port != null) {
	    	Map<String, Object> serverWorkspaceInfoMap = ServerUtils.getServerWorkspace( serverIP, port, null );
	    	if(serverWorkspaceInfoMap != null) {
		    	String pathPrefix =  (String) serverWorkspaceInfoMap.get("server workspace key");
		    	final StringBuilder sb = new StringBuilder(pathPrefix);
		    	sb.append(FILE_SEPARATOR).append(".ez").append(FILE_SEPARATOR).append(USAGE_FOLDER).append(FILE_SEPARATOR);
		    	sb.append(propertiesFileName);
		    	path = sb.toString();
				pathIsRelative = false;
	    	}
		}
		filtersDataStore = FileDataStore.getDataStore( path, pathIsRelative );
		filtersDataStore.setComments("filters for usage action");
		
		String allNamesStr = filtersDataStore.getProperty( FILTER_PROP_KEY, NAMES_PROP_KEY );
		String[] filterNames = null;
		
		filtersList.removeAll();
		getButton(IDialogConstants.OK_ID).setEnabled( verifyOK() );
			
		if( allNamesStr != null ) {
			// Names are sorted for display only; the stored order is unchanged.
			filterNames = allNamesStr.split( PROPERTIES_SEPARATOR );						
			java.util.List<String> list = new ArrayList<String>();
			for( String filterName : filterNames ) {
				list.add( filterName );
			}
			Collections.sort( list );
			filtersList.setItems( list.toArray(new String[0]) );
		}
	}

	protected String getListLabelText(){
		return Messages.getString(this.getClass(), "filters.list.label");
	}
	
	protected String getMenuItemText(){
		return Messages.getString(this.getClass(), "delete.item.label");
	}
	
	/**
	 * No-op hook; FiltersSaveDialog adds its name field here, between the combo and the list
	 * label.
	 */
	protected void createUpComposite(Composite composite) {
	}
			
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		Control c = super.createButtonBar(parent);
		// In the base dialog verifyOK is false because text is null, so OK starts disabled until
		// enableOkBtn sees a selection.
		getButton(IDialogConstants.OK_ID).setEnabled( verifyOK() );
		return c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		// The name comes from the text field if there is one, otherwise from the list selection.
		// Without a text field, OK becomes enabled only through enableOkBtn with a selection
		// present.
		if(buttonId == IDialogConstants.OK_ID) {
			String filterName = "";
			if(text != null) {
				filterName = text.getText();
			} else {
				filterName = filtersList.getSelection()[0];
			}
			filterPropertiesKey = FILTER_PROP_KEY.concat(".").concat(filterName);
			// Existing properties are loaded before the beforeOKPressed hook runs, and
			// super.buttonPressed then closes the dialog.
			value = filtersDataStore.getProperties( filterPropertiesKey );
			beforeOKPressed();
		}
		else {
			value = null;
			filterPropertiesKey = null;
		}
		super.buttonPressed(buttonId);
	}
	
	protected boolean isResizable() { 
		return true;
	}
	
	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if(this.title != null)
			shell.setText(title);
		// Here the constants are passed directly as pixels, whereas the width hints above convert
		// them from dialog units.
		shell.setMinimumSize(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT);
	}
	
	public Properties getProperties() {
		return value;
	}
	
	public FileDataStore getFiltersDataStore() {
		return filtersDataStore;
	}
	
	protected void beforeOKPressed() {
	}
	
	/**
	 * Requires a loaded store and a non-empty name, so it is always false while text is null.
	 */
	protected boolean verifyOK() {
		if(filtersDataStore != null && text != null && !text.getText().isEmpty()){
			return true;
		}
		return false;
	}
}
