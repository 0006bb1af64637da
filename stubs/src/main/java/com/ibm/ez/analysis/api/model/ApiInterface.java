// Stand-in for the host client's ApiInterface: an element of the API catalog (an API or a service it exposes).
package com.ibm.ez.analysis.api.model;

public interface ApiInterface {

	/** The kinds of catalog elements. */
	enum Type {
		API,
		SERVICE
	}

	String getName();

	Type getType();

	/** @return the element this one belongs to (the API of a service), or null for a top one */
	ApiInterface getParent();
}
