// Stand-in for the host client's DatasetNode: a dataset (with member and generation), as the properties view shows it.
package com.ez.mainframe.gui.properties;

/**
 * A dataset; the member and the generation number are empty when the dataset is named without them.
 */
public class DatasetNode {

	private final String name;
	private final String memberName;
	private final String generation;
	private final String type;

	/**
	 * @param generation the relative generation number of a generation data group, or "" (or null)
	 *                   for none
	 */
	public DatasetNode(String name, String memberName, Object generation, String type) {
		this.name = name;
		this.memberName = memberName == null ? "" : memberName;
		this.generation = generation == null ? "" : generation.toString();
		this.type = type;
	}

	/** @return the name as JCL writes it: NAME(member) or NAME(generation) */
	public String getFullName() {
		if (!memberName.isEmpty()) {
			return name + "(" + memberName + ")";
		}
		if (!generation.isEmpty()) {
			return name + "(" + generation + ")";
		}
		return name;
	}

	@Override
	public String toString() {
		return type + " " + getFullName();
	}
}
