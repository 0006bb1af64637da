// Stand-in for the host client's GenericProgramRelatedNode: a named resource of some kind, as the properties view shows it.
package com.ez.mainframe.gui.properties;

/**
 * A resource known by its name and the label of its kind (SQL table, queue, step, ...).
 */
public class GenericProgramRelatedNode {

	private final String name;
	private final String type;

	public GenericProgramRelatedNode(String name, String type) {
		this.name = name;
		this.type = type;
	}

	@Override
	public String toString() {
		return type + " " + name;
	}
}
