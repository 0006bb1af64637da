// Stand-in for the host client's AnnotatedResultsContentProvider: tree content of results elements, marked for annotations as they are shown.
package com.ez.mainframe.gui.annotatedresults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Children of an element come in the elements' natural order; every list handed to the tree is
 * first marked by the annotation state manager. Subclasses give the top-level elements and parents.
 */
public abstract class AnnotatedResultsContentProvider implements ITreeContentProvider {

	protected AnnotationPartStateManager annStateManager;

	/** Marks the elements through the state manager (nothing to do when there is none). */
	protected void register4Annotations(List<? extends AbstractResultElement> elements) {
		if (annStateManager != null) {
			annStateManager.register(elements);
		}
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		Map<String, AbstractResultElement> children = ((AbstractResultElement) parentElement).getChildren();
		if (children == null || children.isEmpty()) {
			return new Object[0];
		}
		List<AbstractResultElement> list = new ArrayList<>(children.values());
		Collections.sort(list);
		register4Annotations(list);
		return list.toArray();
	}

	@Override
	public boolean hasChildren(Object element) {
		Map<String, AbstractResultElement> children = ((AbstractResultElement) element).getChildren();
		return children != null && !children.isEmpty();
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	@Override
	public void dispose() {
		annStateManager = null;
	}
}
