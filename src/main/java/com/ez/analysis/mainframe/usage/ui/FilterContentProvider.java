package com.ez.analysis.mainframe.usage.ui;

import java.util.Collection;
import java.util.Map;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content of a filter entry's combo editor: the names shown for the types that restrict the
 * search. The input is the descriptor's map of type key to shown name (a map keeps its order, and
 * {@link FilterModifier} finds the key back from the chosen name), or a collection or array of the
 * values themselves.
 */
public class FilterContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof Map) {
			return ((Map<?, ?>) inputElement).values().toArray();
		}
		if (inputElement instanceof Collection) {
			return ((Collection<?>) inputElement).toArray();
		}
		if (inputElement instanceof Object[]) {
			return (Object[]) inputElement;
		}
		return new Object[0];
	}
}
