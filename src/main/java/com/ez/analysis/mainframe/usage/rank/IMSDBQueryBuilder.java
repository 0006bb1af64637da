/*
 * Turns the IMSDB filter entries into an extra SQL condition for the dense-rank query. The
 * condition is chosen by the prefix of the selected value. makeRestriction returns either a
 * ready-made " AND (...)" fragment on the terminal-or-database column, or null when no filter
 * applies.
 */
package com.ez.analysis.mainframe.usage.rank;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;

public class IMSDBQueryBuilder extends DenseRankQueryBuilder {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private static final String COLUMNS = ":";
	
	/**
	 * Each prefix is the element type's display name followed by ":", and is matched against the
	 * start of the filter's third attribute.
	 */
	public static final String DATABASE_PREFFIX = ResultElementType.IMSDB_DATABASE.getDisplayName().concat(COLUMNS);
	public static final String TERMINAL_PREFFIX = ResultElementType.IMSDB_TERMINAL.getDisplayName().concat(COLUMNS);
	
	// where IMSDB_TERMINAL_OR_DATABASE = ? 18 for DB, 19 for TERM
	private static final String CONDITION_PREFFIX = " AND ("
			+ DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName() + " = ";
	
	@Override
	protected String makeRestriction(List<FilterEntry> entries) {
		// The first matching entry decides the result. Entries that are not in use, not named
		// IMSDB, or whose attribute is null or has neither prefix are skipped.
		for (FilterEntry fe : entries) {
			if (fe.isEntryInUse()) {
				if (ResultElementType.IMSDB.name().equals(fe.get("filterEntryName"))) {
					// get the attribute only when isEntryInUse()
					String value = fe.getValidAttribute(2);
					if (value != null) {
						if (value.startsWith(DATABASE_PREFFIX)) {
							return CONDITION_PREFFIX + 18 + ")";
						} else if (value.startsWith(TERMINAL_PREFFIX)) {
							return CONDITION_PREFFIX + 19 + ")";
						}
					}
				}
			}
		}
		// Null when nothing matched, including for an empty list.
		return null;
	}
}
