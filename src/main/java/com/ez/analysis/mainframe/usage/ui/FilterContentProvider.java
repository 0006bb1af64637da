package com.ez.analysis.mainframe.usage.ui;

import java.util.Map;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content of a filter entry's combo editor: the names shown for the types that restrict the
 * search. The input is the descriptor's map of type key to shown name (a map keeps its order, and
 * {@link FilterModifier} finds the key back from the chosen name).
 */
public class FilterContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		// The input must be a Map, or the cast fails. Its values, the shown names, are listed in
		// the map's iteration order.
		return ((Map<?, ?>) inputElement).values().toArray();
	}
}
