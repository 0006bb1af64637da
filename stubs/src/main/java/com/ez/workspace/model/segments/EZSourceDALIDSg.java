// Stand-in for the host client's EZSourceDALIDSg: the segment of a DAL resource; a virtual one is only referenced, not defined.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDALIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private boolean virtual;

	public EZSourceDALIDSg(String name) {
		super(name);
	}

	public boolean isVirtual() {
		return virtual;
	}

	/** Sets from the resource's occurrence id: a resource with no occurrence (id 0 or less) is virtual. */
	public void setVirtual(int occurrenceId) {
		this.virtual = occurrenceId <= 0;
	}
}
