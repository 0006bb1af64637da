// Stand-in for the host client's AnnotationPartStateManager: keeps the results elements of a viewer in step with the annotations store.
package com.ez.mainframe.gui.annotatedresults;

import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;

/**
 * Marks each shown element that can bear annotations with the property "acceptAnn" and, if so,
 * with "annotation" (TRUE when the store holds annotations for the resource of the element). When
 * the annotations of a resource change, its elements are marked again and the viewer redraws them.
 */
public abstract class AnnotationPartStateManager {

	public static final String ACCEPT_ANN_KEY = "acceptAnn";
	public static final String ANNOTATION_KEY = "annotation";

	private final Map<EZObjectType, List<AbstractResultElement>> elementsByResource = new ConcurrentHashMap<>();
	private final Consumer<EZObjectType> storeListener = this::annotationsChanged;

	protected AnnotationPartStateManager() {
		EZAnnotationDbManager.getInstance().addListener(storeListener);
	}

	/** @return true when the element stands for a resource that can bear annotations */
	public abstract boolean considerElement(AbstractResultElement elem);

	/** @return the input that identifies the element's resource in the annotations store, or null */
	public abstract EZObjectType buildInputType(AbstractResultElement resultElem);

	protected abstract AnnotatedViewer getViewer();

	/** Marks the elements (about to be shown) and remembers them for later changes. */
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
		boolean ann = false;
		if (resource != null) {
			List<AbstractResultElement> list = elementsByResource.computeIfAbsent(resource, r -> new ArrayList<>());
			synchronized (list) {
				if (!list.contains(elem)) {
					list.add(elem);
				}
			}
			ann = EZAnnotationDbManager.getInstance().hasAnnotations(resource);
		}
		elem.addProperty(ANNOTATION_KEY, ann);
		return ann;
	}

	private void annotationsChanged(EZObjectType resource) {
		List<AbstractResultElement> list = elementsByResource.get(resource);
		if (list == null) {
			return;
		}
		boolean ann = EZAnnotationDbManager.getInstance().hasAnnotations(resource);
		Object[] changed;
		synchronized (list) {
			for (AbstractResultElement elem : list) {
				elem.addProperty(ANNOTATION_KEY, ann);
			}
			changed = list.toArray();
		}
		Display display = Display.getDefault();
		display.asyncExec(() -> {
			AnnotatedViewer viewer = getViewer();
			if (viewer != null) {
				viewer.updateAnnotated(changed);
			}
		});
	}

	/** Stops following the store and forgets the elements. */
	public void dispose() {
		EZAnnotationDbManager.getInstance().removeListener(storeListener);
		elementsByResource.clear();
	}
}
