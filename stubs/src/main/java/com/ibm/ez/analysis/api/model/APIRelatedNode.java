// Stand-in for the host client's APIRelatedNode: an API catalog element, as the properties view shows it.
package com.ibm.ez.analysis.api.model;

public class APIRelatedNode {

	private final Node node;

	public APIRelatedNode(Node node) {
		this.node = node;
	}

	@Override
	public String toString() {
		return node.toString();
	}
}
