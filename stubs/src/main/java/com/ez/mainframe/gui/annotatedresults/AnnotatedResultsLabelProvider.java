// Stand-in for the host client's AnnotatedResultsLabelProvider: labels of results elements, with a mark on the annotated ones.
package com.ez.mainframe.gui.annotatedresults;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Display;

/**
 * Shows the delegate's styled label; the label of an element marked as annotated is highlighted.
 * {@link #getText(Object)} gives the delegate's plain text.
 */
public class AnnotatedResultsLabelProvider extends DelegatingStyledCellLabelProvider {

	private static final StyledString.Styler ANNOTATED = new StyledString.Styler() {
		@Override
		public void applyStyles(TextStyle style) {
			style.background = Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
		}
	};

	public AnnotatedResultsLabelProvider(IStyledLabelProvider labelProvider) {
		super(labelProvider);
	}

	public String getText(Object element) {
		return getStyledStringProvider().getStyledText(element).getString();
	}

	@Override
	protected StyledString getStyledText(Object element) {
		StyledString text = super.getStyledText(element);
		if (element instanceof AbstractResultElement
				&& Boolean.TRUE.equals(((AbstractResultElement) element).getProperty(AnnotationPartStateManager.ANNOTATION_KEY))) {
			text.setStyle(0, text.length(), ANNOTATED);
		}
		return text;
	}
}
