// Stand-in for the host client's EZSegment: one part of an entity ID (a project, a program, a dataset, ...).
package com.ez.internal.id;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

public abstract class EZSegment implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The name of the resource the segment stands for. */
	protected String resourceName;
	/** The path of the file the resource comes from, when known. */
	private String path;
	/** True when the segment does not hold all the values that identify its resource. */
	private boolean incompleteSegment;
	/** The repository's number (id) of the resource, when known. */
	private Integer number;

	protected EZSegment() {
	}

	protected EZSegment(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setIncompleteSegment(boolean incompleteSegment) {
		this.incompleteSegment = incompleteSegment;
	}

	/** Two segments are equal when they are of the same class and hold the same values. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				try {
					if (!Objects.equals(f.get(this), f.get(obj))) {
						return false;
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), resourceName);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + resourceName + "]";
	}
}
