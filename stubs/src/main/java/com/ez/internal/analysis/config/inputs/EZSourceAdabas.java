// Stand-in for the host client's EZSourceAdabas: an Adabas view as input (its entity holds an EZSourceAdabasIDSg).
package com.ez.internal.analysis.config.inputs;

public class EZSourceAdabas extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
