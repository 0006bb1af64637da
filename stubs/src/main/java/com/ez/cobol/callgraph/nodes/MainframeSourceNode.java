// Stand-in for the host client's MainframeSourceNode: a source member (program, job, procedure, include) shown in the properties view.
package com.ez.cobol.callgraph.nodes;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A source member of a given kind and the path of its file, with extra label/value entries that
 * the properties view lists after them.
 */
public class MainframeSourceNode {

	private final String type;
	private final String path;
	private final Map<String, String> entries = new LinkedHashMap<>();

	public MainframeSourceNode(String type, String path) {
		this.type = type;
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/** Adds a label/value line; a second entry with the same label replaces the first. */
	public void addEntry(String label, String value) {
		entries.put(label, value);
	}

	@Override
	public String toString() {
		return type + " " + path + (entries.isEmpty() ? "" : " " + entries);
	}
}
