// Stand-in for the host client's EZObjectType: an input of an analysis (a project or a resource in it).
package com.ez.internal.analysis.config.inputs;

import com.ez.internal.id.EZEntityID;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * An input: its name, the entity ID that locates it in a project and the properties its maker attached.
 * The subclass tells what kind of resource it is; a plain instance is a mainframe resource of a kind
 * that has no class of its own.
 */
public class EZObjectType implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private EZEntityID entID;
	private final Map<String, Object> properties = new HashMap<>();
	/** The repository's type id of the resource, when the input was made from one. */
	private Integer typeId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EZEntityID getEntID() {
		return entID;
	}

	public void setEntID(EZEntityID entID) {
		this.entID = entID;
	}

	public void addProperty(String key, Object value) {
		properties.put(key, value);
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	/** The context the input was made in; nothing here reads it. */
	public void setContext(Class<?> context) {
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	/** Two inputs are the same when they are of one kind and have the same name and entity. */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		EZObjectType other = (EZObjectType) obj;
		return Objects.equals(name, other.name) && Objects.equals(entID, other.entID)
				&& Objects.equals(typeId, other.typeId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), name, entID);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + name + ", " + entID + "]";
	}
}
