// Stand-in for the host client's AMBaseNode: a DDCL (dictionary) element, as the properties view shows it.
package com.ez.ddcl.callgraph.nodes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A DDCL element: its type id, name and repository id, and further named properties (dates, ...).
 */
public class AMBaseNode {

	private final int typeId;
	private final String name;
	private final int id;
	private final Map<String, Object> properties = new LinkedHashMap<>();

	public AMBaseNode(int typeId, String name, int id) {
		this.typeId = typeId;
		this.name = name;
		this.id = id;
	}

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	@Override
	public String toString() {
		return name + " [type " + typeId + ", id " + id + "]";
	}
}
