// Stand-in for the host client's StmtGroup: a named group of statement types.
package com.ez.mainframe.model;

import java.util.LinkedHashSet;
import java.util.Set;

public class StmtGroup {

	private final String name;
	private final Set<StmtType> types = new LinkedHashSet<>();

	public StmtGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** @return the group's statement types, in the order they were added; the set is the group's own */
	public Set<StmtType> getTypes() {
		return types;
	}

	public void addType(StmtType type) {
		types.add(type);
	}

	@Override
	public String toString() {
		return name;
	}
}
