/*
 * Chooses the cell editor for each filter row. Combo entries get a read-only combo, dialog text
 * entries get a dialog-backed text editor, and everything else gets the shared text editor. The
 * combo and dialog editors are created on first use and then reused for every matching row. Values
 * are read and written through the viewer's cell modifier under ATTR_FILTER. getValue on a combo
 * entry needs getCellEditor to have created the combo first.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public final class FilterEditingSupport extends EditingSupport {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private ComboBoxViewerCellEditor comboCellEditor = null;
	private TextCellEditor textCellEditor = null;
	private StmtDialogTextCellEditor dialogTextCellEditor = null;

	private UsageDescriptorAdapter descriptor = null;

	public FilterEditingSupport(ColumnViewer viewer, UsageDescriptorAdapter descriptor, TextCellEditor textCellEditor) {
		super(viewer);
		this.descriptor = descriptor;
		this.textCellEditor = textCellEditor;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		if ((null == element) || !(element instanceof FilterEntry)) {
			return textCellEditor;
		}

		FilterEntry entry = (FilterEntry) element;
		if (entry.isComboEntry()) {
			if (null == comboCellEditor) {
				comboCellEditor = new ComboBoxViewerCellEditor((Composite) getViewer().getControl(), SWT.READ_ONLY);

				comboCellEditor.setLabelProvider(new LabelProvider());
				comboCellEditor.setContenProvider(new FilterContentProvider());

				// The combo's choices are read from the descriptor state only when the editor is
				// created, so later changes to that list are not picked up.
				Object input = descriptor.getState().getData().get("all types that restrict the search");
				comboCellEditor.setInput(input);
			}
			return comboCellEditor;
		} else if (entry.isDialogTextEntry()) {
			if (null == dialogTextCellEditor) {
				// Built with the entry that first asks for it; later dialog entries get the same
				// instance.
				dialogTextCellEditor = new StmtDialogTextCellEditor(descriptor, entry, textCellEditor, this);
			}
			return dialogTextCellEditor;
		}

		return textCellEditor;
	}

	@Override
	protected boolean canEdit(Object element) {
		// Every element is editable; the choice of editor alone decides how it is edited.
		return true;
	}

	@Override
	protected Object getValue(Object element) {
		if ((null == element) || !(element instanceof FilterEntry)) {
			;
		} else {
			FilterEntry entry = (FilterEntry) element;
			if (entry.isComboEntry()) {
				// the combo editor holds the selected object
				return comboCellEditor.getValue();
			} else if (entry.isDialogTextEntry()) {
				Object ret = entry.getDialogTextValue();
				// A null or empty dialog value falls back to the model value from the cell
				// modifier.
				if ((null == ret) || ret.toString().isEmpty()) {
					ret = getViewer().getCellModifier().getValue(element, FilterEntry.ATTR_FILTER);
				}
				return ret;
			}
		}
		// return the text value from the cell
		return getViewer().getCellModifier().getValue(element, FilterEntry.ATTR_FILTER);
	}

	@Override
	protected void setValue(Object element, Object value) {
		// A null value leaves both the editor and the model unchanged.
		if (null == value) {
			return;
		}

		if ((null != element) && (element instanceof FilterEntry)) {
			FilterEntry entry = (FilterEntry) element;
			if (entry.isComboEntry()) {
				comboCellEditor.setValue(value);
			} else if (entry.isDialogTextEntry()) {
				dialogTextCellEditor.setValue(value);
			}
		}
		// Reached for every non-null value, non-FilterEntry elements included, so the model is
		// updated after the matching editor has been given the value.
		getViewer().getCellModifier().modify(element, FilterEntry.ATTR_FILTER, value);
	}
}
