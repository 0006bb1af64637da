/*
 * Names fixed pairs of statement id lists used to filter usage results, each held as two strings
 * of integers joined by underscores. getFilterByDescriptor picks a constant from a usage
 * descriptor id. getParents and getChildren then parse that constant's first and second string
 * into integer lists. NO_FILTER holds two empty strings and parses to two empty lists.
 */
package com.ez.analysis.mainframe.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum StmtFilters {
	// first value: parent ids, second value: child ids, each separated by '_'
	NO_FILTER("", ""),

	ASSEMBLER_VAR_FILTER("1", "17"),
	
	/**
	 * Parses to parents [1] and children [3, 19].
	 */
	COBOL_VAR_FILTER("1", "3_19"),
	
	NATURAL_VAR_FILTER("1", "4"),
	
	PL1_VAR_FILTER("1", "5"),

	ADABAS_FILTER("0_1_6_10", "1_6_10_3_4_7_12_19"), 
	
	DAL_FILTER("0_1_6_10", "6_24"), 
	
	DBI_FILTER("0_1_6_10", "6_25"),
	
	DATACOM_TABLE_FILTER("0_1_6_10", "6_21"),

	DATASET_PROG_FILTER("0_1_6_10", "1_10_3_4_12_17_19"),

	/**
	 * Carries the same strings as DATASET_PROG_FILTER. The two differ only in which descriptor id
	 * selects them, as do IDMS and IDMSX and the two IMSDB filters.
	 */
	FILE_IN_PROGRAM_FILTER("0_1_6_10", "1_10_3_4_12_17_19"),
	
	IDMS_FILTER("0_1_6_10", "6_8"),
	
	IDMSX_FILTER("0_1_6_10", "6_8"),
	
	IMSDB_FILTER("0_1_6_10", "10_13"),
	
	IMSDB_LOGICAL_FILTER("0_1_6_10", "10_13"),
	
	INCLUDE_FILTER("0_1_6_10", "1_10_3_4_5_12_17_19"),
	
	MQUEUE_FILTER("0_1_6_10", "10_18"),
	
	OPENTP_FILTER("0_1_6_10", "10_20"),
	
	SQL_TABLE_FIELD_FILTER("0_1_6_10", "6_9"),
	
	SQL_TABLE_FILTER("0_1_6_10", "6_9_24"),

	TPMSX_FILTER("0_1_6_10", "1_10_3_12_19_20");
	
	

	/**
	 * Every constant passes exactly two strings, parent then child, because getParents and
	 * getChildren read indexes 0 and 1 directly.
	 */
	private StmtFilters(String... filteredLang) {
		this.filteredLang = filteredLang;
	}

	private String[] filteredLang;

	/**
	 * Returns the field array itself, not a copy, so writes through it change the shared enum
	 * constant.
	 */
	public String[] getFilter() {
		return filteredLang;
	}

	/**
	 * Matching is exact and case-sensitive, and any id not listed returns NO_FILTER. A null id
	 * throws NullPointerException, because switching on a null String does.
	 */
	public static StmtFilters getFilterByDescriptor(String id) {
		switch (id) {
		case "com.ez.analysis.mainframe.usage.adabas": //$NON-NLS-1$
			return ADABAS_FILTER;
		case "com.ez.analysis.mainframe.usage.datacom": //$NON-NLS-1$
			return DATACOM_TABLE_FILTER;
		case "com.ez.analysis.mainframe.usage.datasets": //$NON-NLS-1$
			return DATASET_PROG_FILTER;
		case "com.ez.analysis.mainframe.usage.idms": //$NON-NLS-1$
			return IDMS_FILTER;
		case "com.ez.analysis.mainframe.usage.opentp": //$NON-NLS-1$
			return OPENTP_FILTER;
		case "com.ez.analysis.mainframe.usage.imsdb.physical": //$NON-NLS-1$
			return IMSDB_FILTER;
		case "com.ez.analysis.mainframe.usage.imsdb.logical": //$NON-NLS-1$
			return IMSDB_LOGICAL_FILTER;
		case "com.ez.analysis.mainframe.usage.mq": //$NON-NLS-1$
			return MQUEUE_FILTER;
		case "com.ez.analysis.mainframe.usage.files": // in programs //$NON-NLS-1$
			return FILE_IN_PROGRAM_FILTER;
		case "com.ez.analysis.mainframe.usage.sqltables": //$NON-NLS-1$
			return SQL_TABLE_FILTER;
		case "com.ez.analysis.mainframe.usage.sqltablefields": //$NON-NLS-1$
			return SQL_TABLE_FIELD_FILTER;
		case "com.ez.analysis.mainframe.usage.dal": //$NON-NLS-1$
			return DAL_FILTER;
		case "com.ez.analysis.mainframe.usage.dbi": //$NON-NLS-1$
			return DBI_FILTER;
		case "com.ez.analysis.mainframe.usage.include": //$NON-NLS-1$
			return INCLUDE_FILTER;
		
		case "com.ez.analysis.mainframe.usage.idmsx": //$NON-NLS-1$
			return IDMSX_FILTER;
		case "com.ez.analysis.mainframe.usage.tpmsx": //$NON-NLS-1$
			return TPMSX_FILTER;
			
		case "com.ez.analysis.mainframe.usage.assemblervar": //$NON-NLS-1$
			return ASSEMBLER_VAR_FILTER;
		case "com.ez.analysis.mainframe.usage.cobolvar": //$NON-NLS-1$
			return COBOL_VAR_FILTER;
		case "com.ez.analysis.mainframe.usage.naturalvar": //$NON-NLS-1$
			return NATURAL_VAR_FILTER;
		case "com.ez.analysis.mainframe.usage.pl1var": //$NON-NLS-1$
			return PL1_VAR_FILTER;
			
		}

		return NO_FILTER;
	}
	
	public static List<Integer> getParents(StmtFilters filter) {
		// The empty check is needed because splitting "" on "_" yields one empty string, which
		// Integer.parseInt rejects. For example, "0_1_6_10" gives [0, 1, 6, 10].
		if (filter.filteredLang[0].isEmpty())
			return Collections.emptyList();
		return Arrays.asList(filter.filteredLang[0].split("_")) //$NON-NLS-1$
				.stream()
				.map(parent -> Integer.parseInt(parent))
				.collect(Collectors.toList());
	}
	
	public static List<Integer> getChildren(StmtFilters filter) {
		// Parses the child string the same way. A piece that is not a whole number makes parseInt
		// throw NumberFormatException.
		if (filter.filteredLang[1].isEmpty())
			return Collections.emptyList();
		return Arrays.asList(filter.filteredLang[1].split("_")) //$NON-NLS-1$
				.stream()
				.map(child -> Integer.parseInt(child))
				.collect(Collectors.toList());
	}
}
