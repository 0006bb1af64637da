/*
 * Keeps the set of filter entries that form one group and keeps each entry's back-reference to its
 * group matching membership. addFilterEntry first detaches the entry from whatever group held it,
 * so entries moved only through these methods sit in at most one group.
 */
package com.ez.analysis.mainframe.usage.model;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GroupFilterEntry {
   
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n© Copyright IBM Corp. 2003, 2024.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final Logger L = LoggerFactory.getLogger(GroupFilterEntry.class);
	
	Set<FilterEntry> filterEntrySet = new HashSet<>();
	
	public Set<FilterEntry> getFilterEntries() {
		// Hands out a copy, so adding to or removing from the returned set does not change
		// membership or the entries' back-references.
		return new HashSet<FilterEntry>(filterEntrySet);
	}
	
	public boolean addFilterEntry (FilterEntry filterEntry) {
		GroupFilterEntry oldGroupFilterEntry = filterEntry.getGroupFilterEntry();
		if (oldGroupFilterEntry != null) {
			// This also runs when the entry is re-added to this same group; it is removed and then
			// added back, so the call returns true.
			oldGroupFilterEntry.removeFilterEntry(filterEntry);				
		}
		boolean added = filterEntrySet.add(filterEntry);
		if (added) {
			filterEntry.groupFilterEntry = this;
		}
		return added;
	}
	
	public boolean removeFilterEntry (FilterEntry filterEntry) {
		boolean removed = filterEntrySet.remove(filterEntry);
		if (removed) {
			filterEntry.groupFilterEntry = null;
		}
		return removed;
	}

}
