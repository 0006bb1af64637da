/*
 * Builds the text of a stored procedure for SQL Server, Db2 or Db2Z that returns usage rows ranked
 * with DENSE_RANK windows. makeSPContent drives it: it joins the parameters of the filter entries
 * in use, adds an engine-specific header and the drop and create statements for temporary cache
 * tables, then fills the placeholder tokens of a SELECT template with the column list, WHERE
 * clauses, dense rank columns and ORDER BY built by the helper methods. Consecutive entries
 * sharing a GroupFilterEntry form one window, and the caching, WHERE and dense rank helpers each
 * walk the entries this way, carrying earlier windows' columns into later ones. Data processors,
 * like/in replacement and parameter prefix substitution then run over the whole text.
 */
package com.ez.analysis.mainframe.usage.rank;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter.DenseRankStatement;
import com.ez.ezsource.connection.ServerType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.BiFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared through getInstance; it has no instance fields, so each makeSPContent call builds every
 * SQL piece from its arguments alone.
 */
public class DenseRankQueryBuilder extends AbstractQueryBuilder {

	public static final String COPYRIGHT = "\n\n" + //
			"Licensed Materials - Property of Example Corp\n" + //
			"5737-B16\n" + //
			"© Copyright Example Corp. 2003, 2018.\n" + //
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //
			"restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(DenseRankQueryBuilder.class);

	/**
	 * end query
	 */
	private static final String SP_Query_END = "\nEND";
	/**
	 * Db2 only: the leading semicolon ends the cursor's SELECT before the cursor is opened.
	 */
	private static final String SP_Open_Cursor = ";\nOPEN crs;";

	/**
	 * String to be replaced afterwards by preQuery content.
	 */
	private static final String PRE_QUERY = "@@@@@PRE_QUERY@@@@";

	/**
	 * String to be replaced afterwards by denseRank content.
	 */
	private static final String DENSE_RANK_CLAUSE = "@@@@DENSE_RANK@@@@";

	/**
	 * String to be replaced afterwards by whereLike content.
	 */
	private static final String WHERE_LIKE_CLAUSE = "@@@@WHERE_LIKE@@@@";

	/**
	 * String to be replaced afterwards by whereRowNmberLimits content.
	 */
	private static final String WHERE_ROW_NUMBER_LIMITS_CLAUSE = "@@@@WHERE_ROW_NMBER_LIMITS@@@@";

	/**
	 * String to be replaced afterwards by orderBy content.
	 */
	private static final String ORDER_BY_CLAUSE = "@@@@ORDER_BY@@@@";

	/**
	 * String to be replaced afterwards by columnList content.
	 */
	private static final String COLUMN_LIST = "@@@@COLUMN_LIST@@@@";

	/**
	 * String to be replaced afterwards by additionalDenseRank content.
	 */
	public static final String ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS = "@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@";

	/**
	 * String to be replaced afterwards by groupCOnditions content.
	 */
	public static final String GROUP_FILTER_ADDITIONAL_CONDITIONS = "@@@@GROUP_CONDITIONS@@@@";

	/**
	 * the table name
	 */
	public static final String DENSE_RANK_TABLE_NAME = "DENSE_RANK_TABLE";

	/**
	 * body content
	 */
	private static final String SP_Query_BEGIN = "\n AS BEGIN \nset nocount on \n@@@@@PRE_QUERY@@@@";
	/**
	 * Unlike the SQL Server header this carries no PRE_QUERY token; for Db2 the pre-query is
	 * written after the DECLARE crs CURSOR line instead.
	 */
	private static final String SP_Query_BEGIN_DB2Z = "\nDYNAMIC RESULT SETS 1 \nLANGUAGE SQL \nBEGIN \n";

	/**
	 * Used when limits are enabled: the inner SELECT adds the dense rank columns, and the outer
	 * SELECT over alias X2 filters them with the row-number limits; COLUMN_LIST occurs twice and
	 * both copies are replaced.
	 */
	private static final String SP_Query_BODY = //
			"SELECT @@@@COLUMN_LIST@@@@" + //
					"\n FROM (" + //
					"\n	SELECT @@@@COLUMN_LIST@@@@@@@@DENSE_RANK@@@@ " + //
					"\n	FROM " + //
					"\n		#temporary AS " + DenseRankQueryBuilder.DENSE_RANK_TABLE_NAME + " " + //
					"\n	@@@@WHERE_LIKE@@@@" + //
					") AS X2 " + //
					"\n	@@@@WHERE_ROW_NMBER_LIMITS@@@@ " + //
					"\n@@@@ORDER_BY@@@@";
	/**
	 * Used without limits; it has no dense rank or row-limit token, so replacing those later
	 * changes nothing.
	 */
	private static final String SP_Query_BODY_UNLIMITED = "SELECT @@@@COLUMN_LIST@@@@ " + //
			"\n	FROM " + //
			"\n		#temporary " + //
			"\n	@@@@WHERE_LIKE@@@@ " + //
			"\n@@@@ORDER_BY@@@@";

	private static DenseRankQueryBuilder qb;

	/**
	 * Get an instance of DenseRankQueryBuilder
	 * 
	 * @return an instance of denseRankQueryBuilder
	 */
	public static DenseRankQueryBuilder getInstance() {
		// Created on first call and reused for every later call.
		if (qb == null) {
			qb = new DenseRankQueryBuilder();
		}
		return qb;
	}

	@Override
	protected String makeSPContent(UsageDescriptorAdapter descriptor, List<FilterEntry> entries, ServerType dbEngine) {
		// Only the dense rank descriptor supplies the window, cache table and data processor maps
		// the overload below needs.
		if (descriptor instanceof DenseRankDescriptorAdapter) {
			return makeSPContent((DenseRankDescriptorAdapter) descriptor, entries, dbEngine);
		}
		throw new IllegalStateException("denseRankQueryBuild can work only with a descriptor instance of DenseRankDescriptorAdapter");
	}

	protected String makeSPContent(DenseRankDescriptorAdapter descriptor, List<FilterEntry> entries, final ServerType dbEngine) {
		// get stored procedure data
		String preQuery = descriptor.getPreQuery();

		// Turns each '@' in a parameter declaration into the engine's declaration prefix; for Db2
		// "@name VARCHAR(10)" becomes "IN p_name VARCHAR(10)". The key is not used.
		BiFunction<String, String, String> myReplace = new BiFunction<String, String, String>() {
			@Override
			public String apply(String key, String value) {
				return value.replaceAll("@", replaceParamPrefixMarker(dbEngine, true));
			}
		};

		// Copied into a new map so replaceAll rewrites the copy and not the descriptor's map.
		Map<String, String> spParam = new HashMap<String, String>(descriptor.getStoredProcedureParam());
		spParam.replaceAll(myReplace);

		Map<String, String> spWhereClause = descriptor.getStoredProcedureWhereClause();
		Map<String, String> spWhereRowLimits = descriptor.getStoredProcedureWhereRowLimitsClause();
		Map<String, String> spOrderBy = descriptor.getStoredProcedureOrderBy();
		Map<String, DenseRankStatement> spDenseRankStatement = descriptor.getStoredProcedureDenseRankStatements();
		Map<String, DataProcessor> spDataProcessors = descriptor.getDataProcesorMap();

		// appendComma only turns true after an entry is written, so skipped or unused entries
		// never leave a stray comma.
		boolean appendComma = false;
		StringBuilder strBuilder = new StringBuilder();
		// Db2 wraps the parameter list in parentheses; with in-use entries A and B the result is
		// "(\n\tIN p_a ..., \n\tIN p_b ...\n )".
		if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
			strBuilder.append("(");
		}

		for (FilterEntry e : entries) {
			String name = (String) e.get("filterEntryName");
			// Entries with no stored procedure parameter contribute nothing.
			if (!spParam.containsKey(name)) {
				continue;
			}

			if (appendComma && e.isEntryInUse()) {
				strBuilder.append(", ");
			}
			if (e.isEntryInUse()) {
				strBuilder.append("\n\t").append(spParam.get(name));
				appendComma = true;
			}
		}

		if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
			strBuilder.append("\n )");
		}

		String sqlString = strBuilder.toString();

		String s = "";
		// Engines other than the three listed get an empty header.
		switch (dbEngine) {
		case SqlServer:
			s = SP_Query_BEGIN.replace(PRE_QUERY, preQuery);
			break;
		case Db2Z:
		case Db2:
			s = SP_Query_BEGIN_DB2Z;
			break;
		default:
			L.info("nothing special for dbEngine={}", dbEngine);
			break;
		}

		// Drop statements cover every dense rank statement, while create statements cover only
		// entries in use.
		String generateDropCacheTables = generateDropCacheTablesClause(0, spDenseRankStatement, dbEngine);
		String generatedCachingTables = generateCachingTables(descriptor, 0, entries, spDenseRankStatement, dbEngine);
		// True only when at least one cache table is created; the drops are emitted only in that
		// case.
		boolean cursorBlock = generatedCachingTables != null && generatedCachingTables.length() > 0;

		if (cursorBlock) {
			s += generateDropCacheTables;
			s += "\n";
			s += generatedCachingTables;
		}

		sqlString += s;
		sqlString += "\n";
		if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
			// The cache table block is a separate compound statement on Db2, so the cursor
			// declaration opens its own BEGIN, closed by the END written after OPEN crs.
			if (cursorBlock) {
				sqlString += "BEGIN"; // there was a \n before
			}

			// Replacing the token by preQuery in the token itself simply yields preQuery.
			sqlString += "\n DECLARE crs CURSOR WITH RETURN FOR \n" + //
					PRE_QUERY.replace(PRE_QUERY, preQuery) + " \n";
		}

		strBuilder = new StringBuilder();
		String body = SP_Query_BODY_UNLIMITED;
		if (descriptor.isEnableLimits()) {
			body = SP_Query_BODY;
		}
		// When a prepared cache table is named, it replaces the "#temporary" source in the
		// template.
		String tableName = descriptor.getPrepareCacheTable();
		if (tableName != null) {
			strBuilder.append(body.replace("#temporary", tableName));
		} else {
			strBuilder.append(body);
		}

		sqlString += strBuilder.toString();
		// replaceAll treats the generated text as a replacement pattern, so '$' and backslash in
		// generated fragments carry special meaning.
		sqlString = sqlString.replaceAll(COLUMN_LIST, generateColumnList(2, entries, descriptor, dbEngine));

		// The main WHERE clause includes the group dependency conditions; the row-limit clause
		// below passes false and gets them empty.
		String generateWhereClause = generateWhereClause(descriptor, 2, entries, spWhereClause, spDenseRankStatement, true, dbEngine);
		String restriction = makeRestriction(entries);

		// makeRestriction returns null here; when overridden, its text is appended directly after
		// the clause with no connector, so it must supply its own AND.
		if (restriction != null) {
			if (generateWhereClause.length() == 0) {
				generateWhereClause = "WHERE\n";
			}
			generateWhereClause += restriction;
		}

		sqlString = sqlString.replaceAll(WHERE_LIKE_CLAUSE, generateWhereClause);
		sqlString = sqlString.replaceAll(WHERE_ROW_NUMBER_LIMITS_CLAUSE, generateWhereClause(descriptor, 1, entries, spWhereRowLimits, spDenseRankStatement, dbEngine));
		sqlString = sqlString.replaceAll(DENSE_RANK_CLAUSE, generateDenseRank(2, entries, spDenseRankStatement));
		sqlString = sqlString.replaceAll(ORDER_BY_CLAUSE, generateOrderByClause(2, entries, spOrderBy));

		// Runs after every placeholder is filled, so processors see the complete statement text.
		sqlString = executeDataProcessors(sqlString, entries, spDataProcessors);

		// End
		if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
			sqlString += SP_Open_Cursor;
			if (cursorBlock) {
				sqlString += "\nEND; \n";
			}
		}
		sqlString += SP_Query_END;

		StringBuilder procContent = new StringBuilder(replaceLikeOrIn(entries, sqlString.toString()));
		if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
			// Db2 collapses doubled single quotes into one.
			String string = procContent.toString().replaceAll("''", "'");
			procContent = new StringBuilder(string);
		}
		String paramPrefix = replaceParamPrefixMarker(dbEngine, false);
		// Every '@' left is now a parameter reference: unchanged for SQL Server, "@name" becomes
		// "p_name" for Db2.
		String string = procContent.toString().replaceAll("@", paramPrefix);
		procContent = new StringBuilder(string);

		L.trace("stored procedure: " + procContent);
		return procContent.toString();
	}

	/**
	 * With create true, Db2 gets "IN p_" for declarations, otherwise "p_" for references; other
	 * engines get null.
	 */
	private String replaceParamPrefixMarker(ServerType dbEngine, boolean create) {
		String paramPrefix = null;
		switch (dbEngine) {
		case SqlServer:
			paramPrefix = "@";
			break;
		case Db2Z:
		case Db2:
			paramPrefix = (create == true ? "IN " : "") + "p_";
			break;
		default:
			L.info("no parameter replacement for dbEngine={}", dbEngine);
			break;
		}
		return paramPrefix;
	}

	/**
	 * Hook for extra WHERE text; returning null adds nothing.
	 */
	protected String makeRestriction(List<FilterEntry> entries) {
		return null;
	}

	/**
	 * Replaces each data processor key with the output of its processor for the entries in use.
	 */
	private String executeDataProcessors(String sqlString, List<FilterEntry> entries, Map<String, DataProcessor> spDataProcessors) {
		// A null map leaves the text as it is.
		if (spDataProcessors != null) {
			// Each processor receives the names of all entries in use, in entry order.
			List<String> filterEntryStringList = new ArrayList<>();
			for (FilterEntry e : entries) {
				if (e.isEntryInUse()) {
					filterEntryStringList.add(e.get("filterEntryName"));
				}
			}

			for (Entry<String, DataProcessor> entry : spDataProcessors.entrySet()) {
				String key = entry.getKey();
				DataProcessor value = entry.getValue();
				// Each key is used as a regular expression, and every match is replaced by the
				// processor's output.
				sqlString = sqlString.replaceAll(key, value.process(filterEntryStringList));
			}
		}
		return sqlString;
	}

	/**
	 * For each header column, in header order, the first in-use entry whose value for that column
	 * name is non-empty supplies the expression; each entry is expected to return a non-null value
	 * for every header column name.
	 */
	private String generateColumnList(int tabNr, List<FilterEntry> entries, DenseRankDescriptorAdapter descriptor, ServerType dbEngine) {
		String tab = generateTabSpacing(tabNr);
		RowHeaderInfo header = descriptor.getRowHeaderInfo();
		StringBuilder sqlStrBuilder = new StringBuilder();
		boolean appendComma = false;
		String str = ",\n" + tab;

		for (ColumnInfo ci : header.getColumnInfo()) {
			boolean columnIsRequired = false;
			for (FilterEntry e : entries) {
				if (!e.isEntryInUse()) {
					continue;
				}

				String column = e.get(ci.getName());
				if (column.equalsIgnoreCase("")) {
					continue;
				}

				if (appendComma) {
					sqlStrBuilder.append(str);
				}

				sqlStrBuilder.append(column);
				appendComma = true;
				columnIsRequired = true;
				break;
			}

			// No entry supplies the column, so a typed NULL keeps the same column set in every
			// result; with columns NAME and TYPE and only NAME mapped to "t.name", SQL Server gets
			// "t.name,\n\t\tnull AS TYPE".
			if (!columnIsRequired) {
				if (appendComma) {
					sqlStrBuilder.append(str);
				}
				switch (dbEngine) {
				case SqlServer:
					sqlStrBuilder.append("null AS " + ci.getName());
					break;
				case Db2Z:
					/* no break; */
				case Db2:
					// Db2 casts NULL to VARCHAR(250) so the placeholder column has a type.
					sqlStrBuilder.append("CAST(NULL AS VARCHAR(250))" + " AS " + ci.getName());
				default:
					L.info("nothing at generatingColumns for dbEngine={}", dbEngine);
					break;
				}

				appendComma = true;
			}
		}

		return sqlStrBuilder.toString();
	}

	/**
	 * Builds the statements creating the temporary cache tables for the dense rank entries in use.
	 */
	private String generateCachingTables(DenseRankDescriptorAdapter descriptor, int tabNr, List<FilterEntry> entries, Map<String, DenseRankStatement> spDenseRankStatement, ServerType dbEngine) {
		// previousColumnNames collects the columns of every earlier window, so each later
		// temporary table also carries them; with window one {A on X} and window two {B on Y, temp
		// table T2}, T2 gets "X, Y".
		String tab = generateTabSpacing(tabNr);
		StringBuilder strBuilder = new StringBuilder();
		// get all entries from the lis from the previous were processed
		List<String> previousColumnNames = new LinkedList<>();
		for (int i = 0; i < entries.size();) {
			List<FilterEntry> filterEntryList = new ArrayList<>();
			FilterEntry e = entries.get(i);
			String name = (String) e.get("filterEntryName");
			// Only an in-use entry with a dense rank statement can start a window; the entries
			// grouped after it are not checked against the map.
			if (!e.isEntryInUse() || !spDenseRankStatement.containsKey(name)) {
				i++;
				continue;
			}

			// group all entries from the minimal dense rank window
			GroupFilterEntry groupFilterEntry = e.getGroupFilterEntry();
			// Takes at least the starting entry and continues while the next entry has the same
			// non-null group, so a group is one window only while its entries are adjacent; an
			// ungrouped entry forms a window alone.
			do {
				e = entries.get(i);
				if (e.isEntryInUse()) {
					filterEntryList.add(e);
				}
				i++;
			} while (groupFilterEntry != null && i < entries.size() && groupFilterEntry.equals(entries.get(i).getGroupFilterEntry()));

			Set<String> columnNamesToAdd = new HashSet<>();
			for (FilterEntry e1 : filterEntryList) {
				String entryNameToAdd = (String) e1.get("filterEntryName");
				String columnNameToAdd = spDenseRankStatement.get(entryNameToAdd).getTableColumnName();
				// A column joins the set only if neither this window nor an earlier one has it.
				if (!columnNamesToAdd.contains(columnNameToAdd)) {
					if (!previousColumnNames.contains(columnNameToAdd)) {
						columnNamesToAdd.add(columnNameToAdd);
					}
				}

				DenseRankStatement denseRankStatement = spDenseRankStatement.get(entryNameToAdd);
				String tempTableName = denseRankStatement.getTempTableName();
				if (tempTableName != null) {
					// Converted with the '#' marker, as the names in the Db2 drop set are.
					tempTableName = toDBPlatformTemporaryPrefix(tempTableName, "#", dbEngine);
					StringBuilder stringBuilder2 = new StringBuilder();

					String createTable = new String();
					boolean appendComa = false;
					// Column order is earlier windows' columns, then the statement's additional
					// columns, then its own column.
					for (String previousEntryName : previousColumnNames) {
						if (appendComa) {
							stringBuilder2.append(", ");
						}
						stringBuilder2.append(previousEntryName);
						appendComa = true;
					}

					Set<String> additionalColumns = denseRankStatement.getAdditionalColumns();
					if (additionalColumns != null) {
						for (String string : additionalColumns) {
							if (appendComa) {
								stringBuilder2.append(", ");

							}
							stringBuilder2.append(string);
							// Additional columns also count as known to later windows.
							if (!columnNamesToAdd.contains(string) && !previousColumnNames.contains(string)) {
								columnNamesToAdd.add(string);
							}
							appendComa = true;
						}
					}

					// A separator goes before the own column only when something precedes it.
					if (appendComa) {
						stringBuilder2.append(", ");
						appendComa = true;
					}
					String tableColumnName = denseRankStatement.getTableColumnName();
					stringBuilder2.append(tableColumnName);
					appendComa = true;

					String cacheTableAditionalCondition = denseRankStatement.getCacheTableAdditionalCondition();
					createTable = createTempTable(tempTableName, stringBuilder2.toString(), descriptor.getPrepareCacheTable(), cacheTableAditionalCondition, dbEngine); 
					if (createTable.length() != 0) {
						strBuilder.append("\n" + tab + createTable);
					}
				}
			}

			// Added after the whole window, so entries of one window do not see each other's
			// columns.
			previousColumnNames.addAll(columnNamesToAdd);
		}

		// Only Db2Z wraps the create statements in their own BEGIN ... END block.
		if(strBuilder.length() > 0 && ServerType.Db2Z.equals(dbEngine)) {
			strBuilder
			.insert(0, "\n BEGIN \n")
			.append("\n END; \n");
		}

		return strBuilder.toString();
	}

	/**
	 * Builds the statements dropping the temporary cache tables before they are recreated.
	 */
	private String generateDropCacheTablesClause(int tabNr, Map<String, DenseRankStatement> spDenseRankStatement, ServerType dbEngine) {
		// Drops cover every statement with a non-empty temporary table name, whether or not its
		// entry is in use.
		String tab = generateTabSpacing(tabNr);
		StringBuilder stringBuilder = new StringBuilder();
		Set<String> tableSet = new HashSet<>(); 
		for (DenseRankStatement denseRankStatement : spDenseRankStatement.values()) {

			String tempTableName = denseRankStatement.getTempTableName();
			if (tempTableName != null && tempTableName.length() > 0) {
				tableSet.add(toDBPlatformTemporaryPrefix(tempTableName, "#", dbEngine));

				// SQL Server gets one conditional drop per statement, so a name shared by two
				// statements is written twice.
				if (ServerType.SqlServer.equals(dbEngine)) {
					stringBuilder.append("\n" + tab +
							// Microsoft SQL SERVER
							"IF OBJECT_ID(N''tempdb.." + tempTableName + "'', N''U'') " +
							"IS NOT NULL " +
							"drop table " + tempTableName);
				}
			}
		}
		// Db2 names are gathered in a set, so each table is passed once to dropDB2TemporaryTables.
		if( (ServerType.Db2Z.equals(dbEngine) || dbEngine.equals(ServerType.Db2)) 
				&& tableSet.size() > 0) {
			String dropStr = dropDB2TemporaryTables(tableSet);
			stringBuilder.append(dropStr);
		}

		return stringBuilder.toString();
	}

	/**
	 * Leaves group placeholders empty; used for the row-limit clause.
	 */
	private String generateWhereClause(DenseRankDescriptorAdapter descriptor, int tabNr, List<FilterEntry> entries, Map<String, String> spWhereClause, Map<String, DenseRankStatement> spDenseRankStatement, ServerType dbEngine) {
		return generateWhereClause(descriptor, tabNr, entries, spWhereClause, spDenseRankStatement, false, dbEngine);
	}

	/**
	 * Builds a WHERE clause: entries of the same group are joined with OR, groups with AND.
	 */
	private String generateWhereClause(
			DenseRankDescriptorAdapter descriptor,  
			int tabNr, 
			List<FilterEntry> entries, 
			Map<String, String> spWhereClause,
			Map<String, DenseRankStatement> spDenseRankStatement, 
			boolean additionalConditions, 
			ServerType dbEngine) {
		// Windows are built as in generateCachingTables, keyed by the WHERE map, then joined with
		// AND; entries of one window are joined with OR and wrapped in parentheses when there are
		// two or more, e.g. A alone then B, C of one group gives "WHERE\n\t\tA AND (\n\t\tB OR
		// \n\t\tC)". An empty result means no WHERE.
		String tab = generateTabSpacing(tabNr);
		StringBuilder strBuilder = new StringBuilder();
		boolean appendAND = false;

		// get all entries from the lis from the previous were processed
		List<FilterEntry> previousEntries = new LinkedList<>();
		for (int i = 0; i < entries.size();) {
			List<FilterEntry> filterEntryList = new ArrayList<>();
			FilterEntry e = entries.get(i);
			String name = (String) e.get("filterEntryName");
			if (!e.isEntryInUse() || !spWhereClause.containsKey(name)) {
				i++;
				continue;
			}

			// group all entries from the minimal dense rank window
			GroupFilterEntry groupFilterEntry = e.getGroupFilterEntry();
			do {
				e = entries.get(i);
				if (e.isEntryInUse()) {
					filterEntryList.add(e);
				}
				i++;
			} while (groupFilterEntry != null && i < entries.size() && groupFilterEntry.equals(entries.get(i).getGroupFilterEntry()));

			if (appendAND) {
				strBuilder.append(" AND ");
			} else {
				appendAND = true;
			}

			if (filterEntryList.size() > 1) {
				strBuilder.append("(");
			}

			boolean appendOR = false;
			for (FilterEntry e1 : filterEntryList) {
				String name1 = (String) e1.get("filterEntryName");
				if (spWhereClause.containsKey(name1)) {
					if (appendOR) {
						strBuilder.append(" OR ");
					} else {
						appendOR = true;
					}

					String clause = spWhereClause.get(name1);
					// The conditions are computed whenever the token is present but used only when
					// additionalConditions is true.
					if (clause.contains(GROUP_FILTER_ADDITIONAL_CONDITIONS)) {
						String additionalEqualityConditions = computeAdditionalGroupConditions(
								descriptor, e1, previousEntries,
								spDenseRankStatement);
						if ((!additionalConditions) || (additionalEqualityConditions == null)) {
							additionalEqualityConditions = "";
						}
						clause = clause.replace(GROUP_FILTER_ADDITIONAL_CONDITIONS, additionalEqualityConditions);
					}
					strBuilder.append("\n" + tab + clause);
				}

				// Every in-use entry already visited, including earlier ones of the current
				// window, is available to the next computeAdditionalGroupConditions call.
				previousEntries.add(e1);
			}

			if (filterEntryList.size() > 1) {
				strBuilder.append(")");
			}
		}

		if (strBuilder.length() > 0) {
			strBuilder.insert(0, "WHERE\n");
		}
		return toDBPlatformTemporaryPrefix(strBuilder.toString(), "#", dbEngine); 
	}

	/**
	 * Builds the extra conditions linking the current entry to the entries of the previously processed groups.
	 */
	private String computeAdditionalGroupConditions(DenseRankDescriptorAdapter descriptor, 
			FilterEntry currentFilterEntry, 
			List<FilterEntry> previousFilterEntries, 
			Map<String, DenseRankStatement> spDenseRankStatement) {
		// Any entry whose clause holds the group token must belong to a group, since the group's
		// members are read below.
		StringBuilder stringBuilder = null;

		GroupFilterEntry currentFilterEntryGroup = currentFilterEntry.getGroupFilterEntry();
		LinkedList<List<FilterEntry>> filterEntry2List = new LinkedList<>();
		GroupFilterEntry previousFilterEntryGroup = null;

		// Previous entries outside the current group are split into runs of consecutive entries
		// sharing a group; each ungrouped previous entry becomes a run of its own.
		for (FilterEntry filterEntry : previousFilterEntries) {
			GroupFilterEntry groupFilterEntry = filterEntry.getGroupFilterEntry();
			if (currentFilterEntryGroup != null) {
				if (!currentFilterEntryGroup.equals(groupFilterEntry)) {
					List<FilterEntry> filterEntry1List;
					if (previousFilterEntryGroup != null && previousFilterEntryGroup.equals(groupFilterEntry)) {
						filterEntry1List = filterEntry2List.getLast();
					} else {
						filterEntry1List = new LinkedList<>();
						filterEntry2List.add(filterEntry1List);
					}
					filterEntry1List.add(filterEntry);
					previousFilterEntryGroup = groupFilterEntry;
				}
			}
		}

		String currentName = (String) currentFilterEntry.get("filterEntryName");
		DenseRankStatement currentDenseRankStatement = spDenseRankStatement.get(currentName);
		// For each other in-use member of the current group, that member's dependency clause from
		// the current statement gets one " AND ..." term per run, its entries ORed in parentheses
		// when more than one.
		for (FilterEntry filterEntry : currentFilterEntryGroup.getFilterEntries()) {
			if (!filterEntry.equals(currentFilterEntry)) {
				if (filterEntry.isEntryInUse()) {
					String feName = (String) filterEntry.get("filterEntryName");
					String clause = (String) currentDenseRankStatement.getAdditionalGroupDependencies().get(feName);
					StringBuilder stringBuilder2 = null;
					if (filterEntry2List.size() > 0) {
						stringBuilder2 = new StringBuilder();
						if (stringBuilder == null) {
							stringBuilder = new StringBuilder();
						}

						for (List<FilterEntry> filterEntry1List : filterEntry2List) {
							stringBuilder2.append(" AND ");
							if (filterEntry1List.size() > 1) {
								stringBuilder2.append("(");
							}
							boolean appendOr = false;
							for (FilterEntry filterEntry2 : filterEntry1List) {
								if (appendOr) {
									stringBuilder2.append(" OR ");
								}
								String name = (String) filterEntry2.get("filterEntryName");
								DenseRankStatement denseRankStatement = spDenseRankStatement.get(name);
								String tableColumnName = denseRankStatement.getTableColumnName();

								// With limits, a previous run holding P on column colP adds " AND
								// UPPER(DENSE_RANK_TABLE.colP)=colP"; without limits, the prepared
								// cache table name is the qualifier.
								if (descriptor.isEnableLimits()) {
									stringBuilder2.append("UPPER("+ DenseRankQueryBuilder.DENSE_RANK_TABLE_NAME + "." + tableColumnName + ")" + "=" + tableColumnName);
								} else {
									stringBuilder2.append(descriptor.getPrepareCacheTable() + "." + tableColumnName + "=" + tableColumnName);
								}
								appendOr = true;
							}
							if (filterEntry1List.size() > 1) {
								stringBuilder2.append(")");
							}
						}

						stringBuilder.append(clause.replaceAll(DenseRankQueryBuilder.ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS, (stringBuilder2.toString())));
					}
				}
			}
		}

		// Null when there were no previous runs or no other in-use members.
		return stringBuilder != null ? stringBuilder.toString() : null;
	}

	/**
	 * Writes each distinct expression once, from the first in-use entry that has it; an entry not
	 * in use neither writes nor blocks it. Returns "" when nothing applies.
	 */
	private String generateOrderByClause(int tabNr, List<FilterEntry> entries, Map<String, String> spOrderBy) {
		String tab = generateTabSpacing(tabNr);
		StringBuilder strBuilder = new StringBuilder();
		boolean appendComma = false;
		Set<String> alreadyAdded = new HashSet<>();

		for (FilterEntry e : entries) {
			String name = (String) e.get("filterEntryName");
			if (!spOrderBy.containsKey(name)) {
				continue;
			}
			String value = spOrderBy.get(name);
			if (!alreadyAdded.contains(value)) {
				if (appendComma && e.isEntryInUse()) {
					strBuilder.append(", ");
				}

				if (e.isEntryInUse()) {
					strBuilder.append(value);
					appendComma = true;
					alreadyAdded.add(value);
				}
			}
		}

		if (strBuilder.length() > 0) {
			strBuilder.insert(0, "ORDER BY \n" + tab);
		}

		return strBuilder.toString();
	}

	/**
	 * Builds the DENSE_RANK() columns, partitioning each window by the columns of the previous windows.
	 */
	protected String generateDenseRank(int tabNr, List<FilterEntry> entries, Map<String, DenseRankStatement> spRowNumberLimitsClause) {
		// First gathers the in-use entries with statements into windows of consecutive same-group
		// entries, skipping a grouped entry whose column is already taken; ungrouped entries
		// always form their own window.
		String tab = generateTabSpacing(tabNr);

		StringBuilder strBuilder = new StringBuilder();

		Deque<List<DenseRankStatement>> denseRankStatementListDeque = new LinkedList<>();

		// group dense rank by dense range window
		Set<String> alreadSetTable = new HashSet<>();
		Map<GroupFilterEntry, List<DenseRankStatement>> grouptFilterEntryDenseRankStatementMap = new HashMap<>();
		GroupFilterEntry previousFilterEntryGroup = null;
		for (FilterEntry filterEntry : entries) {
			String name = (String) filterEntry.get("filterEntryName");
			DenseRankStatement denseRankStatement = spRowNumberLimitsClause.get(name);
			if (filterEntry.isEntryInUse() && spRowNumberLimitsClause.containsKey(name)) {
				if (filterEntry.getGroupFilterEntry() == null ||
						!alreadSetTable.contains(denseRankStatement.getTableColumnName())) {
					List<DenseRankStatement> denseRankStatementList;
					GroupFilterEntry groupFilterEntry = filterEntry.getGroupFilterEntry();
					// An ungrouped previous entry never matches, so each ungrouped statement
					// starts a new list.
					if (previousFilterEntryGroup != null && previousFilterEntryGroup.equals(groupFilterEntry)) {
						denseRankStatementList = grouptFilterEntryDenseRankStatementMap.get(groupFilterEntry);
					} else {
						denseRankStatementList = new ArrayList<>();
						denseRankStatementListDeque.add(denseRankStatementList);
						grouptFilterEntryDenseRankStatementMap.put(groupFilterEntry, denseRankStatementList);
					}

					denseRankStatementList.add(denseRankStatement);
					previousFilterEntryGroup = groupFilterEntry;
					alreadSetTable.add(denseRankStatement.getTableColumnName());
				}
			}
		}

		Set<String> alreadSetTable1 = new HashSet<>();
		StringBuilder previous = new StringBuilder();
		Set<String> previousElementsToAdd = new LinkedHashSet<>();

		// generate dense rank
		for (List<DenseRankStatement> denseRankStatementList : denseRankStatementListDeque) {
			for (DenseRankStatement denseRankStatement : denseRankStatementList) {
				// generate PARTITION BY on all previous from the dense range window
				Collection<String> additionalParseByElements = denseRankStatement.getAdditionalParseByElements();
				// PARTITION BY lists everything carried from earlier windows, the statement's
				// additional partition elements, then the other columns of the same window.
				String partitionBy = previous.toString();
				if (additionalParseByElements != null && additionalParseByElements.size() > 0) {
					for (String element : additionalParseByElements) {
						previousElementsToAdd.add(element);
						partitionBy += (partitionBy.isEmpty() ? "" : ", ") + element;
					}
				}

				for (DenseRankStatement denseRankStatement2 : denseRankStatementList) {
					String tableColumnName = denseRankStatement2.getTableColumnName();
					if (!tableColumnName.equals(denseRankStatement.getTableColumnName())) {
						partitionBy += (partitionBy.isEmpty() ? "" : ", ") + tableColumnName;
					}
				}
				// With windows [A on X] then [B on Y, C on Z], A gets "OVER ( ORDER BY X)", B gets
				// "PARTITION BY X, Z ORDER BY Y" and C gets "PARTITION BY X, Y ORDER BY Z".
				partitionBy = partitionBy.isEmpty() 
						? partitionBy
								: "PARTITION BY " + partitionBy;

				// generate ORDER BY
				String orderBy = "ORDER BY " + denseRankStatement.getTableColumnName();

				// add additional elements for order by
				Collection<String> additionalOrderByElements = denseRankStatement.getAdditionalOrderByElements();

				// generate AS
				String as = "AS " + denseRankStatement.getAsElement();

				// Each column starts with a comma because it follows the column list directly in
				// the template.
				strBuilder.append(", \n" + tab);
				strBuilder.append("DENSE_RANK()  OVER (" + partitionBy + " ").append(orderBy);
				if (additionalOrderByElements != null) {
					for (String additionalOrderByElement : additionalOrderByElements) {
						strBuilder.append(", " + additionalOrderByElement);
					}
					previousElementsToAdd.addAll(additionalOrderByElements);
				}
				strBuilder.append(") " + as);

				alreadSetTable1.add(denseRankStatement.getTableColumnName());
				// Own columns, additional order-by and partition elements all carry into later
				// windows; the linked set keeps first-seen order and drops duplicates.
				previousElementsToAdd.add(denseRankStatement.getTableColumnName());
			}

			// add all sql part to be added as PARTITION BY for the next dense
			// range window
			previous = new StringBuilder();
			// Rebuilt only after the whole window, so statements in one window share the same
			// carried prefix.
			for (String string : previousElementsToAdd) {
				if (previous.length() != 0) {
					previous.append(", ");
				}
				previous.append(string);
			}
		}

		return strBuilder.toString();
	}


	/**
	 * Generates a tab spacing.
	 * 
	 * @param tabNr
	 *            an integer representing the number of tabs to be generated
	 * @return a String containing the tab spacing
	 */
	private String generateTabSpacing(int tabNr) {
		// Zero or a negative count gives an empty string.
		String tab = "";
		for (int i = 0; i < tabNr; i++) {
			tab = tab.concat("\t");
		}
		return tab;
	}

}
