// Stand-in for the host client's VariableSectionTypeComparator: orders Cobol data sections as a program declares them.
package com.ez.mainframe.data.results.comparator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders section type descriptions (e.g. "WORKING-STORAGE SECTION") in the order of the Cobol DATA
 * DIVISION: FILE, WORKING-STORAGE, LOCAL-STORAGE, LINKAGE, COMMUNICATION, REPORT, SCREEN. Sections not
 * among these come after them, alphabetically.
 */
public class VariableSectionTypeComparator implements Comparator<Object>, Serializable {
	private static final long serialVersionUID = 1L;

	private static final String[] ORDER = { "FILE", "WORKING-STORAGE", "LOCAL-STORAGE", "LINKAGE",
			"COMMUNICATION", "REPORT", "SCREEN" };

	@Override
	public int compare(Object o1, Object o2) {
		String s1 = o1 != null ? o1.toString().trim().toUpperCase(Locale.ROOT) : "";
		String s2 = o2 != null ? o2.toString().trim().toUpperCase(Locale.ROOT) : "";
		int ret = Integer.compare(rank(s1), rank(s2));
		return ret != 0 ? ret : s1.compareTo(s2);
	}

	private static int rank(String section) {
		String word = section.replace('_', '-').split("\\s+")[0];
		for (int i = 0; i < ORDER.length; i++) {
			if (ORDER[i].equals(word)) {
				return i;
			}
		}
		return ORDER.length;
	}
}
