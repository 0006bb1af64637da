// Stand-in for the host client's IAPIFillerService: the service that gives the API catalog.
package com.ibm.ez.analysis.api.model;

import java.util.Collection;

public interface IAPIFillerService {

	/** @return the catalog's elements (APIs, and services without an API), or null when no catalog is known */
	Collection<ApiInterface> getAPIs();
}
