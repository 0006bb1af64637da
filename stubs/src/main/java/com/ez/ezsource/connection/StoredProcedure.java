// Part of the repository stand-in (no host class): a stored procedure as the server's catalog keeps it
// (name, parameters, body), and the body's T-SQL statements in the form the H2 engine runs.
package com.ez.ezsource.connection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StoredProcedure {

	/** {@code IF ( OBJECT_ID('name') IS NULL) EXEC( 'CREATE PROCEDURE ...') }, as the plug-in sends it */
	private static final Pattern CREATE_IF_MISSING = Pattern.compile(
			"^\\s*IF\\s*\\(\\s*OBJECT_ID\\s*\\(\\s*N?'([^']+)'\\s*\\)\\s*IS\\s+NULL\\s*\\)\\s*EXEC\\s*\\(\\s*'(.*)'\\s*\\)\\s*;?\\s*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern CREATE_PROCEDURE = Pattern.compile(
			"^\\s*CREATE\\s+PROC(?:EDURE)?\\s+(\\[[^\\]]+\\]|[^\\s(]+)(.*)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** {@code IF OBJECT_ID(N'tempdb..#t', N'U') IS NOT NULL drop table #t} */
	private static final Pattern DROP_TEMP_IF_EXISTS = Pattern.compile(
			"IF\\s+OBJECT_ID\\s*\\(\\s*N?'tempdb\\.\\.#\\w+'\\s*(?:,\\s*N?'U'\\s*)?\\)\\s+IS\\s+NOT\\s+NULL\\s+drop\\s+table\\s+(#\\w+)",
			Pattern.CASE_INSENSITIVE);

	private static final Pattern SET_NOCOUNT = Pattern.compile("^set\\s+nocount\\s+(on|off)$", Pattern.CASE_INSENSITIVE);

	/** {@code declare @a T = expr} */
	private static final Pattern DECLARE_WITH_VALUE = Pattern.compile(
			"^declare\\s+(@\\w+)\\s+\\w+(?:\\s*\\([^)]*\\))?\\s*=\\s*(.+)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final List<String> STATEMENT_STARTS = Arrays.asList("SELECT", "DECLARE", "SET", "DROP", "INSERT", "UPDATE",
			"DELETE", "CREATE", "IF", "EXEC", "EXECUTE", "BEGIN", "END");

	final String name;
	/** each parameter as {name, type}, in declaration order */
	final List<String[]> params;
	final String body;

	private StoredProcedure(String name, List<String[]> params, String body) {
		this.name = name;
		this.params = params;
		this.body = body;
	}

	/**
	 * @return the name and the CREATE PROCEDURE text of a create-if-missing text, or null when the
	 *         text is not one
	 */
	static String[] matchCreateIfMissing(String sql) {
		Matcher m = CREATE_IF_MISSING.matcher(sql);
		if (!m.matches()) {
			return null;
		}
		// the CREATE text is a string literal inside EXEC: its doubled quotes stand for one
		return new String[] { m.group(1).trim(), m.group(2).replace("''", "'") };
	}

	/** Reads a CREATE PROCEDURE text: name, parameters up to AS, and the body after it. */
	static StoredProcedure parse(String createText) {
		Matcher m = CREATE_PROCEDURE.matcher(createText);
		if (!m.matches()) {
			throw new IllegalArgumentException("not a CREATE PROCEDURE text: " + createText);
		}
		String name = m.group(1);
		if (name.startsWith("[")) {
			name = name.substring(1, name.length() - 1);
		}
		String rest = m.group(2);
		List<Token> tokens = tokenize(rest);
		Token as = null;
		for (Token t : tokens) {
			if (t.depth == 0 && t.isWord("AS")) {
				as = t;
				break;
			}
		}
		if (as == null) {
			throw new IllegalArgumentException("procedure " + name + " has no AS");
		}
		String paramText = rest.substring(0, as.start).trim();
		if (paramText.startsWith("(") && paramText.endsWith(")")) {
			paramText = paramText.substring(1, paramText.length() - 1);
		}
		List<String[]> params = new ArrayList<>();
		for (String p : splitTopLevel(paramText, ',')) {
			p = p.trim();
			if (!p.isEmpty()) {
				String[] nameType = p.split("\\s+", 2);
				params.add(new String[] { nameType[0], nameType.length > 1 ? nameType[1].trim() : "" });
			}
		}
		return new StoredProcedure(name, params, rest.substring(as.end));
	}

	/**
	 * @return the body's statements, in order, as H2 runs them; each element is {sql, temp table
	 *         created by it or null}
	 */
	List<String[]> statements() {
		String text = DROP_TEMP_IF_EXISTS.matcher(body).replaceAll(";DROP TABLE IF EXISTS $1;");
		List<String[]> result = new ArrayList<>();
		for (String statement : split(text)) {
			if (SET_NOCOUNT.matcher(statement).matches()) {
				continue;
			}
			Matcher declare = DECLARE_WITH_VALUE.matcher(statement);
			if (declare.matches()) {
				// The declared type is dropped here, so the variable takes the type of its
				// expression in H2, whereas SQL Server converts the value to the declared type.
				result.add(new String[] { "SET " + declare.group(1) + " = " + declare.group(2).trim(), null });
				continue;
			}
			result.add(selectInto(statement));
		}
		return result;
	}

	/** {@code SELECT ... INTO #t FROM ...} becomes {@code CREATE LOCAL TEMPORARY TABLE #t AS SELECT ... FROM ...} */
	private static String[] selectInto(String statement) {
		List<Token> tokens = tokenize(statement);
		if (tokens.isEmpty() || !tokens.get(0).isWord("SELECT")) {
			return new String[] { statement, null };
		}
		for (int i = 1; i < tokens.size() - 1; i++) {
			Token t = tokens.get(i);
			if (t.depth == 0 && t.isWord("INTO")) {
				Token table = tokens.get(i + 1);
				String tableName = statement.substring(table.start, table.end);
				String sql = "CREATE LOCAL TEMPORARY TABLE " + tableName + " AS " + statement.substring(0, t.start)
						+ statement.substring(table.end);
				return new String[] { sql, tableName };
			}
		}
		return new String[] { statement, null };
	}

	/**
	 * Splits a T-SQL batch into statements: at semicolons and where a statement keyword starts a
	 * new statement; block BEGIN and END are dropped.
	 */
	private static List<String> split(String text) {
		List<Token> tokens = tokenize(text);
		List<String> statements = new ArrayList<>();
		int start = -1;
		Token first = null;
		Token previous = null;
		boolean selectSeen = false;
		int caseDepth = 0;
		for (Token t : tokens) {
			boolean boundary = false;
			boolean drop = false;
			if (t.kind == Kind.WORD) {
				String w = t.upper;
				if (w.equals("CASE")) {
					caseDepth++;
				} else if (w.equals("END") && caseDepth > 0) {
					caseDepth--;
				} else if (t.depth == 0 && STATEMENT_STARTS.contains(w)) {
					boundary = true;
					if (w.equals("BEGIN") || w.equals("END")) {
						drop = true;
					} else if (first != null && w.equals("SELECT")) {
						// a SELECT goes on the statement after a set operator, after AS of
						// CREATE ... AS, and as the source of an INSERT
						boundary = !(previous != null && previous.kind == Kind.WORD
								&& Arrays.asList("UNION", "ALL", "INTERSECT", "EXCEPT", "AS").contains(previous.upper))
								&& !(first.isWord("INSERT") && !selectSeen);
					} else if (first != null && w.equals("SET")) {
						boundary = !first.isWord("UPDATE");
					} else if (w.equals("IF") && previous != null && previous.isWord("TABLE")) {
						// DROP TABLE IF EXISTS
						boundary = false;
					}
				}
			} else if (t.kind == Kind.SEMI) {
				boundary = true;
				drop = true;
			}
			if (boundary) {
				if (start >= 0) {
					statements.add(text.substring(start, previous.end).trim());
				}
				start = -1;
				first = null;
				selectSeen = false;
			}
			if (!drop) {
				if (start < 0) {
					start = t.start;
					first = t;
				}
				if (t.depth == 0 && t.isWord("SELECT")) {
					selectSeen = true;
				}
				previous = t;
			} else {
				previous = null;
			}
		}
		if (start >= 0) {
			statements.add(text.substring(start, previous.end).trim());
		}
		statements.removeIf(String::isEmpty);
		return statements;
	}

	private static List<String> splitTopLevel(String text, char separator) {
		List<String> parts = new ArrayList<>();
		int from = 0;
		for (Token t : tokenize(text)) {
			if (t.depth == 0 && t.kind == Kind.OTHER && text.charAt(t.start) == separator) {
				parts.add(text.substring(from, t.start));
				from = t.end;
			}
		}
		parts.add(text.substring(from));
		return parts;
	}

	private enum Kind {
		WORD, STRING, QUOTED, LPAREN, RPAREN, SEMI, OTHER
	}

	private static final class Token {
		final Kind kind;
		final int start;
		final int end;
		/** the parenthesis depth the token is at */
		final int depth;
		final String upper;

		Token(Kind kind, String text, int start, int end, int depth) {
			this.kind = kind;
			this.start = start;
			this.end = end;
			this.depth = depth;
			this.upper = kind == Kind.WORD ? text.substring(start, end).toUpperCase(Locale.ROOT) : null;
		}

		boolean isWord(String word) {
			return kind == Kind.WORD && upper.equals(word);
		}
	}

	/** T-SQL tokens: words (with @, # and dots), strings, [quoted] names, parentheses; comments skipped */
	private static List<Token> tokenize(String s) {
		List<Token> tokens = new ArrayList<>();
		int depth = 0;
		int i = 0;
		int n = s.length();
		while (i < n) {
			char c = s.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (c == '-' && i + 1 < n && s.charAt(i + 1) == '-') {
				while (i < n && s.charAt(i) != '\n') {
					i++;
				}
			} else if (c == '/' && i + 1 < n && s.charAt(i + 1) == '*') {
				int close = s.indexOf("*/", i + 2);
				i = close < 0 ? n : close + 2;
			} else if (c == '\'') {
				i++;
				while (i < n) {
					if (s.charAt(i) == '\'') {
						if (i + 1 < n && s.charAt(i + 1) == '\'') {
							i += 2;
							continue;
						}
						i++;
						break;
					}
					i++;
				}
				tokens.add(new Token(Kind.STRING, s, start, i, depth));
			} else if (c == '[' || c == '"') {
				int close = s.indexOf(c == '[' ? ']' : '"', i + 1);
				i = close < 0 ? n : close + 1;
				tokens.add(new Token(Kind.QUOTED, s, start, i, depth));
			} else if (c == '(') {
				tokens.add(new Token(Kind.LPAREN, s, start, ++i, depth));
				depth++;
			} else if (c == ')') {
				depth--;
				tokens.add(new Token(Kind.RPAREN, s, start, ++i, depth));
			} else if (c == ';') {
				tokens.add(new Token(Kind.SEMI, s, start, ++i, depth));
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '$') {
				while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || "_@#$.".indexOf(s.charAt(i)) >= 0)) {
					i++;
				}
				tokens.add(new Token(Kind.WORD, s, start, i, depth));
			} else {
				tokens.add(new Token(Kind.OTHER, s, start, ++i, depth));
			}
		}
		return tokens;
	}
}
