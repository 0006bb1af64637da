// Stand-in for the host client's StmtType: a kind of statement the repository knows (READ, WRITE, CALL, ...).
package com.ez.mainframe.model;

import java.util.Objects;

/** A statement type by id and name, with the state a settings dialog keeps for it; ordered by name. */
public class StmtType implements Comparable<StmtType> {

	private final Integer id;
	private final String name;
	private StmtState state;

	public StmtType(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public StmtState getState() {
		return state;
	}

	public void setState(StmtState state) {
		this.state = state;
	}

	@Override
	public int compareTo(StmtType o) {
		int ret = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), String.valueOf(o.name));
		if (ret == 0) {
			ret = String.valueOf(name).compareTo(String.valueOf(o.name));
		}
		if (ret == 0 && id != null && o.id != null) {
			ret = id.compareTo(o.id);
		}
		return ret;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StmtType)) {
			return false;
		}
		StmtType other = (StmtType) obj;
		return Objects.equals(id, other.id) && Objects.equals(name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, name);
	}

	@Override
	public String toString() {
		return name;
	}
}
