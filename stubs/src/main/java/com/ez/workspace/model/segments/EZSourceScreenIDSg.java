// Stand-in for the host client's EZSourceScreenIDSg: the segment of a screen, by id, name, resource type and path.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceScreenIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer screenId;
	private final Integer resourceTypeId;

	public EZSourceScreenIDSg(Integer screenId, String screenName, Integer resourceTypeId, String path) {
		super(screenName);
		this.screenId = screenId;
		this.resourceTypeId = resourceTypeId;
		setPath(path);
	}
}
