// Stand-in for the host client's EZAnnotationDbManager: the store of the users' annotations on resources.
package com.ez.ann.db;

import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Annotations (free texts) attached to resources, the resource being identified by the input that
 * an analysis would take for it. The store lives as long as the program; listeners hear of every
 * resource whose annotations change.
 */
public final class EZAnnotationDbManager {

	/** Logged when the annotations of results cannot be read. */
	public static final String NO_ANN_DB_CONNECTION_WARNING_MSG =
			"The annotations store could not be reached; results are shown without their annotations.";

	private static final EZAnnotationDbManager INSTANCE = new EZAnnotationDbManager();

	private final Map<EZObjectType, List<String>> annotations = new ConcurrentHashMap<>();
	private final List<Consumer<EZObjectType>> listeners = new CopyOnWriteArrayList<>();

	private EZAnnotationDbManager() {
	}

	public static EZAnnotationDbManager getInstance() {
		return INSTANCE;
	}

	public void addAnnotation(EZObjectType resource, String text) {
		annotations.computeIfAbsent(resource, r -> new CopyOnWriteArrayList<>()).add(text);
		fire(resource);
	}

	public void removeAnnotations(EZObjectType resource) {
		if (annotations.remove(resource) != null) {
			fire(resource);
		}
	}

	public List<String> getAnnotations(EZObjectType resource) {
		List<String> list = resource == null ? null : annotations.get(resource);
		return list == null ? Collections.emptyList() : new ArrayList<>(list);
	}

	public boolean hasAnnotations(EZObjectType resource) {
		return !getAnnotations(resource).isEmpty();
	}

	public void addListener(Consumer<EZObjectType> listener) {
		listeners.add(listener);
	}

	public void removeListener(Consumer<EZObjectType> listener) {
		listeners.remove(listener);
	}

	private void fire(EZObjectType resource) {
		for (Consumer<EZObjectType> l : listeners) {
			l.accept(resource);
		}
	}
}
