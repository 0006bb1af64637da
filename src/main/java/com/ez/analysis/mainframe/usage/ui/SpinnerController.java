/*
 * Builds a search row (icon, filter text, optional annotation toggle, spinner, count label) inside
 * a parent composite and uses it to find and step through matching elements of a tree viewer. Each
 * key release in the text box calls filterItems. It walks the viewer's content provider and keeps
 * elements whose label text matches the filter and, when the toggle is pressed, that carry an
 * annotation. It then selects the first match. The spinner's up and down buttons move the shared
 * spinnerSelection index through that match list, selecting and revealing each element and
 * updating an "n/total" label. setTreeViewer must be called before any filtering, and
 * setAnnManager supplies the annotation check used when an element has no cached annotation flag.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.annotations.UsagesAnnotationPartStateManager;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.common.ui.guielements.EZSpinner;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.mainframe.gui.annotatedresults.AnnotatedResultsLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class for filtering usage elements in a tree.
 * 
 */
public class SpinnerController
{
	/* copyright info */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Sample Software Co.\n5737-B16\n"
			+ "\u00A9 Copyright Sample Software Co. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Software Co.\n\n";

	/* logger instance */
	private static final Logger L = LoggerFactory.getLogger(SpinnerController.class);
	
	/* Spinner control */
	private EZSpinner spinner;

	/* Label for filtering results */
	private Label lblFilter;
	
	/* Filter text */
	private Text txtFilter;

	/* filtered Elements */
	private List<ResultElement> filteredBySpinner = new ArrayList<>();

	/* the selected spinner item */
	private int spinnerSelection;

	/* TreeViewer instance */
	private TreeViewer treeViewer;
	
	/* ImageRegistry instance */
	private ImageRegistry imgRegistry;

	/* whether the button for searching only annotated elements is shown */
	private boolean considerAnnotations = false;

	/**
	 * Created only when considerAnnotations is true and null otherwise, so every use of it sits
	 * behind that flag.
	 */
	private Button annBtn;

	/* for annotated usages search */
	private UsagesAnnotationPartStateManager annManager;

	/**
	 * All widgets are created here into the parent, but the tree viewer arrives later through
	 * setTreeViewer, so no filtering may run before that call.
	 */
	public SpinnerController(Composite parent, ImageRegistry imgRegistry, boolean considerAnnotations)
	{
		this.imgRegistry = imgRegistry;
		this.considerAnnotations = considerAnnotations;
		buildSpinner(parent);
	}

	public void setTreeViewer(TreeViewer treeViewer)
	{
		this.treeViewer = treeViewer;
	}

	/**
	 * Adds the controls in column order: icon, text, optional toggle, spinner, count label.
	 */
	private void buildSpinner(Composite filterComp)
	{
		Label lblImg = new Label(filterComp, SWT.NONE);
		Image searchImg = imgRegistry.get("searchImg");
		lblImg.setImage(searchImg);
		GridData gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(15);
		lblImg.setLayoutData(gd);

		txtFilter = new Text(filterComp, SWT.BORDER);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		txtFilter.setLayoutData(gd);
		addTextFilterListeners();
		
		if (considerAnnotations)
		{
			annBtn = new Button(filterComp, SWT.TOGGLE);
			Image annImg = imgRegistry.get("ann_overlay");
			annBtn.setImage(annImg);
			annBtn.setToolTipText(Messages.getString(SpinnerController.class, "find.annotated.button")); //$NON-NLS-1$
			annBtn.setLayoutData(new GridData());
			addBtnAnnotationsListeners();
		}
		
		spinner = new EZSpinner(filterComp, SWT.NONE);
		gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(18);
		gd.heightHint = DpiScaler.getScaledSize(24);
		spinner.setLayoutData(gd);
		addSpinnerListeners();
		
		lblFilter = new Label(filterComp, SWT.RIGHT);
		gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(35);
		gd.horizontalAlignment = SWT.END;
		// Without the toggle the label spans two columns, so the row fills five grid cells either
		// way: icon, text, toggle, spinner, label, or icon, text, spinner and a two-cell label.
		if (!considerAnnotations)
		{
			gd.horizontalSpan = 2;
		}
		lblFilter.setLayoutData(gd);
		
		/* tabs order */
		if (considerAnnotations)
		{
			// The icon label is left out, so keyboard focus moves from the text to the toggle (if
			// present), then the spinner, then the count label.
			filterComp.setTabList(new Control[] { txtFilter, annBtn, spinner, lblFilter });
		}
		else
		{
			filterComp.setTabList(new Control[] { txtFilter, spinner, lblFilter });
		}
	}
	
	private void addTextFilterListeners()
	{
		// listener for Usage Elements Filter
		txtFilter.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// Every key release rebuilds the match list and jumps back to the first match,
				// including releases of keys that do not change the text.
				filterItems();
			}
		});
		
		txtFilter.getAccessible().addAccessibleListener(new AccessibleAdapter()
		{
			@Override
			public void getDescription(AccessibleEvent event)
			{
				// Answers only for the control itself, not its child parts, and reports the
				// current position and total through the text-filter message.
				if (event.childID == ACC.CHILDID_SELF)
				{
					event.result = getDescriptionMsg(false);
				}
			}

			@Override
			public void getName(AccessibleEvent event)
			{
				event.result = Messages.getString(SpinnerController.class, "textFilter.name"); //$NON-NLS-1$
			}
		});
	}
	
	/**
	 * Listener index 0 is the up arrow and 1 the down arrow. Up moves to the previous match and
	 * down to the next, and both arrows describe themselves with the same spinner-button message.
	 */
	private void addSpinnerListeners()
	{
		AccessibleAdapter upAccAdapter = new AccessibleAdapter()
		{
			@Override
			public void getDescription(AccessibleEvent event)
			{
				if (event.childID == ACC.CHILDID_SELF)
				{
					event.result = getDescriptionMsg(true);
				}
			}
		};
		AccessibleAdapter downAdapter = new AccessibleAdapter()
		{
			@Override
			public void getDescription(AccessibleEvent event)
			{
				if (event.childID == ACC.CHILDID_SELF)
				{
					event.result = getDescriptionMsg(true);
				}
			}
		};
		SelectionAdapter upSelector = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// At the first match this gives -1, which makeSpinnerSelection ignores, so
				// pressing up does not wrap around to the last match.
				int selection = spinnerSelection - 1;
				makeSpinnerSelection(selection);
				// Tells assistive tools that the position text changed after the selection moved.
				spinner.sendAccessibleEvent(ACC.EVENT_DESCRIPTION_CHANGED, null, 0);
			}
		};
		SelectionAdapter downSelector = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Past the last match the index equals the list size and is ignored, so the
				// spinner stops at the end instead of wrapping to the first match.
				int selection = spinnerSelection + 1;
				makeSpinnerSelection(selection);
				spinner.sendAccessibleEvent(ACC.EVENT_DESCRIPTION_CHANGED, null, 1);
			}
		};
		// up
		spinner.addSelectionListener(upSelector, 0);
		// down
		spinner.addSelectionListener(downSelector, 1);
		// up
		spinner.addAccessibleListener(upAccAdapter, 0);
		// down
		spinner.addAccessibleListener(downAdapter, 1);
	}
	
	private void addBtnAnnotationsListeners()
	{
		annBtn.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Toggling reruns the search with the annotation constraint added or removed and
				// starts again from the first match.
				doUpdate();
				annBtn.getAccessible().sendEvent(ACC.EVENT_DESCRIPTION_CHANGED, null);
			}
		});
		annBtn.getAccessible().addAccessibleListener(new AccessibleAdapter()
		{
			
			@Override
			public void getName(AccessibleEvent event)
			{
				// The accessible name reuses the tooltip, so both come from the same localized
				// message.
				event.result = annBtn.getToolTipText();
			}
			
			@Override
			public void getDescription(AccessibleEvent event)
			{
				if (event.childID == ACC.CHILDID_SELF)
				{
					event.result = getDescriptionMsg(false);
				}
			}
		});
	}

	/**
	 * Turns the 0-based spinnerSelection into a 1-based position: -1 (no match) gives 0, 0 gives
	 * 1, and 4 gives 5. The total is the size of the match list. selected picks the spinner-button
	 * message key instead of the text-filter key.
	 */
	private String getDescriptionMsg(boolean selected)
	{
		int no = spinnerSelection < 0 ? 0 : spinnerSelection == 0 ? 1 : spinnerSelection + 1;
		int all = filteredBySpinner.size();
		String ret =
			selected ? Messages.getString(SpinnerController.class, "spinner.buttons.description", new Object[] { no, all }) : Messages.getString(SpinnerController.class, "textFilter.description", new Object[] { no, all }); //$NON-NLS-1$ //$NON-NLS-2$
		return ret;
	}
	
	/**
	 * @param selection
	 */
	private void makeSpinnerSelection(int selection)
	{
		// Indexes below 0 or at or past the list size are dropped with no change, which is what
		// keeps the arrows from stepping off either end.
		if (selection > -1 && selection < filteredBySpinner.size())
		{
			// Shows a 1-based position. For example, index 2 of 7 matches gives "3/7".
			lblFilter.setText(selection + 1 + "/" + filteredBySpinner.size()); //$NON-NLS-1$

			// set the tree selection
			ResultElement reToSelect = null;
			if (filteredBySpinner.size() > 0)
			{
				reToSelect = filteredBySpinner.get(selection);
			}

			StructuredSelection sel = new StructuredSelection(reToSelect);
			// Passing true as the reveal flag makes the viewer scroll and expand so the matched
			// element is visible.
			treeViewer.setSelection(sel, true);

			// Stored only after a successful selection, so an ignored out-of-range step leaves the
			// previous index in place.
			spinnerSelection = selection;
		}
	}

	/**
	 * filters the tree elements by the filter text and selects the first match
	 */
	public void filterItems()
	{
		String filter = txtFilter.getText();

		// The viewer must have been set through setTreeViewer, or Assert throws here.
		Assert.isNotNull(treeViewer);
		
		// Clears old highlights and empties the match list first, so results from the previous
		// text never mix with the new ones.
		treeViewer.getTree().deselectAll();

		resetSpinnerFilters();

		if (filter != null && !"".equals(filter))
		{
			// The toggle exists only when annotations are considered, hence the guard before
			// reading its state.
			boolean showOnlyAnnotated = considerAnnotations ? annBtn.getSelection() : false;
			
			ITreeContentProvider contentProvider = (ITreeContentProvider) treeViewer.getContentProvider();
			Object[] elems = contentProvider.getElements("root");
			
			boolean start = false;
			boolean end = false;
			// A leading "*" means the label must end with the text, and a trailing "*" means it
			// must start with it. "*abc*" loses both stars and matches labels containing "abc".
			if (filter.length() > 1 && filter.startsWith("*") && filter.endsWith("*"))
			{
				// length > 1 keeps a lone "*" out of this branch. It falls to the next branch and
				// becomes an empty search string, which every label ends with, so "*" matches
				// every element that passes the annotation test.
				filter = filter.substring(1, filter.length() - 1);
			}
			else if (filter.startsWith("*"))
			{
				filter = filter.substring(1);
				start = true;
			}
			else if (filter.endsWith("*"))
			{
				filter = filter.substring(0, filter.length() - 1);
				end = true;
			}

			// Matches come back in depth-first order, each parent before its children, which is
			// the order the spinner steps through.
			List<ResultElement> results = recursiveSearch(contentProvider, filter, elems, start, end, showOnlyAnnotated);
			filteredBySpinner.addAll(results);
		}

		if (filteredBySpinner.size() > 0)
		{
			// On any match, jump to the first one and restore the normal text color.
			spinnerSelection = 0;
			makeSpinnerSelection(spinnerSelection);
			txtFilter.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
		}
		else
		{
			// With no match the index becomes -1, so the label reads "0/0" and the filter text
			// turns red. An empty filter also lands here, since the search is skipped and the list
			// stays empty.
			spinnerSelection = -1;
			resetSpinnerFilters();
			txtFilter.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		}
		
		// Tells screen readers that the position and total in the description changed.
		txtFilter.getAccessible().sendEvent(ACC.EVENT_DESCRIPTION_CHANGED, null);
	}

	/**
	 * 
	 * @param contentProvider
	 * @param toSearch
	 * @param elems
	 * @param start
	 * @param end
	 * @param showOnlyAnnotated
	 * @return
	 */
	private List<ResultElement> recursiveSearch(ITreeContentProvider contentProvider, final String toSearch,
			Object[] elems, /*both params below are used for filtering the search criteria */
			boolean start, boolean end, boolean showOnlyAnnotated)
	{
		// Tests each element, then descends into its children even if the element itself failed,
		// so matching children under non-matching parents are still found. The casts require every
		// tree element to be a ResultElement and the label provider to be an
		// AnnotatedResultsLabelProvider.
		List<ResultElement> results = new ArrayList<>();
		AnnotatedResultsLabelProvider labelProvider = (AnnotatedResultsLabelProvider) treeViewer.getLabelProvider();
		
		for (int i = 0; i < elems.length; i++)
		{
			ResultElement re = (ResultElement) elems[i];
			
			boolean addIt = filter(re, showOnlyAnnotated);
			if (addIt)
			{
				// Matching uses the text the viewer displays for the element, as returned by its
				// label provider.
				String value = labelProvider.getText(re);
				if (matchSearch(toSearch, value, start, end))
				{
					results.add(re);
				}
			}
			
			Object[] children = contentProvider.getChildren(re);
			if (children != null && children.length > 0)
			{
				results.addAll(recursiveSearch(contentProvider, toSearch, children, start, end, showOnlyAnnotated));
			}
		}

		return results;
	}


	/**
	 * filter / remove from list in case of - if element has or hasn't annotations - no treatment needed when only
	 * annotated elements are not requested
	 * 
	 * @param re
	 * @param showOnlyAnnotated
	 * @return
	 */
	private boolean filter(ResultElement re, boolean showOnlyAnnotated)
	{
		// Passes every element when only-annotated mode is off. In that mode an element passes
		// only if its "acceptAnn" property is TRUE and its "annotation" property, or
		// annManager.hasAnn when that property is unset, is TRUE. A missing or false value at
		// either step excludes it.
		boolean add = true;

		if (showOnlyAnnotated)
		{
			Boolean acceptAnn = (Boolean) re.getProperty("acceptAnn");
			// previously calculated
			if (acceptAnn != null && acceptAnn)
			{
				Boolean ann = (Boolean) re.getProperty("annotation");
				if (ann == null)
				{
					L.warn("ann not yet calculated for {} ?! ", re); //$NON-NLS-1$
					// Consulted only when no flag was stored on the element, so setAnnManager must
					// have been called before the toggle is used.
					ann = annManager.hasAnn(re);
				}
				if (ann == null || !ann)
				{
					add = false;
				}
			}
			else
			{
				add = false;
			}
		}
		
		return add;
	}

	/**
	 * search through a string
	 * 
	 * @param toSearch
	 * @param value
	 * @return
	 */
	private boolean matchSearch(final String toSearch, String value, boolean start, boolean end)
	{
		// Both sides are upper-cased, so matching ignores case. For example, "pgm" matches the
		// label "MyPgm01" in substring mode.
		String elementUpper = value.toUpperCase();
		String searchUpper = toSearch.toUpperCase();

		boolean match = false;
		// filterItems sets at most one of start and end, so exactly one branch applies: suffix
		// match, prefix match, or substring match.
		if (start)
		{// *text
			match = elementUpper.endsWith(searchUpper);
		}
		else if (end)
		{// text*
			match = elementUpper.startsWith(searchUpper);
		}
		else
		{// *text*
			match = elementUpper.contains(searchUpper);
		}

		return match;

	}

	/**
	 * reset the spinner filter selections
	 */
	private void resetSpinnerFilters()
	{
		// The label shows the current index clamped at 0 over the now-empty list. After a failed
		// search (index -1) it reads "0/0".
		filteredBySpinner.clear();
		lblFilter.setText(
			(spinnerSelection < 0 ? 0 : spinnerSelection) + "/" + filteredBySpinner.size());
	}

	/**
	 * disposes the tree and the spinner
	 */
	public void close()
	{
		// Only the viewer's tree and the spinner are disposed here, and setTreeViewer must have
		// been called first.
		annManager = null;
		treeViewer.getTree().dispose();
		spinner.dispose();
	}

	/**
	 * @param annStateManager
	 */
	public void setAnnManager(UsagesAnnotationPartStateManager annStateManager)
	{
		annManager = annStateManager;
	}

	/**
	 * refilters the tree and resets the spinner selection
	 */
	public void doUpdate()
	{
		// need to compute again the list of filtered/selected and (eventually )to update the spinner selection within range
		spinnerSelection = -1;
		// filterItems then sets the index to 0 or -1, depending on whether anything matched under
		// the current text and toggle.
		filterItems();
	}
}
