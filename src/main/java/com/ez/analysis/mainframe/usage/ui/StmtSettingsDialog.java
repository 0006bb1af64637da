/*
 * Lets the user choose which statement types are active: a tree of statement groups is on the
 * left, and a check-box table on the right lists the types of the selected group. Building the
 * page creates the widgets, then update runs fillUI, which loads types and groups, checks or
 * unchecks each type from the comma-separated string given to setStmtStates, selects the first
 * tree item and fills the table. Table check changes, the Select All and Deselect All buttons and
 * group selection all work on one shared set of unchecked types and on each type's state value.
 * When every type of the first group in the group list is unchecked, an error message is shown and
 * OK is disabled. Callers read the result through allChecked, noneChecked and getCheckedStmts.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.utils.StmtFilters;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.StmtGroup;
import com.ez.mainframe.model.StmtState;
import com.ez.mainframe.model.StmtType;
import com.ez.report.application.ui.StmtTreeObject;
import com.ez.report.application.ui.StmtTreeViewContentProvider;
import com.ez.report.application.ui.StmtTreeViewLabelProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.Accessible;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StmtSettingsDialog extends AbstractFilterSettingsDialog {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
      "5737-B16\n" + //$NON-NLS-1$
      "© Copyright Example Corp. 2003, 2020.\n" + //$NON-NLS-1$
      "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
      "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  private static final Logger L = LoggerFactory.getLogger(StmtSettingsDialog.class);

  private TreeViewer lstGroups;

  /**
   * Tree model built by loadStatements and given to the viewer as input in fillList.
   */
  private StmtTreeObject root = null;

  // this table is used only for the Group selected for editing
  private Table tblValues;

  // all groups
  private Map<String, StmtGroup> groups;
  /**
   * Groups returned by getStmtGroups; the element at index 0 is treated as the group holding every
   * type, and its size is the count the no-selection check compares against.
   */
  private List<StmtGroup> allGroupsList;
  // all the projects
  private List<ProjectInfo> prjs;

  // the set of StmtTypes that are not active for this dialog
  private Set<StmtType> stmtTypeUnchecked = new HashSet<>();

  /**
   * Shown when no type is left checked; the same string is passed to removeErrorMessage to clear
   * it.
   */
  private static final String no_operators_err = Messages.getString(StmtSettingsDialog.class, "empty.operators.list.message");
  /**
   * Comma-separated type names set through setStmtStates and read only when loadStatements runs.
   */
  private String stmtString;
  private StmtFilters filter;

  public StmtSettingsDialog(final List<ProjectInfo> prjs, StmtFilters filter, Shell shell) {
    super(shell);
    this.prjs = prjs;
    this.filter = filter;
  }

  @Override
  protected void configureShell(final Shell shell) {
    super.configureShell(shell);

    shell.setText(Messages.getString(StmtSettingsDialog.class, "dialog.title"));
  }

  @Override
  protected void createPage(final Composite page) {

    GridData data = new GridData();
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    data.verticalAlignment = GridData.FILL;
    data.horizontalAlignment = GridData.FILL;
    // Lets the page take all spare space in both directions.
    page.setLayoutData(data);

    // Weights tab
    createWeightsTab(page);

    // Fills the tree and table after every widget exists, because fillUI uses lstGroups and
    // tblValues.
    update();
  }

  @Override
  protected void update() {
    L.debug("before fillUI");
    fillUI();
    L.debug("after fillUI");
  }

  // this is just for the 'stmtTypes' ; not for both 'allstatements' and 'stmtTypes'
  private Control createWeightsTab(Composite parent) {
    // Two columns: the two captions form row one, the tree fills column one of rows two and three
    // through its vertical span, and the table and the button group fall into column two of those
    // rows.
    Composite myParent = new Composite(parent, SWT.NONE);
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    gridLayout.horizontalSpacing = 8;
    myParent.setLayout(gridLayout);

    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    data.verticalAlignment = GridData.FILL;
    data.grabExcessVerticalSpace = true;
    myParent.setLayoutData(data);
    // The group list
    Text lblGroups = new Text(myParent, SWT.READ_ONLY);
    lblGroups.setText(Messages.getString(StmtSettingsDialog.class, "label.stmtTypes.groups"));
    data = new GridData();
    data.horizontalAlignment = GridData.BEGINNING;
    lblGroups.setLayoutData(data);
    Label lblValues = new Label(myParent, SWT.NONE);
    lblValues.setText(Messages.getString(StmtSettingsDialog.class, "label.stmtStates"));
    data = new GridData();
    data.horizontalAlignment = GridData.BEGINNING;
    lblValues.setLayoutData(data);
    createGroupsList(myParent, lblGroups);
    // The selected group's values
    createTableValues(myParent, lblValues);

    createGroupSetValue(myParent);

    return myParent;
  }

  /**
   * Creates the group list
   * 
   * @param parent the parent composite
   * @param lblGroups the label whose text describes the list for accessibility
   */
  private void createGroupsList(Composite parent, Text lblGroups) {
    lstGroups = new TreeViewer(parent, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    lstGroups.setContentProvider(new StmtTreeViewContentProvider());
    lstGroups.setLabelProvider(new StmtTreeViewLabelProvider());

    // Gives the tree itself, not its items (CHILDID_SELF), the caption text as its screen-reader
    // name and description.
    final Accessible accessibleTbl = lstGroups.getTree().getAccessible();
    accessibleTbl.addAccessibleListener(new AccessibleAdapter() {

      @Override
      public void getDescription(AccessibleEvent event) {
        if (event.childID == ACC.CHILDID_SELF) {
          event.result = lblGroups.getText();
        }
        L.trace("statementTypes.getDescription={} for {}", event.result, event.childID);
      }

      @Override
      public void getName(AccessibleEvent event) {
        if (event.childID == ACC.CHILDID_SELF) {
          event.result = lblGroups.getText();
        }
        L.trace("statementTypes.getName={} for {}", event.result, event.childID);
      }

    });

    GridData data = new GridData();
    // Spans two rows so the button group created after the table sits under the table in the
    // second column.
    data.verticalSpan = 2;
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    data.horizontalAlignment = GridData.FILL;
    data.verticalAlignment = GridData.FILL;
    lstGroups.getControl().setLayoutData(data);

    lstGroups.addSelectionChangedListener(new GroupSelectionListener());
  }

  private void createTableValues(Composite parent, Label caption) {
    // A single 400-pixel column with check boxes; each row's data is the StmtType it shows.
    tblValues = new Table(parent, SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.CHECK);
    GridData data = new GridData();
    data.heightHint = 100;
    data.horizontalAlignment = GridData.FILL;
    data.verticalAlignment = GridData.FILL;
    data.grabExcessHorizontalSpace = true;
    data.grabExcessVerticalSpace = true;
    tblValues.setLayoutData(data);
    tblValues.addListener(SWT.Selection, new StmtSelectionListener());
    TableColumn tc1 = new TableColumn(tblValues, SWT.LEFT);
    tc1.setWidth(400);
    tblValues.setHeaderVisible(true);
    tblValues.setLinesVisible(true);
  }

  private void createGroupSetValue(Composite parent) {

    Group groupSetVal = new Group(parent, SWT.NONE);
    groupSetVal.setText(Messages.getString(StmtSettingsDialog.class, "label.setValue.group"));
    // Four equal columns, so the two buttons take the first two cells of one row.
    GridLayout lay = new GridLayout(4, true);
    lay.marginBottom = 5;
    lay.marginLeft = 5;
    lay.marginRight = 5;
    lay.marginTop = 5;
    groupSetVal.setLayout(lay);
    GridData data = new GridData();
    data.horizontalAlignment = SWT.END;
    data.grabExcessHorizontalSpace = true;
    groupSetVal.setLayoutData(data);

    SelectionListener selectAllListener = new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        checkAll();
      }
    };

    SelectionListener deselectAllListener = new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        // Changes only the rows of the group now shown, and for each one clears the check, sets
        // the type's state to false and records it as unchecked.
        TableItem[] items = tblValues.getItems();
        for (TableItem ti : items) {
          ti.setChecked(false);

          StmtType type = (StmtType) ti.getData();
          StmtState state = type.getState();
          state.setValue(Boolean.FALSE.toString());
          ti.setData(type);

          stmtTypeUnchecked.add(type);
        }
        tblValues.update();
        
        // no statement type of the All group is left checked
        StmtGroup allGroup = allGroupsList != null ? allGroupsList.get(0) : null;
        // For example, if the first group has 12 types and all 12 are now unchecked, the error is
        // shown; checkHasErrors below then repeats the test and also disables OK.
        if (allGroup != null && allGroup.getTypes().size() == stmtTypeUnchecked.size()) {
          setErrorMessage(no_operators_err);
        }
        checkHasErrors();
      }
    };

    // Select All button
    Button btnSelectAll = new Button(groupSetVal, 1032);
    data = new GridData();
    data.horizontalAlignment = SWT.LEFT;
    data.horizontalSpan = 1;
    btnSelectAll.setLayoutData(data);
    btnSelectAll.setText(Messages.getString(StmtSettingsDialog.class, "selall.button.text"));
    btnSelectAll.addSelectionListener(selectAllListener);

    // Deselect All button
    Button btnDeselectAll = new Button(groupSetVal, 1032);
    data = new GridData();
    data.horizontalAlignment = SWT.LEFT;
    data.horizontalSpan = 1;
    btnDeselectAll.setLayoutData(data);
    btnDeselectAll.setText(Messages.getString(StmtSettingsDialog.class, "deselall.button.text"));
    btnDeselectAll.addSelectionListener(deselectAllListener);
  }

  /**
   * Handles check state changes of the table items.
   */
  private class StmtSelectionListener implements Listener {

    @Override
    public void handleEvent(Event e) {
      // A detail of SWT.CHECK means the check box was toggled; a plain row selection is ignored.
      if (e.detail == SWT.CHECK) {
        TableItem item = (TableItem) e.item;
        StmtType type = (StmtType) item.getData();
        if (item.getChecked()) {
          stmtTypeUnchecked.remove(type);
          checkHasErrors();
        } else {
          stmtTypeUnchecked.add(type);
          // Sets the error and disables OK only when this uncheck left nothing checked.
          if (checkHasErrors()) {
            setErrorMessage(no_operators_err);
          }
        }
        // Keeps the type's state value in step with the check box, as "true" or "false".
        type.getState().setValue(String.valueOf(item.getChecked()));
      }

    }

  }

  private class GroupSelectionListener implements ISelectionChangedListener {

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
      // nothing to show for an empty selection
      ISelection selection = event.getSelection();
      // On an empty selection the table keeps the rows of the last group shown.
      if (selection.isEmpty()) {
        return;
      }
      fillTable();
    }
  }

  private void checkAll() {
    // Like Deselect All, this acts only on the rows of the shown group, checking each, setting its
    // state to true and removing it from the unchecked set.
    for (TableItem ti : tblValues.getItems()) {
      ti.setChecked(true);
      StmtType type = (StmtType) ti.getData();
      StmtState state = type.getState();
      state.setValue(Boolean.TRUE.toString());
      ti.setData(type);
      stmtTypeUnchecked.remove(type);
    }

    tblValues.update();
    checkHasErrors();
  }
  
  /**
   * Check the data selection if a preference page needs to set an error message.If no error found - reset the error message.
   * 
   * @return true the error message is set
   */

  private boolean checkHasErrors() {
    boolean err = false;
    // Compares counts only: with 8 types in the first group and 8 entries in the unchecked set the
    // result is an error; with 7 it is not.
    if (allGroupsList != null && allGroupsList.get(0).getTypes().size() == stmtTypeUnchecked.size()) {
      err = true;
    }

    if (err) {
      setErrorMessage(no_operators_err);
    } else {
      removeErrorMessage(no_operators_err);
    }
    // Keeps OK disabled for as long as the error holds, so the dialog cannot be confirmed with
    // nothing selected.
    getButton(IDialogConstants.OK_ID).setEnabled(!err);
    return err;
  }

  // internal methods
  private void fillUI() {
    // set a 'wait' cursor to give a feedback to the user
    Shell shell = display.getActiveShell();
    if (shell != null) {
      shell.setCursor(waitCursor);
    }

    L.debug("fillUI call to fillList()");
    fillList();
    L.debug("list was filled");

    // Called directly because the programmatic tree selection made in fillList does not notify the
    // viewer's selection listeners.
    fillTable();
    L.debug("table was filled");

    // change back the cursor
    if (shell != null) {
      shell.setCursor(defCursor);
    }
  }

  private void fillTable() {

    int selGroupsCount = lstGroups.getTree().getSelectionCount();

    // Rebuilds the table only when a group is selected; the group is found by its tree object's id
    // in the groups map passed to createStmtTreeModel.
    if (selGroupsCount > 0) {
      TreeItem gTreeItem = lstGroups.getTree().getSelection()[0];
      String name = ((StmtTreeObject) gTreeItem.getData()).getStmtId();
      StmtGroup currentGroup = groups.get(name);
      tblValues.removeAll();
      // The TreeSet orders rows by StmtType's natural order, and each row is checked unless its
      // type is in the unchecked set.
      SortedSet<StmtType> types = new TreeSet<>(currentGroup.getTypes());

      for (StmtType type : types) {
        TableItem ti = new TableItem(tblValues, SWT.CHECK);
        if (stmtTypeUnchecked.contains(type)) {
          ti.setChecked(false);
        } else {
          ti.setChecked(true);
        }
        ti.setText(type.getName());
        ti.setData(type);
      }
    }
    // Afterwards adds every type of the first group whose state value is "false", ignoring case,
    // to the unchecked set, so the set matches the stored states.
    StmtGroup allGroup = allGroupsList != null ? allGroupsList.get(0) : null;
    if (allGroup != null) {

      Iterator<StmtType> stit = allGroup.getTypes().iterator();
      while (stit.hasNext()) {
        StmtType type = stit.next();
        String value = type.getState().getValue();
        if (value.equalsIgnoreCase(Boolean.FALSE.toString())) {
          stmtTypeUnchecked.add(type);
        }
      }
    }

  }

  private void loadStatements() {
    // The types read here are copied into a new map before the groups are built from them and from
    // the filter's parents and children.
    Map<Integer, StmtType> stmtTypes = com.ez.mainframe.data.utils.Utils.readStmtTypes();

    Map<Integer, StmtType> allStmtTypes = new HashMap<>();
    allStmtTypes = stmtTypes.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    List<String> selectedStmts = new ArrayList<>();
    // A string such as "A, B" becomes the names "A" and "B"; a null or empty string gives no
    // names, which leaves every type unchecked below.
    if (stmtString != null && !stmtString.isEmpty()) {
      String[] stmts = stmtString.split(",");
      for (String s : stmts) {
        selectedStmts.add(s.trim());
      }
    }

    allGroupsList = com.ez.mainframe.data.utils.Utils.getStmtGroups(allStmtTypes, StmtFilters.getParents(filter),
        StmtFilters.getChildren(filter));
    // The map is created once and kept across reloads.
    if (groups == null) {
      groups = new HashMap<>();
    }
    root = StmtTreeViewContentProvider.createStmtTreeModel(prjs, allGroupsList, groups);

    Set<StmtType> currentGroupStmts = allGroupsList.get(0).getTypes();
    for (StmtType type : currentGroupStmts) {
      StmtState state = type.getState();
      // A type without a state gets a new one, so every type of the first group has a state before
      // its value is set.
      if (state == null) {
        state = new StmtState(type);
        type.setState(state);
      }
      state.setDefValue(Boolean.TRUE.toString());

      // The default all-statements entry in the list checks every type; otherwise only types named
      // in the list are checked.
      if ((!selectedStmts.contains(StmtDialogTextCellEditor.DEFAULT_ALLSTMT)) && (!selectedStmts.contains(type.getName()))) {
        state.setValue(Boolean.FALSE.toString());
        stmtTypeUnchecked.add(type);
      } else {
        state.setValue(Boolean.TRUE.toString());
        stmtTypeUnchecked.remove(type);
      }
    }

    lstGroups.refresh();
    // need to reset the selection to refresh the right panel
    lstGroups.setSelection(lstGroups.getSelection());
  }

  private void fillList() {
    // Must run before setInput because it builds root.
    loadStatements();
    lstGroups.setInput(root);
    lstGroups.refresh();
    lstGroups.expandAll();

    // Selects the first top-level item; the tree must hold at least one item here.
    TreeItem ti = lstGroups.getTree().getItem(0);
    lstGroups.getTree().setSelection(ti);
  }

  /**
   * Tells whether every statement type is checked.
   * 
   * @return true if no statement type is unchecked
   */
  protected boolean allChecked() {
    // Counts types unchecked in any group, so one unchecked type makes this false.
    return stmtTypeUnchecked.isEmpty();
  }
  
  /**
   * True when the unchecked set is as large as the first group's type list.
   */
  protected boolean noneChecked() {
    if (allGroupsList.get(0).getTypes().size() == stmtTypeUnchecked.size()) {
      return true;
    }
    return false;
  }
  
  protected Set<StmtType> getCheckedStmts() {
    // Returns a new set: the first group's types minus the unchecked ones.
    Set<StmtType> checkedStmts = new HashSet<>(allGroupsList.get(0).getTypes());
    checkedStmts.removeAll(stmtTypeUnchecked);
    
    return checkedStmts;
  }
  
  /**
   * Must be called before the page is filled, since loadStatements reads the string only when
   * fillUI runs.
   */
  public void setStmtStates(String stmtString) {
    this.stmtString = stmtString;
  }
}
