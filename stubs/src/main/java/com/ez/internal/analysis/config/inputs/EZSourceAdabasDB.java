// Stand-in for the host client's EZSourceAdabasDB: an Adabas database as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceAdabasDB extends EZSourceAdabas {
	private static final long serialVersionUID = 1L;
}
