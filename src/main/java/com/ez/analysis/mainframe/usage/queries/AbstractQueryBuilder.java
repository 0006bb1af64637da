/*
 * Builds the text of a stored procedure around a query body that each subclass supplies through
 * makeSPContent, and gives subclasses shared SQL fragment helpers. makeSP reads the database
 * engine from the project info, asks the subclass for the body, and names the procedure with the
 * descriptor prefix plus the MD5 hex of that body. It then wraps the body in an engine-specific
 * CREATE PROCEDURE header. Identical bodies therefore get identical names. The static helpers fill
 * filter markers and generate temp-table create, drop and prefix rewrites for SQL Server, Db2 and
 * Db2Z.
 */
package com.ez.analysis.mainframe.usage.queries;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.ColumnType;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.ezsource.connection.ServerType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.model.ProjectInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 ** This class is responsible with dynamically creating a procedure.
 **/
public abstract class AbstractQueryBuilder {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" + "5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2020.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final Logger LOG = LoggerFactory.getLogger(AbstractQueryBuilder.class);

	/**
	 * Placeholder in the two templates below that makeSP replaces with the procedure name; it
	 * contains no regex metacharacters, so replaceAll matches it literally.
	 */
	public static final String MARKER = "@@@@@EZLEGACY@@@@";
	private static final char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
			'f' };
	/**
	 * For SQL Server the CREATE runs inside EXEC('...') and only if no object of that name exists
	 * yet, so the body ends up inside a quoted string literal and makeSP must close it with "') ".
	 */
	private static final String CREATE_PROCEDURE_TEMPLATE = ("IF ( OBJECT_ID('@@@@@EZLEGACY@@@@') IS NULL) \n" + "EXEC( "
			+ "'CREATE PROCEDURE [@@@@@EZLEGACY@@@@] ");
	private static final String CREATE_PROCEDURE_TEMPLATE_DB2Z = ("CREATE PROCEDURE @@@@@EZLEGACY@@@@ ");

	/**
	 * Returns two alternatives: index 0 is a plain LIKE and index 1 is an IN subquery over the
	 * engine-specific name of the string parameter temp table.
	 */
	public static String[] getLIKE_OR_IN(ServerType dbEngine) {
		String strParamTable = Utils.getTempTableName(dbEngine, "string_param_temp_x");
		return new String[] { "LIKE ", "IN (Select * from " + strParamTable + ")" };
	}

	public static final String TEMPORARY_TABLE_NAME = "#temporary";
	public static final String LIKE_OR_IN_MARKER = "LIKE_OR_IN";
	public static final String LIKE_OR_IN_MARKER_SECOND = "LIKE_OR_IN_SECOND";
	public static final String INSERT_MARKER = "SELECT_OR_INSERT_INTO";
	public static final String SELECT_MARKER = "SELECT_MARKER";
	public static final String TEMP_SQL_SERVER_PREFIX = "#";
	public static final String TEMP_DB2Z_PREFIX = "SESSION.";

	protected AbstractQueryBuilder() {
	}

	/**
	 ** Creates a stored procedure statement.
	 * 
	 * @param descriptor
	 * @param pInfo
	 * @param entries
	 * @return @see {@link Pair} with key = procedure name and value = procedure content.
	 **/
	public Pair<String, String> makeSP(UsageDescriptorAdapter descriptor, ProjectInfo pInfo,
			List<FilterEntry> entries) {
		ServerType dbEngine = ServerType.findByValue((Integer) pInfo.getInfo().get("dbEngine"));
		// The body is built first because its hash decides the procedure name.
		String spContent = makeSPContent(descriptor, entries, dbEngine);
		// MD5 gives 16 bytes, so the name is the prefix followed by 32 lowercase hex characters.
		String spName = descriptor.getProcedurePrefix() + generateHashCode(spContent);
		String spText = null;
		String sqlPrefix = null;
		switch (dbEngine) {
		case SqlServer:
			sqlPrefix = CREATE_PROCEDURE_TEMPLATE.replaceAll(MARKER, spName);
			break;
		case Db2:
		case Db2Z:
			sqlPrefix = CREATE_PROCEDURE_TEMPLATE_DB2Z.replaceAll(MARKER, spName);
			break;
		default:
			LOG.info("nothing at CreateProcedure for dbEngine={}", dbEngine);
			break;
		}

		StringBuilder sqlStrBuilder = new StringBuilder(sqlPrefix);
		sqlStrBuilder.replace(0, sqlStrBuilder.length(), sqlPrefix);
		sqlStrBuilder.append(spContent);
		// Closes the EXEC(' string literal opened by the SQL Server template; Db2 and Db2Z need no
		// closing.
		if (dbEngine.equals(ServerType.SqlServer)) {
			sqlStrBuilder.append("') ");
		}
		spText = sqlStrBuilder.toString();

		return new Pair<String, String>(spName, spText);
	}

	/**
	 * Each quote is doubled, and in a quoted SQL literal such as the SQL Server EXEC text two
	 * quotes stand for one, so the clause reads ESCAPE '<char>' once executed.
	 */
	public static String getEscapeDBClause(char escapeDBChar) {
		return (" ESCAPE ''" + Utils.escapeAdapt(escapeDBChar) + "''");
	}

	/**
	 ** Will replace {LIKE_OR_IN_MARKER} and {LIKE_OR_IN_MARKER_SECOND} from the given queryTemplate
	 * with the entry LIKE_OR_IN / LIKE_OR_IN_SECOND value, if the filter entry is in use.
	 * 
	 * @param entries
	 * @param queryTemplate
	 * @return
	 **/
	protected String replaceLikeOrIn(List<FilterEntry> entries, String queryTemplate) {
		String escapeClause = getEscapeDBClause(DEFAULT_ESCAPE_DB_CHAR);
		// Entries not in use are skipped, so their markers stay in the template unchanged.
		for (FilterEntry e : entries) {
			String name = e.get("filterEntryName");
			if (e.isEntryInUse()) {
				String toReplace = FilterData.getResElemTypeMarker(name);
				String like_or_in = (e.get("LIKE_OR_IN") != null) ? e.get("LIKE_OR_IN") : "";
				// A value that starts with LIKE, checked case-insensitively, also gets the escape
				// clause; any other value, such as the IN form or an empty string when the key is
				// absent, is inserted as it is.
				queryTemplate = queryTemplate.replaceAll(toReplace,
						like_or_in.toUpperCase().startsWith("LIKE") ? (like_or_in + escapeClause) : like_or_in);

				// The same entry can carry a second marker that is filled from LIKE_OR_IN_SECOND
				// by the same rule.
				toReplace = FilterData.getResElemTypeMarker(name, "LIKE_OR_IN_SECOND");
				like_or_in = (e.get("LIKE_OR_IN_SECOND") != null) ? e.get("LIKE_OR_IN_SECOND") : "";
				queryTemplate = queryTemplate.replaceAll(toReplace,
						like_or_in.toUpperCase().startsWith("LIKE") ? (like_or_in + escapeClause) : like_or_in);
			}
		}

		return queryTemplate;
	}

	/**
	 ** Generates a md5 digest code for a given String.
	 * 
	 * @param spContent
	 * @return
	 **/
	private String generateHashCode(String spContent) {
		StringBuffer sb = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Uses the platform default charset to turn the body into bytes, so the resulting name
			// depends on that charset for non-ASCII text.
			byte array[] = md.digest(spContent.getBytes());
			for (byte b : array) {
				sb.append(byteToHex(b));
			}
		} catch (NoSuchAlgorithmException e) {
			LOG.error("error when try to obtain MD5 instance" + e);
			// Any failure to get MD5 becomes unchecked, so makeSP has no checked exception to
			// declare.
			throw new RuntimeException("" + e);
		}
		return sb.toString();
	}

	/**
	 ** Each Query Builder, given a Query Descriptor and a Filter Entry List will generate an
	 * associated query.
	 * 
	 * @param descriptor
	 * @param entries
	 * @param dbEngine
	 * @return
	 **/
	protected abstract String makeSPContent(UsageDescriptorAdapter descriptor, List<FilterEntry> entries,
			ServerType dbEngine);

	private String byteToHex(byte b) {
		// Masking with 0x0F removes the sign extension of negative bytes; for example, -1 (0xFF)
		// gives 15 and 15, which is "ff", and 0x3A gives "3a".
		char hexArray[] = { hexDigit[(b >> 4) & 0x0F], hexDigit[b & 0x0F] };
		return (new String(hexArray));
	}

	/**
	 * Base default of null; the method is not final, so a subclass can return its own value.
	 */
	public String getFilterValueProcessor() {
		return null;
	}

	/**
	 ** Generates all the temporary tables found in <code>tempTables</code> map. For each table <code>create table</code> statement is generated.
	 * 
	 * @param dbEngine
	 * @param tempTables
	 * @return
	 **/
	protected String createDB2TemporaryTables(ServerType dbEngine, Map<String, ColumnInfo[]> tempTables) {
		String tempHeader = "";
		Set<String> tables = tempTables.keySet();
		for (String tableName : tables) {
			ColumnInfo[] args = tempTables.get(tableName);
			// Tables mapped to null are skipped and produce no DECLARE.
			if (args != null) {
				tempHeader += "\n DECLARE GLOBAL TEMPORARY TABLE " + tableName + "( ";
				// Counts down the columns so that a comma follows every column but the last; with
				// three columns, commas come after the first two.
				int i = args.length;
				for (ColumnInfo arg : args) {
					tempHeader += "\n" + arg.getName();
					// String columns get a fixed VARCHAR(256), and other types use the upper-cased
					// enum name as the SQL type.
					if (arg.getType().equals(ColumnType.String)) {
						tempHeader += " VARCHAR(256)"; // TODO handle this better
					} else {
						tempHeader += "\t" + arg.getType().toString().toUpperCase();
					}
					if (--i > 0) {
						tempHeader += ",";
					}
				}
				// Only Db2 adds WITH REPLACE, so there a redeclare replaces an existing table of
				// that name.
				if (dbEngine.equals(ServerType.Db2Z)) {
					tempHeader += "\n )  ON COMMIT PRESERVE ROWS NOT LOGGED ;\n";
				} else if (dbEngine.equals(ServerType.Db2)) {
					tempHeader += "\n )  WITH REPLACE ON COMMIT PRESERVE ROWS NOT LOGGED ;\n";
				}
			}
		}
		return tempHeader;
	}

	/**
	 ** Generates the statement for dropping the tables in tempTables set.
	 * 
	 * @param tempTables
	 * @return
	 **/
	protected String dropDB2TemporaryTables(Set<String> tempTables) {
		//@formatter:off		
		String dropStmt = "\n BEGIN\n DECLARE CONTINUE HANDLER FOR SQLSTATE '42704'\n BEGIN END;\n COMMIT;";
		int i = tempTables.size();
		for (String tmptable : tempTables) {
			dropStmt += "\n DROP TABLE " + tmptable;
			if (i > 0) {
				dropStmt += ";";
			}
			i--;
		}
		dropStmt += "\n END; \n";
		
		return dropStmt;
	}
	
	/**
	 ** Generates statements for creating a temp table.
	 * @param tempTableName
	 * @param tempTableColList
	 * @param fromTableName
	 * @param whereCond
	 * @param dbEngine
	 * @return
	 **/
	protected static String createTempTable(String tempTableName, String tempTableColList, String fromTableName, String whereCond, ServerType dbEngine) {
		String createStmt = "";
		// A null or empty condition yields no WHERE, so every row of the source table is copied.
		String whereClause = (whereCond == null || whereCond.isEmpty()) ? "" : (" WHERE " + whereCond);
		String[] cols = null;
		switch (dbEngine) {
		case SqlServer:
			//@formatter:off
			createStmt = "SELECT " + tempTableColList 
					+ " INTO "
					+ tempTableName
					+ " FROM " + fromTableName
					+ whereClause
					+ "\n";
			//@formatter:on
			break;
		case Db2:
			//@formatter:off
			createStmt = " DECLARE GLOBAL TEMPORARY TABLE " + tempTableName + " AS ( SELECT " + tempTableColList + " FROM " + fromTableName + ") "
					  +"\n DEFINITION ONLY\n INCLUDING COLUMN DEFAULTS" 
					  +"\n " 
					  + " WITH REPLACE ON COMMIT PRESERVE ROWS NOT LOGGED "
					  + ";\n\n";
			// Each column in the comma-separated list is wrapped in UPPER, so "a,b" becomes
			// "UPPER(a),UPPER(b)" and stored values are upper case.
			cols = tempTableColList.split(",");
			for (int i = 0; i < cols.length; i++) {
				cols[i] = "UPPER(" + cols[i] + ")";  // make uppercase	
			}
			createStmt += " INSERT INTO " + tempTableName + " SELECT " + String.join(",", cols) + " FROM " + fromTableName + whereClause + ";\n";
			//@formatter:on
			break;
		case Db2Z:
			//@formatter:off
		createStmt = " DECLARE GLOBAL TEMPORARY TABLE " + tempTableName + " AS ( SELECT " + tempTableColList + " FROM " + fromTableName + ") "
				  +"\n DEFINITION ONLY\n USING TYPE DEFAULTS" 
				  +"\n " 					
				  + " ON COMMIT PRESERVE ROWS NOT LOGGED "
				  + ";\n\n";
		cols = tempTableColList.split(",");
		for (int i = 0; i < cols.length; i++) {
			cols[i] = "UPPER(" + cols[i] + ")";  // make uppercase
		}
		createStmt += " INSERT INTO " + tempTableName + " SELECT " + String.join(",", cols) + " FROM " + fromTableName + whereClause+ ";\n";
		//@formatter:on
			break;
		default:
			LOG.info("nothing at creating temp table for dbEngine={}", dbEngine);
			break;
		}
		return createStmt;
	}
	
	/**
	 * Updates <code>statement</code> to use session prefix for temporary tables for DB2Z and DB2, and prefix for SQL Server.
	 * @param statement
	 * @param prefix
	 * @param dbEngine
	 * @return
	 */
	protected static String toDBPlatformTemporaryPrefix(String statement, String prefix, ServerType dbEngine) {
		if (statement == null) {
			return null;
		}
		// The prefix is used as a regex, so characters special in regex are not matched literally;
		// for example, prefix "TMP_" turns "TMP_x" into "#x" on SQL Server and "SESSION.x" on Db2
		// and Db2Z.
		String newStmt = new String(statement);
		switch (dbEngine) {
		case SqlServer:
			newStmt = newStmt.replaceAll(prefix, TEMP_SQL_SERVER_PREFIX);
			break;
		case Db2:
		case Db2Z:
			newStmt = newStmt.replaceAll(prefix, TEMP_DB2Z_PREFIX);
			break;
		default:
			LOG.info("nothing at toDBPlatformTemporaryPrefix() for dbEngine={}", dbEngine);
			break;
		}
		return newStmt;
	}

	/**
	 * Fragments for subclass bodies that return a result set through a cursor named crs, declared
	 * here and opened by SP_Open_Cursor.
	 */
	protected static final String DECLARE_CURSOR = "\n DECLARE crs CURSOR WITH RETURN FOR";
	/**
	 * Escape character that replaceLikeOrIn puts into the LIKE escape clause.
	 */
	public static final char DEFAULT_ESCAPE_DB_CHAR = '\\';
	protected static final String SP_Query_END = "\nEND";
	protected static final String SP_Open_Cursor = ";\nOPEN crs;";
}
