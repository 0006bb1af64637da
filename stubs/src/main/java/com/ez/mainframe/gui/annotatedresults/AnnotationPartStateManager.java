// Stand-in for the host client's AnnotationPartStateManager: marks the results elements of a viewer from the annotations store.
package com.ez.mainframe.gui.annotatedresults;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.Collection;

/**
 * Marks each shown element that can bear annotations with the property "acceptAnn" and, if so,
 * with "annotation" (TRUE when the store holds annotations for the resource of the element).
 */
public abstract class AnnotationPartStateManager {

	public static final String ACCEPT_ANN_KEY = "acceptAnn";
	public static final String ANNOTATION_KEY = "annotation";

	/** @return true when the element stands for a resource that can bear annotations */
	public abstract boolean considerElement(AbstractResultElement elem);

	/** @return the input that identifies the element's resource in the annotations store, or null */
	public abstract EZObjectType buildInputType(AbstractResultElement resultElem);

	protected abstract AnnotatedViewer getViewer();

	/** Marks the elements (about to be shown). */
	public void register(Collection<? extends AbstractResultElement> elements) {
		for (AbstractResultElement elem : elements) {
			boolean accept = considerElement(elem);
			elem.addProperty(ACCEPT_ANN_KEY, accept);
			if (accept) {
				hasAnn(elem);
			}
		}
	}

	/** Looks the element's resource up in the store, marks the element and returns the mark. */
	public Boolean hasAnn(AbstractResultElement elem) {
		EZObjectType resource = buildInputType(elem);
		boolean ann = resource != null && EZAnnotationDbManager.getInstance().hasAnnotations(resource);
		elem.addProperty(ANNOTATION_KEY, ann);
		return ann;
	}

	/** Called when the viewer is disposed. */
	public void dispose() {
	}
}
