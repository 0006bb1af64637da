// Stand-in for the host client's ProjectInfo: a repository project, as the plug-in reads it.
package com.ez.mainframe.model;

import java.io.Serializable;

public class ProjectInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String name;

	public ProjectInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
