/*
 * Maps a numeric IMS DB access type to the ResultElementType category shown for it. Also defines
 * string constants for IMS DB parameter names and a logical-context key.
 */
package com.ez.analysis.mainframe.utils;

import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.IMSDBAccessType;

public class IMSDBUtils {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static final String IMSDB_DATABASE_PARAM = "@Imsdb";
	public static final String IMSDB_DATABASE_PARAM_LIMIT = "@ImsdbLimit";
	public static final String IMSDB_SEGMENT_NAME_PARAM = "@ImsdbSegment";
	public static final String IMSDB_FIELD_NAME_PARAM = "@ImsdbField";

	public static final String IS_LOGICAL_CONTEXT = "IS_LOGICAL_CONTEXT";

	/**
	 * Null, zero, negative or too-large values match no ordinal and yield IMSDB_NOT_AVAILABLE.
	 * Otherwise MSDB and DEDB map to fast path, HSAM, GSAM and SHSAM to file access, LOGICAL to
	 * logical, and every other constant to full function.
	 */
	public static ResultElementType getIMSDBType(Integer accessType) {
		IMSDBAccessType type = null;
		if (accessType != null) {
			// access type values are 1-based ordinals of IMSDBAccessType
			for (IMSDBAccessType val : IMSDBAccessType.values()) {
				if (val.ordinal() == (accessType - 1)) {
					type = val;
					break;
				}
			}
		}

		if (type == null)
			return ResultElementType.IMSDB_NOT_AVAILABLE;

		switch (type) {
		case MSDB:
		case DEDB:
			return ResultElementType.IMSDB_FAST_PATH;
		case HSAM:
		case GSAM:
		case SHSAM:
			return ResultElementType.IMSDB_FILE_ACCESS;
		case LOGICAL:
			return ResultElementType.IMSDB_LOGICAL;
		default:
			return ResultElementType.IMSDB_FULL_FUNCTION;
		}

	}
}
