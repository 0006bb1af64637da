// Stand-in for the host client's repository utilities (com.ez.mainframe.data.utils.Utils).
package com.ez.mainframe.data.utils;

public class Utils {

	/** A value the repository returns as SQL null, or as the text NULL, is read as null. */
	public static String filterNullValue(String str) {
		return str == null || "NULL".equalsIgnoreCase(str) ? null : str;
	}
}
