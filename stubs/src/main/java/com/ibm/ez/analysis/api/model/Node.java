// Stand-in for the host client's catalog Node: an API or service of the API catalog, with its services and its target.
package com.ibm.ez.analysis.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An API has services as children; a service names the kind of its target and, in its info under
 * "target", the target's name (the program or IMS transaction it runs).
 */
public class Node implements ApiInterface {

	private final String name;
	private final Type type;
	private Node parent;
	private final List<Node> children = new ArrayList<>();
	private ApiTargetType targetType;
	private final Map<String, Object> info = new HashMap<>();

	public Node(String name, Type type) {
		this.name = name;
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public ApiInterface getParent() {
		return parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public void addChild(Node child) {
		child.parent = this;
		children.add(child);
	}

	public ApiTargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(ApiTargetType targetType) {
		this.targetType = targetType;
	}

	public Map<String, Object> getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return type + " " + name;
	}
}
