/*
 * Supplies the SQL fragments, temp tables, CSV columns and tree provider behind a usage search
 * over mainframe programs and their variables, with most maps keyed by a ResultElementType name.
 * The VARIABLE where clause writes into #varUsage the programs of @PrgTypeID whose name, variable
 * and statement description pass the filter markers. The select-program-IDs map pairs the distinct
 * programs of #varUsage with PROGRAM queries that write program ids into #tempids. Both detail
 * selects keep only ids present in #tempids, so #tempids must be filled before they run. The
 * parameter, where, details and order-by maps are built on first call and then reused; the other
 * maps are rebuilt on every call.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.cobol.State;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base Usage descriptor for the mainframe programs and variables.
 */
public abstract class ProgramVarDescriptor extends BasicProgramDescriptor {
	/** Copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Labs\n5737-B16\n\u00a9 Copyright Northwind Labs 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Labs.\n\n"; //$NON-NLS-1$

	/** a map with the stored procedure params for each result element type. */
	private Map<String, String> spParam;
	/** a map with the stored procedure select programIDs for each result element type. */
	private Map<String, String> spSelectProgramIds;
	/**  a map with the stored procedure where clause for each result element type. */
	private Map<String, String> spWhereClause;
	/** a map with the stored procedure details clause for each result element type. */
	protected Map<String, String> spDetails;
	/** a map with the stored procedure order by clause for each result element type. */
	private Map<String, String> spOrderBy;
	
	/**
	 * Constructor - initialize the state and the action
	 * 
	 * @param analysis the analysis object
	 */
	public ProgramVarDescriptor(final AbstractAnalysis analysis) {
		super(analysis);

		// Action and state are assigned only after super returns, so anything the base constructor
		// runs cannot yet see these two instances.
		this.action = new UsageAction(this);
		this.state = new State();
	}

	/**
	 * Results are shown through a tree provider bound to this descriptor.
	 */
	@Override
	protected void initTreeProvider() {
		this.resultsTreeProvider = new ProgramVarTreeProvider(this);
	}

	/**
	 * Registers a single CSV export under VARIABLE with an empty suffix; its element-type list
	 * holds PROGRAM, VARIABLE and STMT_TYPE in the order of the add calls, so that order is part
	 * of the setting.
	 */
	@Override
	protected void initializeCSVSuffixes() {
		csvFileSuffixMap = new HashMap<ResultElementType, Pair<String, List<ResultElementType>>>();
		final List<ResultElementType> list = new ArrayList<ResultElementType>();

		list.add(ResultElementType.PROGRAM);
		list.add(ResultElementType.VARIABLE);
		list.add(ResultElementType.STMT_TYPE);
		csvFileSuffixMap.put(ResultElementType.VARIABLE, new Pair<String, List<ResultElementType>>("", list)); //$NON-NLS-1$
	}

	/**
	 * Every call returns the shared COBOL variable header constant held by DatabaseMetadata
	 * itself.
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		final RowHeaderInfo res = DatabaseMetadata.COBOL_VARIABLE_HEADER_INFO;

		return res;
	}
	
	/**  {@inheritDoc}	 */
	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Built once on first call; each value is the parameter declaration list for its element
		// type, for example PROGRAM declares the program type id, the limit and the program name
		// pattern.
		if (this.spParam == null) {
			this.spParam = new HashMap<String, String>();
			this.spParam.put(ResultElementType.VARIABLE.name(), " @_VarName VARCHAR(64)"); //$NON-NLS-1$
			this.spParam.put(ResultElementType.PROGRAM.name(), "@_PrgTypeID INT, @_PrgLimit INT, @_Program VARCHAR(255)"); //$NON-NLS-1$
			this.spParam.put(ResultElementType.STMT_TYPE.name(), "@_StatementType VARCHAR(64) "); //$NON-NLS-1$
		}
		return this.spParam;
	}
	
	/**  {@inheritDoc}	 */
	@Override
	public Map<String, String> getStoredProcedureSelectProgramIDs() {
		// Unlike the lazily built maps, this one is recreated and the field replaced on every
		// call, so a map returned earlier is left unchanged.
		this.spSelectProgramIds = new HashMap<String, String>();

		// Shared tail for both PROGRAM queries: joins the ENTRY1, ENTRY2 and ENTRY3 aliases on
		// program id and orders by program name; it starts with the same token that ends the
		// VARIABLE where clause.
		String from_where = "@@@@@EZLEGACY@@@@\n  WHERE ENTRY1.ProgramId = ENTRY2.ProgramId AND ENTRY2.ProgramId = ENTRY3.ProgramID\n  ORDER BY ENTRY1.ProgramName"; //$NON-NLS-1$

		// Limited form: row_number ranks the ids by program name and only rows with row_num <=
		// @PrgLimit are kept, so with @PrgLimit 10 and 25 matching programs only the first 10
		// names in sort order reach #tempids.
		this.spSelectProgramIds.put(ResultElementType.PROGRAM.name(), "SELECT_OR_INSERT_INTO" //$NON-NLS-1$
				+ "#tempids" //$NON-NLS-1$
				+ "SELECT_MARKER" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "FROM (" //$NON-NLS-1$
				+ "\n" + "SELECT ENTRY1.ProgramID" + ", row_number() over(ORDER BY " + "ENTRY1.ProgramName" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				+ ") as " + "row_num" + " \nfrom " + from_where + "\n ) q where " + "row_num" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				+ " <= " + "@PrgLimit"); //$NON-NLS-1$ //$NON-NLS-2$

		// Unlimited form, stored under the composite key query_unlimited followed by PROGRAM, so
		// it has to be looked up by that exact string; it keeps every id the shared tail returns.
		this.spSelectProgramIds.put("query_unlimited" //$NON-NLS-1$
				+ ResultElementType.PROGRAM.name(), "SELECT_OR_INSERT_INTO" //$NON-NLS-1$
				+ "#tempids" //$NON-NLS-1$
				+ "SELECT_MARKER" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "FROM (" //$NON-NLS-1$
				+ "\n select " + "ENTRY1.ProgramId" + " \nfrom " + from_where //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ "\n ) q"); //$NON-NLS-1$

		// For VARIABLE the entry is a derived table of the distinct programs already in #varUsage,
		// aliased ENTRY.
		this.spSelectProgramIds
				.put(ResultElementType.VARIABLE.name(), "\n (select distinct ProgramID, ProgramName from #varUsage) as ENTRY"); //$NON-NLS-1$
		return this.spSelectProgramIds;
	}
	
	/**  {@inheritDoc}	 */
	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		// Built once. Each program carries its AliasType 0 name and is joined to its variables,
		// then left-joined to statement descriptions found either directly through
		// StatementReference rows of ResourceType 4 or through ProcedureCallParameters reached
		// from ResourceType 208 rows. Programs with OccurID 0 are excluded. Because of the left
		// join, a variable with no statement reference has a null description and matches only
		// when @StatementType is the bare % pattern.
		if (this.spWhereClause == null) {
			this.spWhereClause = new HashMap<String, String>();
			this.spWhereClause.put(ResultElementType.VARIABLE.name(), "SELECT_OR_INSERT_INTO" //$NON-NLS-1$
					+ " #varUsage" //$NON-NLS-1$
					+ "SELECT_MARKER" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "  FROM ( SELECT ProgramID, ProgramName, ProgramTypeID, p.OccurId AS OccurId\n" //$NON-NLS-1$
					+ "         FROM (SELECT AliasName as ProgramName, p1.ProgramID, ProgramTypeID, OccurId FROM Programs p1 " //$NON-NLS-1$
					+ "\n" + " \t\t\t\t\tINNER JOIN ProgramAliases p2 ON p1.ProgramId = P2.ProgramId and p2.AliasType = 0 ) p inner join Variables ON Variables.ProgIDReference = p.ProgramID \n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "LEFT OUTER JOIN (select Description, ResourceID from (Select StatementType, resourceID, occurid FROM StatementReference sr WHERE  sr.ResourceType = 4\r\n\n\t\t\t\t\t\t\t\t\tUNION Select StatementType, pcp.ResourceId, OccurID FROM StatementReference sr1 INNER JOIN ProcedureCallParameters pcp ON pcp.IDKey = sr1.ResourceID AND pcp.ResourceType = 4 \n" //$NON-NLS-1$
					+ "\t\t\t\t\tWHERE sr1.ResourceType = 208) t1 LEFT OUTER JOIN Statements ON Statements.StatementType = t1.StatementType " //$NON-NLS-1$
					+ ") t ON t.ResourceID = Variables.VarID\n" + "             WHERE (p.ProgramTypeID = @PrgTypeID)\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "                 AND (p.OccurID <> 0)\n" //$NON-NLS-1$
					+ "                 AND (UPPER(p.ProgramName) " + PROGRAM_LIKE_OR_IN_MARKER + ") " + "\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ "                 AND (UPPER(VarName) " + VARIABLE_LIKE_OR_IN_MARKER + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "                     OR (Variables.VarID IS NULL AND @VarName = ''%''))" //$NON-NLS-1$
					+ "\n                 AND (UPPER(t.Description) " + STATEMENT_LIKE_OR_IN_MARKER + "\n" //$NON-NLS-1$ //$NON-NLS-2$
					+ "                     OR (t.Description IS NULL AND @StatementType = ''%''))" //$NON-NLS-1$
					+ ") as v1" //$NON-NLS-1$
					+ "@@@@@EZLEGACY@@@@"); //$NON-NLS-1$
		}
		return this.spWhereClause;
	}
	
	/**  {@inheritDoc}	 */
	@Override
	public Map<String, String> getStoredProcedureDetailsSelect() {
		// Built once. The PROGRAM entry reads name, type, occurrence and path for each id in
		// #tempids, and left-joins a nested block whose body is the marker token, matched on
		// ProgramId.
		if (this.spDetails == null) {
			this.spDetails = new HashMap<String, String>();
			this.spDetails
					.put(ResultElementType.PROGRAM.name(),
							"\n SELECT @@@@@EZLEGACY@@@@\n" //$NON-NLS-1$
									+ " FROM (SELECT OccurId, p1.ProgramId, AliasName as ProgramName, ProgramTypeId, Ancestor \n" + //$NON-NLS-1$
									"\t\t\t\tFROM Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramID and AliasType = 0\n" + //$NON-NLS-1$ 
									"\t\t\t\tWHERE p1.ProgramID in (select * from #tempids)) p\n" + //$NON-NLS-1$ 
									"     INNER JOIN Occurrences AS Occurrences_Prg ON Occurrences_Prg.OccurID = p.OccurID\n" + //$NON-NLS-1$
									"     INNER JOIN Paths AS Paths_Prg ON Paths_Prg.PathID = Occurrences_Prg.PathID\n" + //$NON-NLS-1$
									"     LEFT JOIN (\n" + //$NON-NLS-1$ 
									"         SELECT * FROM ( @@@@@EZLEGACY@@@@\n" + //$NON-NLS-1$
									"             ) AS det\n" + //$NON-NLS-1$ 
									"         ) as m ON m.ProgramId = p.programid ");  //$NON-NLS-1$ 
			// The VARIABLE entry is a FROM and WHERE body without its select list. Each variable
			// comes with its occurrence path, owning program, father, ancestor, type and section
			// descriptions, plus statement references found by the same two routes as the where
			// clause. The inner joins on father and ancestor drop any variable whose Father or
			// Ancestor id has no Variables row, and the last condition keeps only programs listed
			// in #tempids.
			this.spDetails
					.put(ResultElementType.VARIABLE.name(),
							"\n FROM Variables\n" //$NON-NLS-1$
									+ " INNER JOIN Occurrences AS Occurrences_Var ON Variables.OccurID = Occurrences_Var.OccurID\n"  //$NON-NLS-1$
									+ " INNER JOIN Paths AS Paths_Var ON Occurrences_Var.PathID = Paths_Var.PathID\n" //$NON-NLS-1$
									+ " INNER JOIN Programs p ON Variables.ProgIDReference = p.ProgramID \n" //$NON-NLS-1$ 
									+ " INNER JOIN Variables AS father ON father.VarID = Variables.Father\n"  //$NON-NLS-1$
									+ " INNER JOIN Variables AS ancestor ON ancestor.VarID = Variables.Ancestor\n" //$NON-NLS-1$
									+ " LEFT JOIN VarTypes ON Variables.Type = VarTypes.VarType\n" //$NON-NLS-1$
									+ " LEFT JOIN SectionTypes ON Variables.SectionType = SectionTypes.SecID\n" //$NON-NLS-1$ 
									+ " LEFT OUTER JOIN (" //$NON-NLS-1$
									+ "   SELECT    src1.ResourceID, src1.StartRow, src1.StartCol, src1.bRead, \n Statements.Description, Paths_Stmt.PathStr, Statements.StatementType" //$NON-NLS-1$
									+ "\n" //$NON-NLS-1$
									+ "                  FROM    (\n" //$NON-NLS-1$
									+ "\t\t\t\t\t\tSELECT sr.ResourceID, sr.StartRow, sr.StartCol, sr.bRead,  sr.OccurID\n\t\t\t\t\t\tFROM StatementReference sr\n\t\t\t\t\t\tWHERE  sr.ResourceType = 4\n\t\t\t\t\t\tUNION\n" //$NON-NLS-1$
									+ "\t\t\t\t\t\tSELECT pcp.ResourceId, sr1.StartRow, sr1.StartCol, sr1.bRead, sr1.OccurID\n\t\t\t\t\t\tFROM  StatementReference sr1\n\t\t\t\t\t\t\t INNER JOIN ProcedureCallParameters pcp ON pcp.IDKey = sr1.ResourceID AND pcp.ResourceType = 4\n\t\t\t\t\t\tWHERE sr1.ResourceType = 208\n\t\t\t\t\t  )src1\n\t\t\t\t\t\t  INNER JOIN OccurrencesStmt ON src1.OccurID = OccurrencesStmt.OccurID\n\t\t\t\t\t\t  INNER JOIN Statements ON OccurrencesStmt.StatementType = Statements.StatementType\n\t\t\t\t\t\t  INNER JOIN Paths AS Paths_Stmt ON OccurrencesStmt.PathID = Paths_Stmt.PathID\n" //$NON-NLS-1$
									+ "             ) src2 ON src2.ResourceID = Variables.VarID\n" //$NON-NLS-1$
									+ "     where (@VarName = ''%''  OR UPPER(Variables.VarName) "  //$NON-NLS-1$  
									+ VARIABLE_LIKE_OR_IN_MARKER + ")" //$NON-NLS-1$ 
									+ "\n     AND (@StatementType = ''%''  OR UPPER(src2.Description) "   //$NON-NLS-1$  
									+ STATEMENT_LIKE_OR_IN_MARKER + ")"  //$NON-NLS-1$
									+ "\n\t\tAND p.ProgramId in (select * from #tempids)"); //$NON-NLS-1$
		}
		return this.spDetails;
	}

	/**  {@inheritDoc}	 */
	@Override
	public Map<String, String> getStoredProcedureOrderBy() {
		// Built once: variable rows sort by the variable id column and program rows by the program
		// name column.
		if (this.spOrderBy == null) {
			this.spOrderBy = new HashMap<String, String>();
			this.spOrderBy.put(ResultElementType.VARIABLE.name(), DatabaseMetadata.VAR_ID.getName());
			this.spOrderBy.put(ResultElementType.PROGRAM.name(), DatabaseMetadata.PRG_NAME.getName());
		}
		return this.spOrderBy;
	}

	/**
	 * Maps each element type to the column that names it in results; STMT_SOURCE_INFO reuses the
	 * program name column, and PROJECT_INFO maps to its own enum name rather than a
	 * DatabaseMetadata column.
	 */
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());

		elemTypeToElemNameColumns.put(ResultElementType.VARIABLE, DatabaseMetadata.VAR_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_DESC.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	/**
	 * Builds a new map on each call inside the instance initializer of an anonymous HashMap
	 * subclass. Each list is put into the map before it is filled, which works because the map
	 * keeps the list reference, so the later adds show up in the stored entry.
	 */
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		final Map<String, List<ColumnInfo>> csvHeader = new HashMap<String, List<ColumnInfo>>() {
			{
				List<ColumnInfo> list;

				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.PROJECT_INFO.name(), list);
				{
					list.add(DatabaseMetadata.PROJECT_NAME);
				}
				
				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.STMT_TYPE.name(), list);
				{
					list.add(DatabaseMetadata.STMT_DESC);
					list.add(DatabaseMetadata.STMT_bREAD);
					list.add(DatabaseMetadata.STMT_PATH_STR);
					list.add(DatabaseMetadata.STMT_START_ROW);
					list.add(DatabaseMetadata.STMT_START_COL);
					list.add(DatabaseMetadata.STMT_END_ROW);
					list.add(DatabaseMetadata.STMT_END_COL);
				}

				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.PROGRAM.name(), list);
				{
					list.add(DatabaseMetadata.PRG_ID);
					list.add(DatabaseMetadata.PRG_NAME);
					list.add(DatabaseMetadata.PRG_TYPE_ID);
					list.add(DatabaseMetadata.PRG_PATH);
				}

				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.VARIABLE.name(), list);
				{
					list.add(DatabaseMetadata.VAR_ID);
					list.add(DatabaseMetadata.VAR_NAME);

					// The section type column is included only when hasSectionType holds, which
					// for the base check means program type id 1; the column order of the export
					// shifts by one otherwise.
					if (hasSectionType()) {
						list.add(DatabaseMetadata.VAR_SECTION_TYPE);
					}

					list.add(DatabaseMetadata.VAR_TYPE_ID);
					list.add(DatabaseMetadata.VAR_TYPE_DESCRIPTION);
					list.add(DatabaseMetadata.VAR_IsField);
					list.add(DatabaseMetadata.VAR_IsFiller);
					list.add(DatabaseMetadata.VAR_PATH_STR);
					list.add(DatabaseMetadata.VAR_START_ROW);
					list.add(DatabaseMetadata.VAR_START_COL);
					list.add(DatabaseMetadata.VAR_END_ROW);
					list.add(DatabaseMetadata.VAR_END_COL);
				}

				list = new ArrayList<ColumnInfo>();
			}
		};
		return csvHeader;
	}

	/**
	 * Returns whether the programs of this type have a section type (only program type 1)
	 */
	protected boolean hasSectionType() {
		// Base rule: only program type id 1 has a section type, and both the variable CSV columns
		// and the filter's extra columns depend on this answer.
		if (1 == getProgramTypeId()) {
			return true;
		}
		return false;
	}

	@Override
	public ResultElementType getSpecificElementType() {
		return null;
	}

	/** returns the program type id. */
	protected abstract int getProgramTypeId();

	/**
	 * Opens the result tree two levels deep, or one level deeper when hasManyProjects is true.
	 */
	@Override
	public int getDefaultExpandLevel() {
		int level = 2;
		if (hasManyProjects()) {
			level = 3;
		}

		return level;
	}

	/**
	 * Declares the two temp tables the SQL above writes. #varUsage holds program id, name, type id
	 * and occurrence id, in the same order as the columns the VARIABLE where clause selects, and
	 * #tempids holds only the program id. The map is rebuilt on each call.
	 */
	@Override
	public Map<String, ColumnInfo[]> getStoreProceduresTempTables() {
		Map<String, ColumnInfo[]> tempTables = new HashMap<String, ColumnInfo[]>();
		tempTables.put(
				"#varUsage", new ColumnInfo[] {DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME, DatabaseMetadata.PRG_TYPE_ID, DatabaseMetadata.PRG_OCCUR_ID});
		tempTables.put("#tempids", new ColumnInfo[] {DatabaseMetadata.PRG_ID});
		return tempTables;
	}


}
