// Stand-in for the host client's EZAnalysisType: a registered analysis (id, name, implementor, input filter).
package com.ez.workspace.analysis;

import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.Collection;

/**
 * An analysis as a plug-in registers it: its id and display name, the class that implements it and
 * the class of its input filter (optional), both named by class name as the registration gives them.
 */
public class EZAnalysisType {

	private final String id;
	private final String name;
	private final String implementorClassName;
	private final String inputFilterClassName;

	public EZAnalysisType(String id, String name, String implementorClassName, String inputFilterClassName) {
		this.id = id;
		this.name = name;
		this.implementorClassName = implementorClassName;
		this.inputFilterClassName = inputFilterClassName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * An analysis takes analysis inputs only: the collection must hold at least one, and every
	 * element must be an input object. Whether the analysis can deal with those inputs is then up
	 * to its input filter.
	 */
	public boolean acceptsInputTypes(Collection<?> inputs) {
		if (inputs == null || inputs.isEmpty()) {
			return false;
		}
		for (Object input : inputs) {
			if (!(input instanceof EZObjectType)) {
				return false;
			}
		}
		return true;
	}

	/** @return a new instance of the input filter, or null when the analysis registers none */
	public EZInputFilter getInputFilterInstance() {
		if (inputFilterClassName == null || inputFilterClassName.isEmpty()) {
			return null;
		}
		return (EZInputFilter) newInstance(inputFilterClassName);
	}

	/** @return a new instance of the analysis, bound to this type */
	public EZAnalysis getImplementorInstance() {
		EZAnalysis analysis = (EZAnalysis) newInstance(implementorClassName);
		if (analysis instanceof AbstractAnalysis) {
			((AbstractAnalysis) analysis).setType(this);
		}
		return analysis;
	}

	private static Object newInstance(String className) {
		try {
			Class<?> c = Class.forName(className, true, EZAnalysisType.class.getClassLoader());
			return c.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + className, e);
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
