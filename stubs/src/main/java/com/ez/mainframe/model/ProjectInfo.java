// Stand-in for the host client's ProjectInfo: a repository project, as the plug-in reads it.
package com.ez.mainframe.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * A project of the repository: its name, its type and the information the repository keeps about
 * it, among which its database engine ({@link #DB_ENGINE}).
 * Projects are the same when their names are, and are ordered by name.
 */
public class ProjectInfo implements Serializable, Comparable<ProjectInfo> {
	private static final long serialVersionUID = 1L;

	/** Info key: the database engine of the project's repository, as the engine's Integer value. */
	public static final String DB_ENGINE = "dbEngine";

	private final String name;
	private final ProjectType type;
	private final Map<String, Object> info;

	public ProjectInfo(String name, ProjectType type, Map<String, Object> info) {
		this.name = name;
		this.type = type;
		this.info = new HashMap<>(info);
	}

	public String getName() {
		return name;
	}

	public ProjectType getType() {
		return type;
	}

	/** @return the project's information, by key; changes to the map change the project's information */
	public Map<String, Object> getInfo() {
		return info;
	}

	/** @return the image that stands for a project: a blank placeholder */
	public ImageDescriptor getDescriptor() {
		ImageData blank = new ImageData(16, 16, 1, new PaletteData(new RGB[] { new RGB(255, 255, 255) }));
		blank.transparentPixel = 0;
		return ImageDescriptor.createFromImageData(blank);
	}

	@Override
	public int compareTo(ProjectInfo o) {
		return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), String.valueOf(o.name));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ProjectInfo && Objects.equals(name, ((ProjectInfo) obj).name);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
