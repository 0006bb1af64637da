/*
 * Cell modifier for a JFace table whose rows are FilterEntry objects. It asks each entry whether a
 * column is editable and what its current value is, and writes edits back through modifyEntry.
 * modify accepts either the FilterEntry itself or a TableItem; for a TableItem it finds the entry
 * whose name attribute matches the item's name column. modifyEntry stores the validated value,
 * records combo or dialog-text input under extra keys, tells the controller to enable its filter
 * action and refreshes the viewer.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;

import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterModifier implements ICellModifier {

	private FilterController controller;
	private FilterData filterData;
	private TableViewer viewer;
	
	private final static Logger LOG = LoggerFactory.getLogger(FilterModifier.class);
	
	public FilterModifier(FilterController controller, TableViewer viewer, FilterData filterData) {
		this.viewer = viewer;
		this.controller = controller;
		this.filterData = filterData;
	}

	public boolean canModify(Object element, String property) {
		FilterEntry e = (FilterEntry) element;
		boolean canModify = e.canModify(property);
		return canModify;
	}

	/**
	 * Returns "" rather than null when the property is unknown (negative index) or the entry has
	 * no valid value, so the cell editor always gets a string.
	 */
	public Object getValue(Object element, String property) {
		FilterEntry e = (FilterEntry) element;
		int i = e.getPropertyIndex(property);
		Object r = "";
		if(i >= 0) {
			r = e.getValidAttribute(i);
			if(r == null)
				r = "";
		}
		return r;
	}

	public void modify(Object element, String property, Object value) {
		if(element instanceof FilterEntry) {
			modifyEntry((FilterEntry) element, property, value);
		}
		else {
			TableItem item = (TableItem) element;
			if(item != null) {
				// The name sits in column 1 when filterData reports the skip column, otherwise in
				// column 0.
				String entryName = item.getText(this.filterData.isCanSkipFilterEntry()? 1 : 0);
				// Only the first entry with a matching name is changed. With no match nothing is
				// stored, but the viewer is still refreshed.
				for(FilterEntry e : filterData.getEntries()) {
					if(entryName.equals(e.get(FilterEntry.ENTRY_ATTRIBUTES[1]))) {
						modifyEntry(e, property, value);
						break;
					}
				}
				viewer.refresh();
			}
		}
	}
	
	private void modifyEntry(FilterEntry element, String property, Object value) {
		int i = element.getPropertyIndex(property);
		if(i >= 0) {
			if(element.isComboEntry()) {
				// The map's values are display texts and its keys are what gets stored. For
				// example, with {"R1" -> "Program"}, a selection of "program" stores "R1". If no
				// value matches, null is stored.
				Map<String, String> inputMap = this.controller.getFilterTypesAsMap();
				if(inputMap != null) {
					//get first key matching the selected value
					String val = null;
					for(String key : inputMap.keySet()) {
						if(inputMap.get(key).equalsIgnoreCase(value.toString())) {
							val = key;
							break;
						}
					}
					element.put("value from combo", val);
				} else
					element.put("value from combo", value.toString());
			} else if (element.isDialogTextEntry() &&
					property.equalsIgnoreCase(FilterEntry.ATTR_FILTER)) {
				element.put("value from a dialog of a text", value.toString());
			}
			String validValue = element.getValidValue(i, value.toString());
			try {
				// Integer.valueOf throws NumberFormatException for non-numeric input. That skips
				// the dialog, but the validated value is still stored below. The dialog appears
				// only when validation changed a numeric limit, for example if getValidValue turns
				// "5000" into a different string.
				if(property.equalsIgnoreCase(FilterEntry.ATTR_LIMIT) &&
						!validValue.equalsIgnoreCase(value.toString()) &&
						(Integer.valueOf(value.toString()) != null))
				{
					// syncExec waits for run to finish and the information dialog is modal, so the
					// value is stored only after the user closes it.
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							MessageDialog.openInformation(Display.getDefault().getActiveShell(), "", Messages.getString(FilterModifier.class, "limit.reached.msg"));				
						}
					});
				}    		
			} catch (NumberFormatException ex) {
				LOG.error("Limit introduced by user is not a valid entry", ex);
			}
			// The entry keeps the validated string, not the raw input.
			element.put(property, element.getValidValue(i, value.toString()));
			controller.enableFilterAction();
		}
		// Refresh runs even when the property index is negative and nothing changed.
		viewer.refresh();
	}
}
