/*
 * Groups the settings that a CSV export reads: a MapFilter over column values for each
 * ResultElementType, and a CsvHandler for each ColumnInfo that turns a cell value into text. The
 * class only stores the two maps given to its constructor and returns them from its getters.
 */
package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.Row;
import com.ez.internal.utils.MapFilter;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

public class CsvExportDescriptor {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleVendor\n5737-B16\n\u00a9 Copyright ExampleVendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with ExampleVendor.\n\n";

	protected final Map<ResultElementType, MapFilter<ColumnInfo, Object>> csvFilterMap;

	protected final Map<ColumnInfo, CsvHandler> handlerMap;

	public CsvExportDescriptor(
			Map<ResultElementType, MapFilter<ColumnInfo, Object>> csvFilterMap,
			Map<ColumnInfo, CsvHandler> handlerMap) {
		// Both maps are kept by reference, not copied, so later changes made by the caller show
		// through the getters.
		this.csvFilterMap = csvFilterMap;
		this.handlerMap = handlerMap;
	}

	public Map<ResultElementType, MapFilter<ColumnInfo, Object>> getCsvFilterMap() {
		return csvFilterMap;
	}

	public Map<ColumnInfo, CsvHandler> getHandlerMap() {
		return handlerMap;
	}

	/**
	 * A handler gets the raw value and the Row it came from, so its text can depend on other
	 * columns too.
	 */
	public interface CsvHandler {
		String handle(Object v, Row r);
	}
}
