// Stand-in for the host client's repository utilities (com.ez.mainframe.data.utils.Utils).
package com.ez.mainframe.data.utils;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.model.StmtGroup;
import com.ez.mainframe.model.StmtType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.eclipse.core.runtime.IProgressMonitor;

public class Utils {

	/** the character the plug-in's LIKE clauses name as ESCAPE */
	private static final char LIKE_ESCAPE = '\\';

	/** program type id -> its name */
	private static final Map<String, String> PROGRAM_TYPES = new HashMap<>();
	static {
		PROGRAM_TYPES.put("1", "Cobol");
		PROGRAM_TYPES.put("2", "PL/I");
		PROGRAM_TYPES.put("3", "Natural");
		PROGRAM_TYPES.put("8", "Assembler");
		PROGRAM_TYPES.put("13", "SCL");
		PROGRAM_TYPES.put("14", "DDCL");
		PROGRAM_TYPES.put("15", "CSECT");
		PROGRAM_TYPES.put("16", "ENTRY");
		PROGRAM_TYPES.put("19", "SCL Procedure");
		PROGRAM_TYPES.put("22", "JCL");
	}

	/** DDCL component category -> its name; schema and subschema are 6 and 9 */
	private static final Map<Integer, String> DDCL_COMPONENT_TYPES = new HashMap<>();
	static {
		DDCL_COMPONENT_TYPES.put(1, "Dialogue");
		DDCL_COMPONENT_TYPES.put(2, "Exchange");
		DDCL_COMPONENT_TYPES.put(3, "File");
		DDCL_COMPONENT_TYPES.put(4, "Screen");
		DDCL_COMPONENT_TYPES.put(5, "Record");
		DDCL_COMPONENT_TYPES.put(6, "Schema");
		DDCL_COMPONENT_TYPES.put(7, "Set");
		DDCL_COMPONENT_TYPES.put(9, "Subschema");
	}

	/** system utilities a job step may run instead of a program of the project */
	private static final Set<String> UTILITIES = new HashSet<>(Arrays.asList("IDCAMS", "IEBGENER", "IEBCOPY", "IEBUPDTE",
			"IEFBR14", "IKJEFT01", "IKJEFT1B", "ICEGENER", "ICETOOL", "SORT", "DFSORT", "ADRDSSU", "DFSRRC00", "DSNUTILB"));

	/**
	 * The statement types the repository knows: {id, group id, name}; the name is the Description
	 * of the type in the repository's Statements table.
	 */
	private static final Object[][] STATEMENT_TYPES = {
			{ 1, 1, "CALL" }, { 2, 1, "LINK" }, { 3, 1, "XCTL" },
			{ 4, 3, "MOVE" }, { 5, 3, "PERFORM" }, { 6, 3, "COPY" },
			{ 7, 4, "FETCH" }, { 8, 5, "ASSIGNMENT" }, { 9, 17, "MVC" },
			{ 10, 9, "SELECT" }, { 11, 9, "INSERT" }, { 12, 9, "UPDATE" }, { 13, 9, "DELETE" }, { 14, 9, "DECLARE TABLE" },
			{ 15, 12, "READ" }, { 16, 12, "WRITE" }, { 17, 12, "OPEN" },
			{ 18, 13, "GU" }, { 19, 13, "ISRT" }, { 20, 13, "REPL" },
			{ 21, 8, "OBTAIN" }, { 22, 8, "STORE" },
			{ 23, 7, "FIND" }, { 24, 7, "READ LOGICAL" },
			{ 25, 18, "MQPUT" }, { 26, 18, "MQGET" },
			{ 27, 20, "SEND MAP" }, { 28, 20, "RECEIVE MAP" },
			{ 29, 21, "READ DATACOM" }, { 30, 24, "DAL ACCESS" }, { 31, 25, "DBI ACCESS" },
			{ 32, 19, "INCLUDE" }, { 33, 10, "EXEC CICS" }, { 34, 6, "DB ACCESS" }, { 35, 0, "DISPLAY" },
			{ 819, 17, "MACRO" } };

	/** statement group id -> its name */
	private static final Map<Integer, String> STATEMENT_GROUPS = new LinkedHashMap<>();
	static {
		STATEMENT_GROUPS.put(0, "General");
		STATEMENT_GROUPS.put(1, "Program calls");
		STATEMENT_GROUPS.put(6, "Data access");
		STATEMENT_GROUPS.put(10, "Online");
		STATEMENT_GROUPS.put(3, "Cobol");
		STATEMENT_GROUPS.put(4, "Natural");
		STATEMENT_GROUPS.put(5, "PL/I");
		STATEMENT_GROUPS.put(7, "Adabas");
		STATEMENT_GROUPS.put(8, "IDMS");
		STATEMENT_GROUPS.put(9, "SQL");
		STATEMENT_GROUPS.put(12, "Files");
		STATEMENT_GROUPS.put(13, "IMS DB");
		STATEMENT_GROUPS.put(17, "Assembler");
		STATEMENT_GROUPS.put(18, "MQ");
		STATEMENT_GROUPS.put(19, "Includes");
		STATEMENT_GROUPS.put(20, "TP monitors");
		STATEMENT_GROUPS.put(21, "Datacom");
		STATEMENT_GROUPS.put(24, "DAL");
		STATEMENT_GROUPS.put(25, "DBI");
	}

	/** the name of the group holding every statement type a filter lets through */
	public static final String ALL_STATEMENTS_GROUP = "All statements";

	/** A value the repository returns as SQL null, or as the text NULL, is read as null. */
	public static String filterNullValue(String str) {
		return str == null || "NULL".equalsIgnoreCase(str) ? null : str;
	}

	/** @return the name of the program type with this id, or null for an unknown id */
	public static String getPrgType(String programTypeId) {
		return programTypeId == null ? null : PROGRAM_TYPES.get(programTypeId.trim());
	}

	/** @return the name of the DDCL component category, or the number itself when it has none */
	public static String getExternalizedType4DDCLComponent(Integer category) {
		String name = DDCL_COMPONENT_TYPES.get(category);
		return name != null ? name : String.valueOf(category);
	}

	/** @return true when the program name is one of the system utilities */
	public static boolean isUtility(String programName) {
		return programName != null && UTILITIES.contains(programName.trim().toUpperCase());
	}

	/**
	 * @return the name a temporary table of the session has on the engine: {@code #name} on SQL
	 *         Server, {@code SESSION.name} on Db2
	 */
	public static String getTempTableName(ServerType dbEngine, String name) {
		return (dbEngine == ServerType.SqlServer ? "#" : "SESSION.") + name;
	}

	/**
	 * @return the escape character as text that a regular expression replacement (such as
	 *         {@link String#replaceAll(String, String)}, which puts the ESCAPE clause into the
	 *         procedure texts) gives back as the character itself
	 */
	public static String escapeAdapt(char c) {
		return Matcher.quoteReplacement(String.valueOf(c));
	}

	/**
	 * Turns a filter pattern into a LIKE pattern: {@code *} matches any text and {@code ?} one
	 * character; a character after a backslash stands for itself.
	 *
	 * @param escapeDbChars when true, the characters LIKE reads as wildcards ({@code % _ [}) and
	 *                      the escape character itself are escaped so they match themselves
	 */
	public static String convertDbLikeValue(String value, boolean escapeDbChars) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length()) {
				appendLiteral(b, value.charAt(++i), escapeDbChars);
			} else if (c == '*') {
				b.append('%');
			} else if (c == '?') {
				b.append('_');
			} else {
				appendLiteral(b, c, escapeDbChars);
			}
		}
		return b.toString();
	}

	private static void appendLiteral(StringBuilder b, char c, boolean escapeDbChars) {
		if (escapeDbChars && (c == '%' || c == '_' || c == '[' || c == LIKE_ESCAPE)) {
			b.append(LIKE_ESCAPE);
		}
		b.append(c);
	}

	/**
	 * @return the name as a filter pattern that {@link #convertDbLikeValue(String, boolean)} matches
	 *         exactly: its wildcards and backslashes are escaped with a backslash
	 */
	public static String escapeForDbLikeValueExactMatch(String name) {
		StringBuilder b = new StringBuilder();
		for (char c : name.toCharArray()) {
			if (c == '*' || c == '?' || c == '\\') {
				b.append('\\');
			}
			b.append(c);
		}
		return b.toString();
	}

	/**
	 * Makes sure the table {@code cache<view>}, a copy of the view that the usage queries read,
	 * exists; builds it from the view when missing.
	 *
	 * @return true: the cache is ready
	 */
	public static boolean prepareCache(EZSourceConnection conn, String view, IProgressMonitor monitor) {
		conn.executeUpdate("CREATE TABLE IF NOT EXISTS cache" + view + " AS SELECT * FROM " + view);
		return true;
	}

	/** @return the statement types the repository knows, by id */
	public static Map<Integer, StmtType> readStmtTypes() {
		Map<Integer, StmtType> types = new LinkedHashMap<>();
		for (Object[] t : STATEMENT_TYPES) {
			types.put((Integer) t[0], new StmtType((Integer) t[0], (String) t[2]));
		}
		return types;
	}

	/**
	 * Groups the statement types a filter lets through.
	 *
	 * @param types    the statement types, by id
	 * @param parents  the ids of the parent groups the filter takes
	 * @param children the ids of the child groups the filter takes
	 * @return first the group {@link #ALL_STATEMENTS_GROUP} with every type of the taken groups
	 *         (every type when the filter takes none), then one group per taken group that has
	 *         types: the parents, then the children, each once
	 */
	public static List<StmtGroup> getStmtGroups(Map<Integer, StmtType> types, List<Integer> parents, List<Integer> children) {
		Set<Integer> taken = new LinkedHashSet<>(parents);
		taken.addAll(children);
		StmtGroup all = new StmtGroup(ALL_STATEMENTS_GROUP);
		Map<Integer, StmtGroup> groups = new LinkedHashMap<>();
		for (Integer groupId : taken) {
			groups.put(groupId, new StmtGroup(STATEMENT_GROUPS.getOrDefault(groupId, "Group " + groupId)));
		}
		for (Object[] t : STATEMENT_TYPES) {
			StmtType type = types.get(t[0]);
			Integer groupId = (Integer) t[1];
			if (type != null && (taken.isEmpty() || taken.contains(groupId))) {
				all.addType(type);
				if (groups.containsKey(groupId)) {
					groups.get(groupId).addType(type);
				}
			}
		}
		List<StmtGroup> result = new ArrayList<>();
		result.add(all);
		for (StmtGroup g : groups.values()) {
			if (!g.getTypes().isEmpty()) {
				result.add(g);
			}
		}
		return result;
	}
}
