// Stand-in for the host client's EZSourceAdabasFile: an Adabas file as input.
package com.ez.internal.analysis.config.inputs;

public class EZSourceAdabasFile extends EZSourceAdabas {
	private static final long serialVersionUID = 1L;
}
