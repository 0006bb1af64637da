// Stand-in for the host client's APIRelatedNode: an API catalog element, as the properties view shows it.
package com.ibm.ez.analysis.api.model;

public class APIRelatedNode {

	private final Node node;

	public APIRelatedNode(Node node) {
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	public String getName() {
		return node.getName();
	}

	/** @return the name of the API the element belongs to (its own name for an API) */
	public String getApiName() {
		return node.getType() == ApiInterface.Type.API || node.getParent() == null ? node.getName()
				: node.getParent().getName();
	}

	@Override
	public String toString() {
		return node.toString();
	}
}
