// Stand-in for the host client's AnnotatedResultsLabelProvider: labels of results elements, with a mark on the annotated ones.
package com.ez.mainframe.gui.annotatedresults;

import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;

/**
 * Shows the delegate's styled label; an element marked as annotated gets a decoration after it.
 * {@link #getText(Object)} gives the delegate's plain text, without the decoration.
 */
public class AnnotatedResultsLabelProvider extends DelegatingStyledCellLabelProvider {

	public static final String ANNOTATED_DECORATION = " [annotated]";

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
			text = new StyledString().append(text).append(ANNOTATED_DECORATION, StyledString.DECORATIONS_STYLER);
		}
		return text;
	}
}
