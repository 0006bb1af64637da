package com.ez.analysis.mainframe.usage.ca7;

import org.eclipse.jface.viewers.ILazyContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

class LazyTableContentProvider implements ILazyContentProvider {
	private TableViewer viewer;

	// buffer size in # of documents
	private final int BUFFER_SIZE;
	private final int WINDOW_SIZE;

	// hold BUFFER_SIZE documents in an array
	private Object[] buffer = null;

	// window represents BUFFER_SIZE documents in the buffer
	// windowStart is inclusive
	// windowEnd is exclusive
	private int windowStart = -1;
	private int windowEnd = windowStart;

	public LazyTableContentProvider(int bufferSize, int windowSize) {
		this.BUFFER_SIZE = bufferSize;
		this.WINDOW_SIZE = windowSize;
		// The buffer has a fixed length of bufferSize; a negative size throws
		// NegativeArraySizeException.
		this.buffer = new Object[BUFFER_SIZE];
	}

	@Override
	public void dispose() {
		buffer = null;
		// clear cache
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Only the viewer is kept; input values are ignored, and a non-TableViewer throws
		// ClassCastException.
		this.viewer = (TableViewer) viewer;
	}

	@Override
	public void updateElement(int index) {
		// Only indexes below windowEnd are refreshed. windowEnd starts at -1 and is never moved,
		// so no row is updated as written.
		if (index < windowEnd) {
			viewer.replace(index, index);
		}
	}
}
