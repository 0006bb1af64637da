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
 * it, among which the database it lives in ({@link #DB_ENGINE}, {@link #DATABASE_NAME},
 * {@link #SCHEMA}). Projects are the same when their names are, and are ordered by name.
 */
public class ProjectInfo implements Serializable, Comparable<ProjectInfo> {
	private static final long serialVersionUID = 1L;

	/** Info key: the database engine of the project's repository, as the engine's Integer value. */
	public static final String DB_ENGINE = "dbEngine";
	/** Info key: the name of the database that holds the project. */
	public static final String DATABASE_NAME = "databaseName";
	/** Info key: the schema of the project's tables in that database. */
	public static final String SCHEMA = "schema";
	/** Info key: Boolean, whether the project's sources are kept on the mainframe. */
	public static final String ON_MAINFRAME = "onMainframe";
	/** Info key: the runtime environment of the project's programs (e.g. JVM). */
	public static final String ENVIRONMENT = "environment";

	private final String name;
	private final ProjectType type;
	private final Map<String, Object> info;

	public ProjectInfo(String name) {
		this(name, ProjectType.mainframe, null);
	}

	public ProjectInfo(String name, ProjectType type, Map<String, Object> info) {
		this.name = name;
		this.type = type;
		this.info = info != null ? new HashMap<>(info) : new HashMap<>();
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

	/** @return the Integer value of the project's database engine, or null when unknown */
	public Integer getDbEngine() {
		return (Integer) info.get(DB_ENGINE);
	}

	public String getDatabaseName() {
		return (String) info.get(DATABASE_NAME);
	}

	public String getSchema() {
		return (String) info.get(SCHEMA);
	}

	/** @return the image that stands for a project: a small folder */
	public ImageDescriptor getDescriptor() {
		return ImageDescriptor.createFromImageDataProvider(zoom -> folderImage(16 * zoom / 100));
	}

	private static ImageData folderImage(int size) {
		PaletteData palette = new PaletteData(new RGB[] { new RGB(255, 255, 255), new RGB(222, 170, 60),
				new RGB(150, 105, 20) });
		ImageData data = new ImageData(size, size, 2, palette);
		data.transparentPixel = 0;
		int top = size / 4;
		for (int y = top; y < size - 1; y++) {
			for (int x = 0; x < size; x++) {
				boolean tab = y < top + size / 8 && x > size / 2;
				boolean border = y == top || y == size - 2 || x == 0 || x == size - 1;
				data.setPixel(x, y, tab ? 0 : border ? 2 : 1);
			}
		}
		return data;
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
