/*
 * Describes the assembler variable usage analysis to the inherited program-variable machinery: it
 * supplies the tree provider, filter, CSV layout, temp-table list and the SQL fragments used to
 * build a stored procedure. The fragment maps are keyed by ResultElementType names, and most are
 * built once and cached in fields. The where-clause fragments fill temporary tables such as
 * #tempcsect and #varUsage. The per-type program-id fragments read those tables back as derived
 * tables aliased ENTRY, and the program-id query writes the surviving ids into #tempids, which
 * both details queries filter on. Markers such as SELECT_MARKER, SELECT_OR_INSERT_INTO, the
 * LIKE-or-IN markers and @@@@@EZLEGACY@@@@ are left in the text; this class never fills them.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.assembler.AssemblerDescriptor;
import com.ez.analysis.mainframe.usage.programs.ProgramVarDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * The Descriptor for the Assembler Variables Usage feature.<br/>
 * Provides the results tree, the filters and the Stored Procedure query parts
 * for this feature.
 * 
 *
 */
public class AssemblerVarDescriptor extends ProgramVarDescriptor {

	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor Inc.\n5737-B16\n\u00a9 Copyright Example Vendor Inc. 2003, 2020.\n"
			+"US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+"restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n"; //$NON-NLS-1$

	/** Mainframe Assembler Variable Usage Feature ID */
	public final static String MAINFRAME_ASSEMBLER_VAR_USAGE = "com.ez.analysis.mainframe.usage.assemblervar"; //$NON-NLS-1$

	/**
	 * Name of the properties file returned by getFileName.
	 */
	private static final String ASSEMBLER_VAR_USAGE_FILTERS_FILE_NAME = "AssemblerVariableUsageFilters.properties";

	/**
	 * Caches for the SQL fragment maps, each built on first request and returned unchanged
	 * afterwards. spSelectProgramIds is the exception: it is reassigned on every call.
	 */
	private Map<String, String> spParam;
	private Map<String, String> spSelectProgramIds;
	private Map<String, String> spWhereClause;
	private Map<String, String> spDetails;
	private Map<String, String> spOrderBy;

	public AssemblerVarDescriptor(AbstractAnalysis analysis) {
		super(analysis);
	}

	@Override
	protected void initTreeProvider() {
		// The tree provider receives this descriptor so it can call back into it.
		resultsTreeProvider = new AssemblerVarTreeProvider(this);
	}

	@Override
	protected void initializeCSVSuffixes() {
		// Only the VARIABLE key gets an entry: an empty suffix paired with the element types
		// program, CSECT, ENTRY, variable and statement type, in that order.
		csvFileSuffixMap = new HashMap<>();
		ArrayList<ResultElementType> list = new ArrayList<ResultElementType>();
		list.add(ResultElementType.PROGRAM);
		list.add(ResultElementType.ASSEMBLER_CSECT);
		list.add(ResultElementType.ASSEMBLER_ENTRY);
		list.add(ResultElementType.VARIABLE);
		list.add(ResultElementType.STMT_TYPE);
		csvFileSuffixMap.put(ResultElementType.VARIABLE, new Pair<String, List<ResultElementType>>("", list));
	}

	@Override
	public String getId() {
		return MAINFRAME_ASSEMBLER_VAR_USAGE;
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty pattern map is turned into null, so the filter gets no default patterns rather
		// than an empty map. The program type id from getProgramTypeId is passed along with it.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes, true);
		AssemblerVarFilter af = new AssemblerVarFilter(defaultPatterns.isEmpty() ? null : defaultPatterns,
				getProgramTypeId());
		return af;
	}

	/**
	 * Gets related programType for this feature
	 * 
	 * @return programType for this feature.
	 */
	@Override
	protected int getProgramTypeId() {
		// The same id reaches AssemblerVarFilter through getFilter. In the SQL fragments, children
		// of type 15 are matched for CSECT and children of type 16 for ENTRY.
		return 8;

	}

	/**
	 * Returns the row header information of the results table.
	 * 
	 * @return The Row header information.
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		// Returns the shared header constant itself, not a copy made here.
		RowHeaderInfo res = DatabaseMetadata.ASSEMBLER_VAR_HEADER_INFO;
		return res;
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Parameter declarations per element type. PROGRAM carries three of them: the type id, the
		// row limit and the program-name pattern.
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			spParam.put(ResultElementType.VARIABLE.name(), " @_VarName VARCHAR(64)");
			spParam.put(ResultElementType.PROGRAM.name(), "@_PrgTypeID INT, @_PrgLimit INT, @_Program VARCHAR(255)");
			spParam.put(ResultElementType.ASSEMBLER_CSECT.name(), " @_CSECTName VARCHAR(255)");
			spParam.put(ResultElementType.ASSEMBLER_ENTRY.name(), " @_ENTRYName VARCHAR(255)");
			spParam.put(ResultElementType.STMT_TYPE.name(), "@_StatementType VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureSelectProgramIDs() {
		// The map is recreated on every call, so each caller receives a new instance.
		spSelectProgramIds = new HashMap<String, String>();
		// The leading marker stands where the ENTRY derived tables are placed. The WHERE chain
		// equates the program id of each alias with the next one, so only program ids present in
		// every joined table remain.
		final String from_where = "@@@@@EZLEGACY@@@@\nWHERE ENTRY1.ProgramId = ENTRY2.ProgramId \n\t"
						+ "AND ENTRY2.ProgramId = ENTRY3.ProgramID \n\t"
						+ "AND ENTRY3.ProgramId = ENTRY4.ProgramID \n\t" + "AND ENTRY4.ProgramId = ENTRY5.ProgramID \n"
						+ "ORDER BY ENTRY1.ProgramName ";
		// The limited variant numbers the surviving ids by ProgramID and keeps rows up to
		// @PrgLimit. With a limit of 100, only the first 100 ids in ascending order reach
		// #tempids.
		spSelectProgramIds.put(ResultElementType.PROGRAM.name(), new StringBuilder("SELECT_OR_INSERT_INTO#tempids")
				.append("SELECT_MARKER\n").append("FROM (\n")
				.append("SELECT ENTRY1.ProgramID, row_number() over(ORDER BY ENTRY1.ProgramID) as row_num  \n")
				.append("FROM ").append(from_where).append("\n ) q where row_num <= @PrgLimit").toString());
		// Stored under the key "query_unlimitedPROGRAM": the same join without row numbering or
		// limit.
		spSelectProgramIds.put(new StringBuilder("query_unlimited").append(ResultElementType.PROGRAM.name()).toString(),
				new StringBuilder("SELECT_OR_INSERT_INTO#tempids")
						.append("SELECT_MARKER\n").append("FROM (\n")
						.append("SELECT ENTRY1.ProgramID \n").append("FROM ")
						.append(from_where).append("\n ) q").toString());
		// Each per-type fragment unions programs that matched the pattern with those admitted by
		// the matching "no" table. This keeps a program without any CSECT, ENTRY or variable from
		// being dropped by the join when its pattern is the wildcard.
		spSelectProgramIds.put(ResultElementType.ASSEMBLER_CSECT.name(),
				"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #tempcsect \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #nocsect\n\t) AS ENTRY"); 
		spSelectProgramIds.put(ResultElementType.ASSEMBLER_ENTRY.name(),
				"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #tempentry \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #noentry\n\t) AS ENTRY"); 
		spSelectProgramIds.put(ResultElementType.VARIABLE.name(),
				"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #varUsage \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #novars\n\t) AS ENTRY"); 
		return spSelectProgramIds;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		// Quotes in these fragments are doubled, the SQL escape for a quote inside a string
		// literal, so any literal added here needs the same doubling.
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// Three statements, separated by markers, must run in this order. The first stores
			// every program/variable pair for type @PrgTypeID programs with type-15 or type-16
			// children whose name matches the program pattern. The second keeps the programs
			// having a variable that matches the variable pattern. The third records matching
			// programs that have no variables at all, but only when @VarName is the bare wildcard.
			// The last two read the first table, so reordering breaks them.
			spWhereClause.put(ResultElementType.VARIABLE.name(), new StringBuilder(
					"SELECT_OR_INSERT_INTO #varUsageALLByProgramParam \tSELECT_MARKER\n" 
					+ "FROM ( \n\tSELECT DISTINCT p.ProgramID, p.ProgramName, Variables.VarName ")
					.append(AssemblerDescriptor.PROG_INNER)
					.append("\n\t\t\t\tAND Programs_Children.ProgramTypeID IN (15,16) ")
					.append("\n\t\tINNER JOIN Variables ON Programs_Children.ProgramID = Variables.ProgIDReference ")
					.append("\n\tWHERE (p.OccurID <> 0)\t ").append("\n\t\tAND (p.ProgramTypeID = @PrgTypeID) ")
					.append("\n\t\tAND (UPPER(p.ProgramName) ").append(PROGRAM_LIKE_OR_IN_MARKER).append(")")
					.append("\n) as varsALL ").append("@@@@@EZLEGACY@@@@")
					// second query
					.append("SELECT_OR_INSERT_INTO").append("#varUsage ").append("SELECT_MARKER").append("\nFROM ( ")
					.append("\nSELECT distinct ProgramID, ProgramName ")
					.append("\n\tFROM #varUsageALLByProgramParam ")
					.append("\n\tWHERE (UPPER(VarName) ").append(VARIABLE_LIKE_OR_IN_MARKER).append(") ")
					.append("\n) as varsUsg ").append("@@@@@EZLEGACY@@@@")
					// third query
					.append("SELECT_OR_INSERT_INTO").append("#novars ").append("SELECT_MARKER").append("\n\tFROM ( ")
					.append("\n\t\tSELECT p.ProgramID, p.ProgramName ").append(AssemblerDescriptor.PROG_ANCESTOR)
					.append("\n\t\t\tWHERE p.ProgramID NOT IN ( SELECT DISTINCT ProgramID ")
					.append("\n\t\t\t\t\tFROM #varUsageALLByProgramParam ) ")
					.append("\n\t\t\tAND (p.OccurID <> 0) ").append("\n\t\t\tAND (p.ProgramTypeID = @PrgTypeID) ")
					.append("\n\t\t\tAND (UPPER(p.ProgramName) ").append(PROGRAM_LIKE_OR_IN_MARKER).append(")")
					.append("\n\t\t\tAND (@VarName = ''%'') ").append("\n) AS vars ").append("@@@@@EZLEGACY@@@@")
					.toString());
			// #tempcsect takes programs with a type-15 child whose name matches the CSECT pattern.
			// #nocsect takes programs with no type-15 child but a type-16 child, and only when
			// @CSECTName is the bare wildcard.
			spWhereClause.put(ResultElementType.ASSEMBLER_CSECT.name(),
					new StringBuilder(
					"SELECT_OR_INSERT_INTO #tempcsect SELECT_MARKER\n"
					+ "FROM ( \n"
					+ "\tSELECT DISTINCT p.ProgramID, p.ProgramName ")
						.append(AssemblerDescriptor.PROG_INNER)
						.append("\n\tWHERE (Programs_Children.ProgramTypeID = 15) ")
						.append("\n\t\tAND (UPPER(Programs_Children.ProgramName) ").append(CSECT_LIKE_OR_IN_MARKER)
						.append(") ").append("\n) AS tq4 ").append("@@@@@EZLEGACY@@@@")
						.append("SELECT_OR_INSERT_INTO").append(" #nocsect ").append("SELECT_MARKER")
						.append("\nFROM ( ").append("\n\tSELECT p.ProgramID, p.ProgramName ")
						.append(AssemblerDescriptor.PROG_INNER)
						.append("\n\tWHERE p.ProgramID NOT IN (")
						.append("\n\t\tSELECT DISTINCT p.ProgramID ").append(AssemblerDescriptor.PROG_INNER)
						.append("\n\t\tWHERE (Programs_Children.ProgramTypeID = 15) ").append("\n\t) ")
						.append("\n\tAND (Programs_Children.ProgramTypeID = 16) ")
						.append("\n\tAND @CSECTName = ''%'' ").append("\n) AS csect ").append("@@@@@EZLEGACY@@@@")
						.toString());

			// Mirror of the CSECT case with the types swapped. #tempentry takes programs whose
			// type-16 child matches the ENTRY pattern; #noentry takes programs lacking type-16
			// children but having a type-15 child, only under the wildcard.
			spWhereClause.put(ResultElementType.ASSEMBLER_ENTRY.name(),
					new StringBuilder(
					"SELECT_OR_INSERT_INTO #tempentry SELECT_MARKER\n"
					+ "FROM ( \n"
					+ "\tSELECT DISTINCT p.ProgramID, p.ProgramName ")
							.append(AssemblerDescriptor.PROG_INNER)
							.append("\n\tWHERE (Programs_Children.ProgramTypeID = 16) ")
							.append("\n\t\tAND (UPPER(Programs_Children.ProgramName) ").append(ENTRY_LIKE_OR_IN_MARKER)
							.append(") ").append("\n) AS tq5 ").append("@@@@@EZLEGACY@@@@")
							.append("SELECT_OR_INSERT_INTO").append(" #noentry ").append("SELECT_MARKER")
							.append("\nFROM ( ").append("\n\tSELECT p.ProgramID, p.ProgramName ")
							.append(AssemblerDescriptor.PROG_INNER)
							.append("\n\tWHERE p.ProgramID NOT IN (")
							.append("\n\t\tSELECT DISTINCT p.ProgramID ")
							.append(AssemblerDescriptor.PROG_INNER)
							.append("\n\t\tWHERE (Programs_Children.ProgramTypeID = 16) ")
							.append("\n\t) ")
							.append("\n\tAND (Programs_Children.ProgramTypeID = 15) ")
							.append("\n\tAND @ENTRYName = ''%'' ")
							.append("\n) AS entry ")
							.append("@@@@@EZLEGACY@@@@")
							.toString());
		}
		return spWhereClause;
	}

	@Override
	public Map<String, String> getStoredProcedureDetailsSelect() {
		if (spDetails == null) {
			spDetails = new HashMap<String, String>();
			// Joins each program in #tempids to its type-15 and type-16 children, with occurrence
			// and path rows for both. The nested detail query at the marker is left-joined on
			// AssmChildProgramId, so children without detail rows still appear.
			spDetails.put(ResultElementType.PROGRAM.name(),
					new StringBuilder("\n SELECT @@@@@EZLEGACY@@@@").append(AssemblerDescriptor.PROG_INNER)
							.append("\n\t\t\tAND Programs_Children.ProgramTypeID IN (15,16) ")

							.append("\n\t\tINNER JOIN Occurrences AS Occurrences_Prg ON Occurrences_Prg.OccurID = p.OccurID ")
							.append("\n\t\tINNER JOIN Paths AS Paths_Prg ON Occurrences_Prg.PathID = Paths_Prg.PathID ")
							.append("\n\t\tINNER JOIN Occurrences AS Occurrences_PrgChildren ON Occurrences_PrgChildren.OccurID = Programs_Children.OccurID ")
							.append("\n\t\tINNER JOIN Paths AS Paths_PrgChildren ON Occurrences_PrgChildren.PathID = Paths_PrgChildren.PathID ")

							.append(" left join (\n").append(" select * from ( ")
							.append("@@@@@EZLEGACY@@@@").append(" ) AS det\n").append(" ) as m ").append(
									"ON m.AssmChildProgramId = Programs_Children.ProgramID ")
							.append("\n WHERE p.ProgramID in (select * from #tempids) ").toString());
			// RIGHT JOIN Variables with the resource-type test inside the ON clause keeps
			// variables that no statement references. Children are named through alias type 0,
			// while the parent join accepts any alias whose name equals the child's Ancestor. When
			// @VarName is the bare wildcard, the name test is skipped and every variable of the
			// selected programs is returned.
			spDetails.put(ResultElementType.VARIABLE.name(),
					new StringBuilder(
					"\n \tFROM StatementReference \n"
							+ "\t\tINNER JOIN OccurrencesStmt ON StatementReference.OccurID = OccurrencesStmt.OccurID \n"
							+ "\t\tINNER JOIN Statements ON OccurrencesStmt.StatementType = Statements.StatementType \n"
							+ "\t\tINNER JOIN Paths AS Paths_Stmt ON OccurrencesStmt.PathID = Paths_Stmt.PathID \n"
							+ "\t\tRIGHT JOIN Variables ON StatementReference.ResourceID = Variables.VarID \n"
							+ "\t\t\tAND StatementReference.ResourceType = 4 \n" // 4 var
							+ "\t\tLEFT JOIN VarTypes ON Variables.Type = VarTypes.VarType \n"
							+ "\t\tINNER JOIN Occurrences AS Occurrences_Var ON Variables.OccurID = Occurrences_Var.OccurID \n"
							+ "\t\tINNER JOIN Paths AS Paths_Var ON Occurrences_Var.PathID = Paths_Var.PathID \n"
							+ "       INNER JOIN Variables AS father ON father.VarID = Variables.Father\n"
							+ "       INNER JOIN Variables AS ancestor ON ancestor.VarID = Variables.Ancestor\n"
							+ "\t\tINNER JOIN (SELECT tp.ProgramId, ProgramTypeID, AliasName as ProgramName, Ancestor FROM Programs tp "
															+ "\t\t\t\t\t\t\tINNER JOIN ProgramAliases tpa on tpa.ProgramId = tp.ProgramId and tpa.AliasType = 0) AS Programs_Children ON Variables.ProgIDReference = Programs_Children.ProgramID \n"
							+ "\t\t\tAND Programs_Children.ProgramTypeID IN (15,16) \n"
							+ "\t\tINNER JOIN (SELECT tp.ProgramId, ProgramTypeID, AliasName as ProgramName, Ancestor FROM Programs tp "
															+ "\t\t\t\t\t\tINNER JOIN ProgramAliases tpa on tpa.ProgramId = tp.ProgramId) p ON Programs_Children.Ancestor = p.ProgramName \n"
							+ "\tWHERE p.ProgramID IN (SELECT * FROM #tempids)  \n"
							+ " AND (@VarName = ''%''  OR  UPPER(Variables.VarName) ").append(VARIABLE_LIKE_OR_IN_MARKER)
							.append(")").toString());
		}
		return spDetails;
	}

	@Override
	public Map<String, String> getStoredProcedureOrderBy() {
		if (spOrderBy == null) {
			// Starts from the inherited order-by map and sets the CSECT key to ChildProgramName.
			// The result is cached, so later calls skip the inherited method.
			spOrderBy = super.getStoredProcedureOrderBy();
			spOrderBy.put(ResultElementType.ASSEMBLER_CSECT.name(), "ChildProgramName");
		}
		return spOrderBy;
	}

	@Override
	public String getFileName() {
		return ASSEMBLER_VAR_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Maps each element type to the column that holds its display name. CSECT and ENTRY both
		// use the child program name, and PROJECT_INFO uses its own enum name as the column.
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.ASSEMBLER_CSECT, DatabaseMetadata.CHILD_PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.ASSEMBLER_ENTRY, DatabaseMetadata.CHILD_PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.VARIABLE, DatabaseMetadata.VAR_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_DESC.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		// A new map is built on each call through an anonymous HashMap subclass whose instance
		// initializer fills it.
		Map<String, List<ColumnInfo>> csvHeader = new HashMap<String, List<ColumnInfo>>() {
			{
				List<ColumnInfo> list = new ArrayList<>();
				// Each list is put into the map before it is filled. This works because the map
				// holds the same list object that the following add calls fill.
				put(ResultElementType.PROJECT_INFO.name(), list);
				list.add(DatabaseMetadata.PROJECT_NAME);
				
				list = new ArrayList<>();
				put(ResultElementType.STMT_TYPE.name(), list);
				list.add(DatabaseMetadata.STMT_DESC);
				list.add(DatabaseMetadata.STMT_START_ROW);
				list.add(DatabaseMetadata.STMT_START_COL);
				list.add(DatabaseMetadata.STMT_END_ROW);
				list.add(DatabaseMetadata.STMT_END_COL);
				
				list = new ArrayList<>();
				put(ResultElementType.PROGRAM.name(), list);
				list.add(DatabaseMetadata.PRG_ID);
				list.add(DatabaseMetadata.PRG_NAME);
				list.add(DatabaseMetadata.PRG_TYPE_ID);
				list.add(DatabaseMetadata.PRG_PATH);
				
				list = new ArrayList<>();
				put(ResultElementType.ASSEMBLER_CSECT.name(), list);
				list.add(DatabaseMetadata.CHILD_PRG_ID);
				list.add(DatabaseMetadata.CHILD_PRG_NAME);
				list.add(DatabaseMetadata.CHILD_PRG_TYPE_ID);
				list.add(DatabaseMetadata.CHILD_PRG_PATH);

				
				list = new ArrayList<>();
				put(ResultElementType.VARIABLE.name(), list);
				list.add(DatabaseMetadata.VAR_ID);
				list.add(DatabaseMetadata.VAR_NAME);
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
		};
		return csvHeader;
	}

	@Override
	public int getDefaultExpandLevel() {
		// Five levels by default and one more when hasManyProjects is true, giving 6.
		int level = 5;
		if (hasManyProjects()) {
			level++;
		}
		return level;
	}

	@Override
	public String getProcedurePrefix() {
		// String.valueOf turns a null inherited prefix into the text "null". With an inherited
		// prefix "X", the result is "XAssemblerVar".
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("AssemblerVar").toString();
	}
	
	@Override
	public Map<String, ColumnInfo[]> getStoreProceduresTempTables() {
		// Built anew on each call. The keys must match the temp-table names used in the SQL
		// fragments. #varUsageALLByProgramParam also holds the variable name column, and #tempids
		// holds only program ids.
		Map<String, ColumnInfo[]> tempTables = new HashMap<>();
		tempTables.put("#tempcsect",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		tempTables.put("#nocsect",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		tempTables.put("#tempentry",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		tempTables.put("#noentry",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		tempTables.put("#novars",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		tempTables.put("#varUsage",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		tempTables.put("#varUsageALLByProgramParam",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME, DatabaseMetadata.VAR_NAME });
		tempTables.put("#tempids",
				new ColumnInfo[] { DatabaseMetadata.PRG_ID });
		return tempTables;
	}
}
