/*
 * Dialog that lets the user reorder a list of filter levels with up and down arrow buttons.
 * createDialogArea copies the caller's list into modifiedLevelsList. Moves change only that copy,
 * the viewer is then switched to show it, and getOrder returns it, so the caller's list keeps its
 * order. Clicking a row selects every entry of the same group. A move carries an entry past a
 * whole neighbouring group instead of into it. A selection listener disables a button when the
 * first selected entry, or its neighbour in that direction, has a fixed position.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class ChangeLevelsOrderDialog extends TrayDialog {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private static final String DEFAULT_TITLE = Messages.getString(ChangeLevelsOrderDialog.class, "dialog.title");

    /**
     * List passed in by the caller. It supplies the initial table content and the copy, and it is
     * only ever read.
     */
    private List<FilterEntry> levelsList;

    /**
     * Working copy that the arrow buttons reorder and getOrder returns. It is rebuilt from
     * levelsList each time the dialog area is created.
     */
    private List<FilterEntry> modifiedLevelsList = new ArrayList<>();

    private TableViewer viewer;

    private ImageRegistry reg;

    private Button moveResUp;

    private Button moveResDown;

    public ChangeLevelsOrderDialog(Shell shell, List<FilterEntry> levelsList, ImageRegistry registry) {
        super(shell);
        int style = SWT.RESIZE;
        setShellStyle(getShellStyle() | style);

        this.levelsList = levelsList;
        // Assert.isNotNull throws an AssertionFailedException on a null list, so construction
        // stops before the dialog can open.
        Assert.isNotNull(levelsList);
        setHelpAvailable(false);

        this.reg = registry;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(DEFAULT_TITLE);
        newShell.setMinimumSize(200, 150);

        // position the dialog relative to its parent
        Rectangle rect = newShell.getParent().getBounds();
        // Offsets the dialog by a sixth of the parent's width and an eighth of its height. A
        // parent at (100, 50) sized 1200 by 800 puts it at (300, 150).
        newShell.setLocation(rect.x + (rect.width / 6), rect.y + (rect.height / 8));
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout(4, false);
        layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
        layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
        layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
        layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
        composite.setLayout(layout);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        applyDialogFont(composite);

        // The table spans three of the four grid columns and four rows. That leaves the last
        // column for the arrow buttons, which stack in it in the order they are created.
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 4);

        viewer = new TableViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
        viewer.setContentProvider(ArrayContentProvider.getInstance());
        viewer.setLabelProvider(new LevelsLabelProvider());
        viewer.setInput(levelsList);
        viewer.getTable().setLayoutData(layoutData);

        // Rebuilt here instead of relying on the field initializer, so each new dialog area starts
        // from the caller's current order.
        modifiedLevelsList = new ArrayList<>();
        modifiedLevelsList.addAll(levelsList);

        ChangeLevelsOrderDialog.TestListener listener = new TestListener();
        // Mouse-up runs after the table has applied its own selection, so TestListener can replace
        // that selection with the clicked row's whole group.
        viewer.getTable().addListener(SWT.MouseUp, listener);
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // The viewer exists before the buttons, so selection events that arrive before the
                // buttons are created are ignored.
                if ((moveResUp == null) || (moveResDown == null)) {
                    return;
                }

                StructuredSelection sel = (StructuredSelection) event.getSelection();
                FilterEntry fEntry = (FilterEntry) sel.getFirstElement();
                if (fEntry == null) {
                    return;
                }
                // Moving is allowed only when the first selected entry's Fixed.position attribute
                // is not the string "true". Any other value, including none, counts as movable.
                boolean enabled = !Boolean.toString(true).equals(fEntry.get("Fixed.position"));

                int index = viewer.getTable().getSelectionIndex();
                int lastIndex = index;
                // The highest selected row decides whether moving down is possible; moving up is
                // judged from the row reported by getSelectionIndex.
                for (int selectedIndex : viewer.getTable().getSelectionIndices()) {
                    lastIndex = Math.max(lastIndex, selectedIndex);
                }

                // getElementAt yields null for an index outside the table, which disables the
                // button. The same happens for the row before index 0.
                FilterEntry next = (FilterEntry) viewer.getElementAt(lastIndex + 1);
                moveResDown.setEnabled(enabled && (null != next) && !Boolean
                        .toString(true).equals(next.get("Fixed.position")));

                FilterEntry prev = (FilterEntry) viewer.getElementAt(index - 1);
                moveResUp.setEnabled(enabled && (null != prev) && !Boolean
                        .toString(true).equals(prev.get("Fixed.position")));

            }
        });

        SelectionListener reorderListener = new ReorderListener();

        layoutData.grabExcessHorizontalSpace = true;

        moveResUp = new Button(composite, SWT.PUSH);
        moveResUp.setImage(reg.get("arrowUp"));

        moveResDown = new Button(composite, SWT.PUSH);
        layoutData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        moveResUp.setLayoutData(layoutData);
        moveResUp.setToolTipText(Messages.getString(ChangeLevelsOrderDialog.class, "dialog.moveResUp"));
        // Each image-only button gets an accessible name equal to its tooltip, so screen readers
        // can announce it.
        moveResUp.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            @Override
            public void getName(AccessibleEvent event) {
                event.result = Messages.getString(ChangeLevelsOrderDialog.class, "dialog.moveResUp");
            }
        });

        moveResDown.setImage(reg.get("arrowDown"));
        layoutData = new GridData(SWT.CENTER, SWT.CENTER, false, false);
        moveResDown.setLayoutData(layoutData);
        moveResDown.setToolTipText(Messages.getString(ChangeLevelsOrderDialog.class, "dialog.moveResDown"));
        moveResDown.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            @Override
            public void getName(AccessibleEvent event) {
                event.result = Messages.getString(ChangeLevelsOrderDialog.class, "dialog.moveResDown");
            }
        });

        moveResUp.addSelectionListener(reorderListener);
        moveResDown.addSelectionListener(reorderListener);

        return composite;
    }

    public List<FilterEntry> getOrder() {
        return this.modifiedLevelsList;
    }

    // *************************************************************
    // INNER CLASSES

    class LevelsLabelProvider extends LabelProvider {
        /** {@inheritDoc} */
        @Override
        public String getText(Object element) {
            if (element instanceof FilterEntry) {
                // Shows the entry's name attribute, looked up through its property index. Any
                // other element gets an empty label.
                return ((FilterEntry)  element).getValidAttribute(((FilterEntry)element).getPropertyIndex(FilterEntry.ATTR_NAME));
            }
            return "";
        }
    }

    /**
     * Selects every entry of the clicked item's group, or only the item if it has no group.
     */
    private void updateSelection(TableItem selectedTableItem) {
        if (null != selectedTableItem) {
            FilterEntry filterEntry = (FilterEntry) selectedTableItem.getData();
            GroupFilterEntry groupFilterEntry = filterEntry.getGroupFilterEntry();
            List<Object> elements = new ArrayList<>();
            if (null != groupFilterEntry) {
                // Scans every row in table order and collects those whose group equals the clicked
                // entry's group, the clicked entry included.
                TableItem[] tableItems = viewer.getTable().getItems();
                for (TableItem tableItem : tableItems) {
                    FilterEntry tableItemFilterEntry = (FilterEntry) tableItem.getData();
                    if (groupFilterEntry.equals(tableItemFilterEntry.getGroupFilterEntry())) {
                        elements.add(tableItemFilterEntry);
                    }
                }
            } else {
                elements.add(selectedTableItem.getData());
            }
            ISelection selection = new StructuredSelection(elements);
            viewer.setSelection(selection);
        }
    }

    /**
     * A selection listener on the two buttons.
     */
    class ReorderListener extends SelectionAdapter {
        @Override
        public void widgetSelected(SelectionEvent e) {
            TableItem[] tableItemSelection = viewer.getTable().getSelection();
            List<FilterEntry> filterItemSelection = new ArrayList<>();
            for (int i = 0; i < tableItemSelection.length; i++) {
                filterItemSelection.add((FilterEntry) tableItemSelection[i].getData());
            }
            // The viewer input is the caller's list before the first move and modifiedLevelsList
            // itself after it. Either way it has the same order as the working copy when a click
            // starts.
            List<FilterEntry> treeData = (List<FilterEntry>) viewer.getInput();

            // move up
            if (e.widget == moveResUp) {
                // Walking from the top keeps later indices valid. Each move only shifts entries
                // between the new and the old position, so the positions still to be visited are
                // unchanged.
                for (int index = 0; index < treeData.size(); index++) {
                    FilterEntry filterEntry = treeData.get(index);
                    // An entry moves only if it is selected, is not already first, and has no
                    // group or a different group from the entry just above it in the working copy.
                    if (filterItemSelection.contains(filterEntry) && (index > 0) && ((null == filterEntry.getGroupFilterEntry())
                            || !filterEntry.getGroupFilterEntry().equals(modifiedLevelsList.get(index - 1).getGroupFilterEntry()))) {
                        int newIndex = index;
                        GroupFilterEntry groupFilterEntry = modifiedLevelsList.get(newIndex - 1).getGroupFilterEntry();
                        // Finds the target row. It is one step up when the entry above has no
                        // group, otherwise the first row of that entry's group. With [A, G1a, G1b,
                        // X] and X selected, newIndex walks from 3 to 1, giving [A, X, G1a, G1b].
                        while (--newIndex > 0 && (null != groupFilterEntry)
                                && groupFilterEntry.equals(modifiedLevelsList.get(newIndex - 1).getGroupFilterEntry())) {
                            ;
                        }
                        FilterEntry moved = modifiedLevelsList.remove(index);
                        modifiedLevelsList.add(newIndex, moved);
                    }
                }

            } else if (e.widget == moveResDown) {
                // Walks from the bottom for the same reason as the upward pass. Moving an entry
                // down only shifts entries between its old and new positions, so the ones still to
                // be visited stay in place.
                for (int index = treeData.size() - 1; index >= 0; index--) {
                    FilterEntry filterEntry = treeData.get(index);
                    if (filterItemSelection.contains(filterEntry) && (index < treeData.size() - 1) && ((null == filterEntry.getGroupFilterEntry())
                            || !filterEntry.getGroupFilterEntry().equals(modifiedLevelsList.get(index + 1).getGroupFilterEntry()))) {
                        int newIndex = index;
                        GroupFilterEntry groupFilterEntry = modifiedLevelsList.get(newIndex + 1).getGroupFilterEntry();
                        // Steps at least once, then keeps going while the next entry shares the
                        // group of the entry just below. With [X, G1a, G1b, A] and X selected,
                        // newIndex ends at 2.
                        do {
                            newIndex++;
                        } while ((newIndex < treeData.size() - 1) && (null != groupFilterEntry)
                                && groupFilterEntry.equals(modifiedLevelsList.get(newIndex + 1).getGroupFilterEntry()));
                        // Removing first shifts the later entries up by one, so inserting at
                        // newIndex places the entry after the group. The example gives [G1a, G1b,
                        // X, A].
                        FilterEntry moved = modifiedLevelsList.remove(index);
                        modifiedLevelsList.add(newIndex, moved);
                    }
                }
            }
            viewer.setInput(modifiedLevelsList);
            viewer.refresh();
            // Re-applying the current selection after switching the input fires the selection
            // listener again, so the arrow buttons match the new positions.
            viewer.setSelection(viewer.getSelection());
        }
    }

    class TestListener implements Listener {
        @Override
        public void handleEvent(Event event) {
            // Uses x = 0 so the row under the pointer is found whatever column was clicked. A
            // click below the last row yields null, which updateSelection ignores.
            TableItem selectedTableItem = viewer.getTable().getItem(
                    new Point(0, event.y));
            updateSelection(selectedTableItem);
        }
    }
}
