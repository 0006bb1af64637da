// Stand-in for the host client's AbstractResultElement: a node of a results tree (name, kind, properties, children).
package com.ez.mainframe.gui.annotatedresults;

import com.ez.mainframe.data.results.ResultElementType;

import java.util.HashMap;
import java.util.Map;

/**
 * A node of a results tree. Subclasses fill the fields, build the children map (keyed by the
 * child's name) and give the natural order in which siblings are shown.
 */
public abstract class AbstractResultElement implements Comparable<AbstractResultElement> {

	protected String name;
	protected ResultElementType type;
	protected AbstractResultElement parent;
	/** Null until the first child is added. */
	protected Map<String, AbstractResultElement> children;
	protected Map<String, Object> properties = new HashMap<>();

	public String getName() {
		return name;
	}

	public ResultElementType getType() {
		return type;
	}

	/** @return the children by name, or null when none was ever added */
	public Map<String, AbstractResultElement> getChildren() {
		return children;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	/** Sets a property, replacing the value that the key had. */
	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	/** @return the text the tree shows for this node */
	public abstract String getDisplayName();
}
