// Stand-in for the host client's EZEntityID: the identity of an entity as an ordered list of segments.
package com.ez.internal.id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EZEntityID implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<EZSegment> segments = new ArrayList<>();

	public void addSegment(EZSegment segment) {
		segments.add(segment);
	}

	/** Appends every segment of the other entity, in its order. */
	public void addEntitySegments(EZEntityID other) {
		if (other != null) {
			segments.addAll(other.segments);
		}
	}

	/** @return the first segment that is an instance of the given class, or null */
	public <T extends EZSegment> T getSegment(Class<T> segmentClass) {
		for (EZSegment sg : segments) {
			if (segmentClass.isInstance(sg)) {
				return segmentClass.cast(sg);
			}
		}
		return null;
	}

	public List<EZSegment> getSegments() {
		return Collections.unmodifiableList(segments);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EZEntityID && segments.equals(((EZEntityID) obj).segments);
	}

	@Override
	public int hashCode() {
		return segments.hashCode();
	}

	@Override
	public String toString() {
		return segments.toString();
	}
}
