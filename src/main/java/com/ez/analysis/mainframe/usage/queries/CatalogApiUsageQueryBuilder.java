/*
 * Concrete query builder that plugs into the base makeSP flow by supplying makeSPContent. Callers
 * get one shared instance that is created lazily through getInstance.
 */
package com.ez.analysis.mainframe.usage.queries;

import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.ezsource.connection.ServerType;

import java.util.List;

public class CatalogApiUsageQueryBuilder extends AbstractQueryBuilder {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" + "5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2018.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CatalogApiUsageQueryBuilder getInstance() {
		if (qb == null) {
			qb = new CatalogApiUsageQueryBuilder();
		}
		return qb;
	}

	@Override
	protected String makeSPContent(UsageDescriptorAdapter descriptor, List<FilterEntry> entries, ServerType dbEngine) {
		return "TODO";
	}

	/**
	 * Shared instance; stays null until getInstance first runs.
	 */
	private static CatalogApiUsageQueryBuilder qb;

}
