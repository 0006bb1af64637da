// Stand-in for the host client's AMNodesFactory: makes the node of a DDCL element from its type id.
package com.ez.ddcl.callgraph.nodes;

public final class AMNodesFactory {

	private AMNodesFactory() {
	}

	/**
	 * @return the node of the element, or null when the type id or the element id is missing or not
	 *         a repository id (ids start at 1)
	 */
	public static AMBaseNode createNode(Integer typeId, String name, Integer elemId) {
		if (typeId == null || elemId == null || typeId.intValue() <= 0 || elemId.intValue() <= 0) {
			return null;
		}
		return new AMBaseNode(typeId.intValue(), name, elemId.intValue());
	}
}
