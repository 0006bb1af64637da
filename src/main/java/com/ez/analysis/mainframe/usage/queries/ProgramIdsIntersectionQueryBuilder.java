/*
 * Generates the body text of a stored procedure that lists the programs matching every filter
 * entry in use, in either SQL Server or DB2 form. makeSPContent reads SQL fragments from the
 * descriptor, keyed by each entry's "filterEntryName", and joins them in a fixed order. That order
 * is the parameter list and procedure header, then temporary tables and per-entry statements, then
 * an intersection of program ids, then a final select that nests per-entry detail branches inside
 * the program query, then ORDER BY. The fragments carry text markers that the helpers replace with
 * SQL for the chosen engine. DB2 output gets a last pass that rewrites parameter and temp-table
 * prefixes.
 */
package com.ez.analysis.mainframe.usage.queries;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.ColumnType;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.programs.BasicProgramDescriptor;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the stored procedure content that intersects the program ids found
 * for the used filter entries.
 * 
 */
public class ProgramIdsIntersectionQueryBuilder extends AbstractQueryBuilder {

  public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2018.\n" +
          "US Government Users Restricted Rights - Use, duplication or disclosure\n"
          + "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private static final Logger L = LoggerFactory.getLogger(ProgramIdsIntersectionQueryBuilder.class);

  private static final String COMMA_STRING = ", ";

  private static final String SEMICOLON_STRING = ";";

  /**
   * Prefix joined to an entry name to look up the program-id select used when limits are disabled,
   * for example "query_unlimitedPROGRAM".
   */
  public static final String UNLIMITED = "query_unlimited";

  private static ProgramIdsIntersectionQueryBuilder qb;

  /**
   * Creates the instance on the first call and returns that same instance on every later call.
   */
  public static ProgramIdsIntersectionQueryBuilder getInstance() {
    if (qb == null) {
      qb = new ProgramIdsIntersectionQueryBuilder();
    }
    return qb;
  }

  /**
   * Every loop walks the entries in list order and acts only on entries in use. The PROGRAM entry
   * supplies the base program-id select and the program detail clause that the other entries
   * extend, so it is expected to come before them in the list.
   */
  @Override
  protected String makeSPContent(UsageDescriptorAdapter descriptor, List<FilterEntry> entries, ServerType dbEngine) {
    StringBuilder sqlStrBuilder = new StringBuilder();
    Map<String, String> spParam = descriptor.getStoredProcedureParam();// retrieves the stored procedure parameters
    Map<String, String> spWhereClause = descriptor.getStoredProcedureWhereClause();// retrieves the where clause
    Map<String, String> spSelectFinal = descriptor.getStoredProcedureDetailsSelect(); // used for sp select statetement
    Map<String, String> spOrderBy = descriptor.getStoredProcedureOrderBy(); // order by clause
    Map<String, String> spSelectPrgIds = ((BasicProgramDescriptor) descriptor).getStoredProcedureSelectProgramIDs();

    Map<String, ColumnInfo[]> tempTables = ((BasicProgramDescriptor) descriptor).getStoreProceduresTempTables();
    Map<String, String> additionalTempTables =
            ((BasicProgramDescriptor) descriptor).getStoreProceduresAditionalTempTable();

    boolean appendComma = false;

    StringBuilder paramString = new StringBuilder();
    StringBuilder paramDeclString = new StringBuilder();
    // this built the parameters
    for (FilterEntry e : entries) {
      String name = e.get("filterEntryName");
      if (e.isEntryInUse()) {
        if (appendComma) {
          paramString.append(COMMA_STRING);
        }
        String paramName = spParam.get(name);
        // Parameters are joined with ", ". SQL Server also gets declare lines for them, while DB2
        // turns the "@_" prefix into an IN parameter, so "@_Program VARCHAR(255)" becomes "IN
        // p_Program VARCHAR(255)".
        if (dbEngine.equals(ServerType.SqlServer)) {
          paramDeclaration(paramDeclString, paramName.trim());
        }
        if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
          paramName = paramName.replace("@_", "IN p_");
        }
        paramString.append(paramName);
        appendComma = true;
      }
    }
    // building the procedure header
    addingSP_BEGIN_stmt(dbEngine, sqlStrBuilder, paramString, paramDeclString);

    // Temporary table setup is written right after the header and before the per-entry statements
    // taken from the where-clause map.
    temporaryTablesDeclaration(dbEngine, sqlStrBuilder, tempTables, additionalTempTables);

    // building the InsertTemp... statements
    for (FilterEntry e : entries) {
      String name = e.get("filterEntryName");
      String whereClause = spWhereClause.get(name);

      // Entries without a where-clause fragment add nothing here. Markers are replaced with no
      // column list, so on DB2 these statements select "*".
      if (e.isEntryInUse() && whereClause != null) {
        whereClause = replaceMarkersOnInsertIntoTablesStmts(dbEngine, whereClause, null);

        sqlStrBuilder.append(new StringBuilder("\n").append(whereClause).toString());
      }
    }
    appendComma = false;
    String select = null;
    // building SELECT and INTERSECT
    int i = 0;
    // The PROGRAM entry picks the base select, limited or UNLIMITED. Each other entry with a
    // fragment gets a running number i, and its first "ENTRY" becomes "ENTRY1", "ENTRY2" and so
    // on. Its fragment is inserted just before the placeholder marker, so the marker stays last
    // for the next entry, and every entry after the first is prefixed with ", ".
    for (FilterEntry e : entries) {
      if (e.isEntryInUse()) {
        String name = e.get("filterEntryName");
        String partialSelect = spSelectPrgIds.get(name);
        if (partialSelect != null) {

          if (ResultElementType.PROGRAM.name().equals(name)) {
            if (descriptor.isEnableLimits()) {
              select = spSelectPrgIds.get(name);
            } else {
              select = spSelectPrgIds.get(UNLIMITED.concat(name));
            }
          } else {
            i++;
            partialSelect = partialSelect.replaceFirst("ENTRY", new StringBuilder("ENTRY").append(i).toString());
            if (appendComma) {
              partialSelect = new StringBuilder(COMMA_STRING).append(partialSelect).toString();
            }
            select = select.replace("@@@@@EZLEGACY@@@@",
                    new StringBuilder(partialSelect).append("\n").append("@@@@@EZLEGACY@@@@").toString());
            appendComma = true;
          }
        }
      }
    }
    if (select != null) {
      // With one numbered entry, every copy of the text from the marker up to the last line break
      // is dropped. With more entries, the text from "AND ENTRYn" up to the last line break is
      // dropped when it occurs after position 0, where n is the last number; for example, when i
      // is 3 that text starts at "AND ENTRY3".
      if (i == 1) {
        select = select.replace(
                select.substring(select.indexOf("@@@@@EZLEGACY@@@@"), select.lastIndexOf("\n")),
                "");
      } else if (select.indexOf(new StringBuilder("AND ENTRY").append(i).toString()) > 0) {
        select = select.replace(
                select.substring(select.indexOf(new StringBuilder("AND ENTRY").append(i).toString()),
                        select.lastIndexOf("\n")),
                "");
      }
      // DB2 turns the intersection into INSERT INTO followed by SELECT ProgramID and a COMMIT,
      // while other engines use SELECT ProgramID INTO. The leftover marker is then cleared in both
      // cases.
      if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
        select = select.replace("SELECT_OR_INSERT_INTO", "\n INSERT INTO ");
        select = select.replace("SELECT_MARKER", "\n SELECT ProgramID ");
        select = new StringBuilder(select).append("; \n COMMIT; \n").toString();
      } else {
        select = select.replace("SELECT_OR_INSERT_INTO", "\n SELECT ProgramID INTO  ");
        select = select.replace("SELECT_MARKER", "");
      }
      select = select.replace("@@@@@EZLEGACY@@@@", "");
    }
    // When no entry other than PROGRAM added a fragment, i is 0, so the intersection is left out
    // and only an error is logged.
    if (i == 0) {
      L.error("no information required(only program information)");
    } else {
      sqlStrBuilder.append(select);
    }
    sqlStrBuilder.append("\n");
    // On DB2 the final query sits in a nested block as a cursor returned to the caller. The cursor
    // is opened and both blocks are closed after ORDER BY.
    if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
      sqlStrBuilder.append("BEGIN \n\n DECLARE crs CURSOR WITH RETURN FOR");
    }

    // building FROM and WHERE
    boolean appendUNION = false;
    StringBuilder tempStrBuilder = new StringBuilder();
    String programClause = null;
    FilterEntry programEntry = null;
    // The PROGRAM entry's detail clause gets every header column in place of its marker. Each
    // other entry becomes a "SELECT p.ProgramId, ..." branch, joined to the others by UNION,
    // listing only the columns that programEntry leaves empty. Entries that come before PROGRAM
    // see a null programEntry and so list every column.
    for (FilterEntry e : entries) {
      String name = e.get("filterEntryName");
      String clause = spSelectFinal.get(name);

      if (clause != null && e.isEntryInUse()) {
        if (name.equals(ResultElementType.PROGRAM.name())) {
          programClause = clause.replaceFirst("@@@@@EZLEGACY@@@@",
                  addAllColumnNames(e, descriptor).replaceAll("\n", "\n     ")).replaceAll("\n ", "\n");
          programEntry = e;
        } else {
          if (appendUNION && e.isEntryInUse()) {
            tempStrBuilder.append("\n UNION ");
          }
          tempStrBuilder.append("\n SELECT \n     p.ProgramId, \n     ");
          tempStrBuilder.append(
                  addColumnNames(e, programEntry, descriptor, dbEngine).replaceAll("\n", "\n     "));
          tempStrBuilder.append(clause);
          appendUNION = true;
        }
      }
    }

    // The UNION text is indented and put where the program clause's remaining marker sits. Without
    // an in-use PROGRAM entry that has a detail clause, no FROM/WHERE part is written.
    if (programClause != null) {
      programClause = programClause.replace("@@@@@EZLEGACY@@@@",
              tempStrBuilder.toString().replaceAll("\n ", "\n            "));

      sqlStrBuilder.append(programClause);
    }
    appendComma = false;
    // building ORDER BY clause
    sqlStrBuilder.append("\nORDER BY ");
    for (FilterEntry e : entries) {
      String name = e.get("filterEntryName");
      if (e.isEntryInUse() && (!ResultElementType.ASSEMBLER_ENTRY.name().equals(name))) {
        if (spOrderBy.get(name) != null) {
          if (appendComma) {
            sqlStrBuilder.append(COMMA_STRING);
          }
          sqlStrBuilder.append(spOrderBy.get(name));
          appendComma = true;
        }
      }
    }
    if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
      sqlStrBuilder.append(SEMICOLON_STRING);
      sqlStrBuilder.append("\nOPEN crs;");
      sqlStrBuilder.append("\nEND;");
      sqlStrBuilder.append("\nEND;");
    }

    sqlStrBuilder.append("\nEND");

    L.trace(new StringBuilder("stored procedure: ").append(sqlStrBuilder).toString());
    String queryTemplate = sqlStrBuilder.toString();
    // replaceLikeOrIn is inherited and runs over the whole text. After that, DB2 output has
    // doubled quotes collapsed to one, every "@" turned into "p_" and every "#" into "SESSION.",
    // so "@PrgTypeID" becomes "p_PrgTypeID" and "#Temp" becomes "SESSION.Temp".
    queryTemplate = replaceLikeOrIn(entries, queryTemplate);

    if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
      queryTemplate = queryTemplate.replaceAll("\'\'", "'");
      queryTemplate = queryTemplate.replaceAll("@", "p_");
      queryTemplate = queryTemplate.replaceAll("#", "SESSION.");
    }
    return queryTemplate;
  }

  /**
   * DB2 it needs separate temp table row and statements for insert
   * 
   */
  private void temporaryTablesDeclaration(ServerType dbEngine, StringBuilder sqlStrBuilder,
          Map<String, ColumnInfo[]> tempTables, Map<String, String> additionalTempTables) {
    // Only Db2Z drops the temp tables first. Both DB2 kinds then open a block and create the
    // tables, while SQL Server gets no declarations here.
    if (tempTables != null && dbEngine.equals(ServerType.Db2Z)) {
      String droptempTablesStmt = dropDB2TemporaryTables(tempTables.keySet());
      sqlStrBuilder.append(droptempTablesStmt);
    }
    if (tempTables != null && (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2))) {
      sqlStrBuilder.append("\n BEGIN \n");
      String createTempTablesStmt = createDB2TemporaryTables(dbEngine, tempTables);
      sqlStrBuilder.append(createTempTablesStmt);
    }
    // building the insert into...(nested queries, stored procedure) if any
    if (additionalTempTables != null) {
      // Each additional statement gets the column list of the temp table stored under the same
      // key, so the DB2 inserts name those columns.
      for (String table : additionalTempTables.keySet()) {
        String additionalTempTable = additionalTempTables.get(table);
        additionalTempTable = replaceMarkersOnInsertIntoTablesStmts(dbEngine, additionalTempTable,
                tempTables.get(table));
        sqlStrBuilder.append(additionalTempTable);
      }
    }
  }

  /**
   * On DB2 a statement becomes INSERT INTO followed by SELECT with an explicit column list, so
   * columns A and B give "SELECT A,B", or "*" when cols is null or empty; the marker becomes a
   * statement end plus COMMIT. Other engines use SELECT * INTO, and the marker becomes a line
   * break.
   */
  private String replaceMarkersOnInsertIntoTablesStmts(ServerType dbEngine, String stmt, ColumnInfo[] cols) {
    if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
      String params = "";
      if (cols != null && cols.length > 0) {
        int remaining = cols.length;
        for (ColumnInfo ci : cols) {
          params += ci.getName();

          if (--remaining > 0) {
            params += ",";
          }
        }
      } else {
        params = "*";
      }
      stmt = stmt.replace("SELECT_OR_INSERT_INTO", "\n INSERT INTO ");
      stmt = stmt.replace("SELECT_MARKER", new StringBuilder("\n SELECT ").append(params).toString());
      stmt = stmt.replace("@@@@@EZLEGACY@@@@", "; \n COMMIT; \n");

    } else {

      stmt = stmt.replace("SELECT_OR_INSERT_INTO", "\n SELECT * INTO  ");
      stmt = stmt.replace("@@@@@EZLEGACY@@@@", "\n");
      stmt = stmt.replace("SELECT_MARKER", "");
    }
    return stmt;
  }

  /**
   * DB2 wraps the parameters in parentheses, adds the routine options and opens a labelled block.
   * Every other engine, not only SQL Server, gets "AS", the declare lines and "set nocount on".
   */
  private void addingSP_BEGIN_stmt(ServerType dbEngine, StringBuilder sqlStrBuilder, StringBuilder paramString,
          StringBuilder paramDeclString) {
    switch (dbEngine) {
      case Db2Z:
      case Db2:
        String SP_Query_BEGIN_DB2Z = new StringBuilder("\n (\n")
                .append(paramString)
                .append("\n )")
                .append("\n DYNAMIC RESULT SETS 1 \n")
                .append("\n CALLED ON NULL INPUT ")
                .append("\n LANGUAGE SQL \n")
                .append("\n ss: BEGIN \n")
                .toString();
        sqlStrBuilder.append(SP_Query_BEGIN_DB2Z);
        break;

      default:
        String SP_Query_BEGIN = new StringBuilder().append(paramString).append("\nAS ")
                .append(paramDeclString.toString().trim()).append("\nBEGIN ")
                .append("\nset nocount on \n").toString();
        sqlStrBuilder.append(SP_Query_BEGIN);
        break;
    }
  }

  private void paramDeclaration(StringBuilder paramDeclString, String paramName) {
    if (paramName.contains(COMMA_STRING)) {

      String[] params = paramName.split(COMMA_STRING);

      for (String param : params) {
        param = param.trim();
        String paraDeclMember = param.replace("@_", "@");
        paramDeclString.append(
                new StringBuilder("\ndeclare ").append(paraDeclMember).append(" = ")
                        .append(param.substring(0, param.indexOf(" "))).toString());
      }

    } else {
      String paraDeclMember = paramName.replace("@_", "@");
      paramDeclString.append(
              new StringBuilder("\ndeclare ").append(paraDeclMember).append(" = ")
                      .append(paramName.substring(0, paramName.indexOf(" "))).toString());
    }

  }

  /**
   * Builds the select list for the program clause from the header columns, skipping null slots. An
   * entry value that is empty or "null" in any letter case gives the bare column name, and any
   * other value gives "value AS column". Items are separated by ", " and a line break.
   */
  private String addAllColumnNames(FilterEntry e, UsageDescriptorAdapter descriptor) {

    StringBuilder colNamesStrBuilder = new StringBuilder();
    RowHeaderInfo header = descriptor.getRowHeaderInfo();
    boolean appendComma = false;
    String str = ", \n";

    for (ColumnInfo ci : header.getColumnInfo()) {

      if (ci == null) {
        continue;
      } else if (appendComma) {
        colNamesStrBuilder.append(str);
      }

      String col = e.get(ci.getName());
      if ("".equals(col)) {
        col = "null";
      }
      appendComma = true;
      if (col.equalsIgnoreCase("null")) {
        colNamesStrBuilder.append(ci.getName());
      } else {
        colNamesStrBuilder.append(col);
        colNamesStrBuilder.append(" AS ");
        colNamesStrBuilder.append(ci.getName());
      }
    }

    if (colNamesStrBuilder.lastIndexOf(str) == colNamesStrBuilder.length() - str.length()) {
      return colNamesStrBuilder.substring(0, colNamesStrBuilder.lastIndexOf(str));
    } else {
      return colNamesStrBuilder.toString();
    }
  }

  /**
   * Builds all the column names or aliases for each column from a row
   * representation model of a result
   * 
   * @param e the filter entry related to the nested query that produced the
   *          result
   * @param toExcludeEntry the entry whose non-empty columns are skipped, may be null
   * 
   * @return the string representing the column aliases, with add column names
   */

  private String addColumnNames(FilterEntry e, FilterEntry toExcludeEntry, UsageDescriptorAdapter descriptor,
          ServerType dbEngine) {
    StringBuilder colNamesStrBuilder = new StringBuilder();
    RowHeaderInfo header = descriptor.getRowHeaderInfo();
    String castNull = "CAST(NULL AS ";
    boolean appendComma = false;
    String str = ", \n";

    for (ColumnInfo ci : header.getColumnInfo()) {

      // Columns where the excluded entry has a non-empty value are skipped, so the program clause
      // does not repeat them.
      if (ci == null || (toExcludeEntry != null && !toExcludeEntry.get(ci.getName()).isEmpty())) {
        continue;
      } else if (appendComma) {
        colNamesStrBuilder.append(str);
      }

      String col = e.get(ci.getName());

      if ("".equals(col)) {
        col = "null";
      }

      // On DB2 any value containing NULL in any case is upper-cased, and each NULL in it is given
      // a type. An empty String column therefore yields "CAST(NULL AS VARCHAR(256)) AS name", and
      // other types use their ColumnType name. On other engines an empty value yields "null AS
      // name".
      if (col.toUpperCase().contains("NULL")
              && ((dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)))) {

        String typeAsStr = ci.getType().equals(ColumnType.String) ? "VARCHAR(256)" : ci.getType().toString();
        col = col.toUpperCase();
        col = col.replace("NULL", new StringBuilder(castNull).append(typeAsStr).append(")").toString());
      }

      appendComma = true;
      if (col.equalsIgnoreCase("null")) {
        if (dbEngine.equals(ServerType.Db2Z) || dbEngine.equals(ServerType.Db2)) {
          String typeAsStr = ci.getType().equals(ColumnType.String) ? "VARCHAR(256)" : ci.getType().toString();
          col = new StringBuilder(castNull).append(typeAsStr).append(") AS ").toString();
          colNamesStrBuilder.append(col);
        } else {
          colNamesStrBuilder.append("null AS ");
        }
        colNamesStrBuilder.append(ci.getName());
      } else {
        colNamesStrBuilder.append(col);
        colNamesStrBuilder.append(" AS ");
        colNamesStrBuilder.append(ci.getName());
      }
    }

    if (colNamesStrBuilder.lastIndexOf(str) == colNamesStrBuilder.length() - str.length()) {
      return colNamesStrBuilder.substring(0, colNamesStrBuilder.lastIndexOf(str));
    } else {
      return colNamesStrBuilder.toString();
    }
  }

}
