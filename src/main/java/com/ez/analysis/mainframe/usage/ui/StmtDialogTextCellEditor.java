/*
 * Edits a statement-type filter entry through a read-only text cell: a mouse click opens a
 * statement settings dialog, and the chosen types are written back as a comma-separated string.
 * openDialogBox turns the dialog result into that string, or the all-statements default, and
 * stores it in the FilterEntry. The click handler then validates the string, sets it on this
 * editor and through the editing support, and refreshes the viewer. The dialog is built from the
 * project list and analysis type held by the descriptor adapter.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.utils.StmtFilters;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.StmtType;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog editor for bundled string filter (to be used for stmt types filter entry)
 */
public class StmtDialogTextCellEditor extends TextCellEditor {

    /**
     * Display text meaning every statement type is on. It is the initial text and also the value
     * produced when the dialog has all or none of the types checked.
     */
    public static String DEFAULT_ALLSTMT = Messages.getString (StmtDialogTextCellEditor.class, "filter.label.allchkd");

    private FilterEntry entry;
    private UsageDescriptorAdapter descriptor;
	private FilterEditingSupport filterEditingSupport;

	/**
	 * The given editor is used only to find the parent composite for this editor's own control.
	 */
	public StmtDialogTextCellEditor (UsageDescriptorAdapter descriptor, FilterEntry entry, TextCellEditor textCellEditor, FilterEditingSupport filterEditingSupport) {
		super(textCellEditor.getControl().getParent());
        this.entry = entry;
        this.descriptor = descriptor;
        this.filterEditingSupport = filterEditingSupport;
    }

    @Override
	protected Control createControl(Composite parent) {
		// The text cannot be typed into, so the value changes only through the dialog opened on
		// mouse up.
		text = new Text(parent, getStyle());
		text.setFont(parent.getFont());
		text.setBackground(parent.getBackground());
		text.setText (DEFAULT_ALLSTMT);
		text.setEditable(false);
		text.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					Object newValue = openDialogBox (parent);
					if (newValue != null) {
						// An invalid value shows the editor's error message formatted with that
						// value and is not set on this editor or through the editing support.
						boolean newValidState = isCorrect (newValue);
						if (newValidState) {
							markDirty();
							setValue (newValue); //sync
							// Also pushes the value through the editing support and refreshes, so
							// the viewer shows it right away.
							filterEditingSupport.setValue(entry, newValue);
							filterEditingSupport.getViewer().refresh();
						}
						else {
							setErrorMessage (MessageFormat.format(getErrorMessage(),
																							newValue.toString()));
						}
					}
				}
			});

		return text;
	}

    protected Object openDialogBox (Control cellEditorWindow) {
        // The current text is handed to the dialog, so its check boxes start from the state
        // already shown.
        String stmtString = super.doGetValue().toString();

        StmtSettingsDialog dialog = initDialog (cellEditorWindow.getShell());
        dialog.setStmtStates (stmtString);

        int retCode = dialog.open();
        // 1 means the dialog was cancelled
        if (retCode == 1) {
            return null;//no sense to set val and refresh on cancel
        }

        String ret = DEFAULT_ALLSTMT; //default means all are on

        // With all or none checked the result stays DEFAULT_ALLSTMT. Otherwise the checked types'
        // names are joined in the set's iteration order, so types named X and Y give "X, Y".
        if (!dialog.allChecked() && !dialog.noneChecked()) {
            Set<StmtType> checkedStmts = dialog.getCheckedStmts();
            ret = checkedStmts.stream().map (stmt -> stmt.getName()).collect (Collectors.joining(", "));//$NON-NLS-1$
        }
        entry.put ("value from a dialog of a text", ret); //$NON-NLS-1$

		// The value stored under ATTR_FILTER first passes through getValidValue for that
		// property's index, before validation reads it.
		int i = entry.getPropertyIndex (FilterEntry.ATTR_FILTER);
		entry.put (FilterEntry.ATTR_FILTER, entry.getValidValue(i, ret)); // sync value so when isCorrect runs it can take it easily

        return ret;
    }

    /** builds the statement settings dialog from the state kept in the descriptor adapter */
    @SuppressWarnings("unchecked")
    private StmtSettingsDialog initDialog (Shell shell) {

        // Expects "PROJECT_LIST" in the descriptor state to hold a List<ProjectInfo>. The
        // statement filter set is chosen by the descriptor's analysis type id.
        Map<String, Object> data = descriptor.getState().getData();
        List<ProjectInfo> prjList= (List<ProjectInfo>) data.get("PROJECT_LIST");
        StmtFilters filterName = StmtFilters.getFilterByDescriptor (descriptor.getAnalysisType().getId());
        return new StmtSettingsDialog (prjList, filterName, shell);
    }

}
