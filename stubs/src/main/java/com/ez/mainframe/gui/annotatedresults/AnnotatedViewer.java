// Stand-in for the host client's AnnotatedViewer: a results viewer whose tree shows which results bear annotations.
package com.ez.mainframe.gui.annotatedresults;

import com.ez.analysisbrowser.actions.IResultViewer;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Subclasses give the label provider, the content provider and the annotation state manager; this
 * class builds the results tree from them.
 */
public abstract class AnnotatedViewer implements IResultViewer {

	protected TreeViewer resultsTreeViewer;
	protected AnnotationPartStateManager annStateManager;

	protected abstract IStyledLabelProvider getLabelProvider();

	protected abstract AnnotatedResultsContentProvider getContentProvider();

	/** Sets {@link #annStateManager}. */
	protected abstract void instantiateAnnotStateManager();

	/** Creates the state manager, then the results tree in the parent with the providers. */
	protected void buildTreeViewer(Composite parent) {
		instantiateAnnotStateManager();
		resultsTreeViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		resultsTreeViewer.setUseHashlookup(true);
		resultsTreeViewer.setContentProvider(getContentProvider());
		resultsTreeViewer.setLabelProvider(new AnnotatedResultsLabelProvider(getLabelProvider()));
	}

	public TreeViewer getTreeViewer() {
		return resultsTreeViewer;
	}

	/** Disposes of the annotation state manager. */
	protected void unsetAnnotationsContext() {
		if (annStateManager != null) {
			annStateManager.dispose();
			annStateManager = null;
		}
	}
}
