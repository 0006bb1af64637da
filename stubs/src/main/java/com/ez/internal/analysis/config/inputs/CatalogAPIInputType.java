// Stand-in for the host client's CatalogAPIInputType: a catalog API or service as input (its entity holds a CatalogAPISg).
package com.ez.internal.analysis.config.inputs;

public class CatalogAPIInputType extends EZObjectType {
	private static final long serialVersionUID = 1L;
}
