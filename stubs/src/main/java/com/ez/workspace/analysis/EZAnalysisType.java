// Stand-in for the host client's EZAnalysisType: a registered analysis (id, name, implementor, input filter, input classes).
package com.ez.workspace.analysis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An analysis as a plug-in registers it: its id and display name, the class that implements it,
 * the class of its input filter (optional), both named by class name as the registration gives them,
 * and the input classes it takes (simple names of classes of com.ez.internal.analysis.config.inputs).
 */
public class EZAnalysisType {

	private final String id;
	private final String name;
	private final String implementorClassName;
	private final String inputFilterClassName;
	private final List<Class<?>> inputTypes = new ArrayList<>();

	/** @param inputTypes the input classes the analysis takes, separated by spaces */
	public EZAnalysisType(String id, String name, String implementorClassName, String inputFilterClassName, String inputTypes)
			throws ClassNotFoundException {
		this.id = id;
		this.name = name;
		this.implementorClassName = implementorClassName;
		this.inputFilterClassName = inputFilterClassName;
		for (String type : inputTypes.split(" ")) {
			this.inputTypes.add(Class.forName("com.ez.internal.analysis.config.inputs." + type));
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * An analysis takes the input classes it declares only: the collection must hold at least one
	 * input, and every input must be an instance of one of them. Whether the analysis can deal with
	 * those inputs is then up to its input filter.
	 */
	public boolean acceptsInputTypes(Collection<?> inputs) {
		return inputs != null && !inputs.isEmpty()
				&& inputs.stream().allMatch(input -> inputTypes.stream().anyMatch(type -> type.isInstance(input)));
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
