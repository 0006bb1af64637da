package com.ez.analysis.mainframe.db;

/**
 * Column naming shared by {@link ColumnInfo} and {@link Row}.
 */
public class Utils {

	/**
	 * The name a column of a join is stored under: the join alias and the column name, or the
	 * column name alone when there is no alias.
	 */
	public static String getColumnAlias(String joinAlias, String name) {
		// Example: alias "t" and name "id" give "t.id"; a null or empty alias gives "id" alone.
		return joinAlias == null || joinAlias.isEmpty() ? name : joinAlias + "." + name;
	}
}
