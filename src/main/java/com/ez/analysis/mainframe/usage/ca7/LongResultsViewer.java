package com.ez.analysis.mainframe.usage.ca7;

import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.analysisbrowser.actions.IResultViewer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Result viewer meant to show very large result sets; for now it shows a
 * virtual table filled by a lazy content provider.
 */

public class LongResultsViewer implements IResultViewer {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public LongResultsViewer() {

	}

	/**
	 * presumably a Table viewer. do it later.
	 */
	@Override
	public Composite create(Composite parent, IAction action, IActionManager manager) {
		Composite c = new Composite(parent, SWT.NONE);

		c.setLayout(new FillLayout());

		Label l = new Label(c, SWT.NONE);
		l.setText("cucurigu");

		// SWT.VIRTUAL makes the table ask the lazy provider for rows only when they become
		// visible.
		TableViewer v = new TableViewer(c, SWT.VIRTUAL);
		// Buffer of 200 entries and window of 20 rows.
		v.setContentProvider(new LazyTableContentProvider(200, 20));
		// Hash lookup speeds mapping elements to table items in large tables.
		v.setUseHashlookup(true);

		String[] model = new String[] {"ala", "bala", "portocala"};
		v.setInput(model);
		// can be moved to setInput in the content provider for dynamic filling
		v.setItemCount(1000);

		return c;
	}
}
