// Stand-in for the host client's CatalogAPISg: the entity segment of an API catalog element.
package com.ibm.ez.analysis.api.model;

import com.ez.internal.id.EZSegment;

public class CatalogAPISg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final transient Node node;

	public CatalogAPISg(Node node) {
		super(node.getName());
		this.node = node;
	}

	public ApiInterface getNode() {
		return node;
	}
}
