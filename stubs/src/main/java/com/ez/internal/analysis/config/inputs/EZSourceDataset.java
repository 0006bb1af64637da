// Stand-in for the host client's EZSourceDataset: a dataset as input.
package com.ez.internal.analysis.config.inputs;

import java.util.Locale;

public class EZSourceDataset extends EZObjectType {
	private static final long serialVersionUID = 1L;

	/** Property: true when the dataset is a program library (named by a JOBLIB or STEPLIB DD). */
	public static final String LIB_PROPERTY = "dataset is a program library";

	private static final String JOBLIB = "JOBLIB";
	private static final String STEPLIB = "STEPLIB";

	/** Marks the input as a program library or not, from the DD name the dataset is used with. */
	public static void setLIBProperty(EZObjectType input, String ddName) {
		String dd = ddName != null ? ddName.trim().toUpperCase(Locale.ROOT) : "";
		input.addProperty(LIB_PROPERTY, Boolean.valueOf(JOBLIB.equals(dd) || STEPLIB.equals(dd)));
	}
}
