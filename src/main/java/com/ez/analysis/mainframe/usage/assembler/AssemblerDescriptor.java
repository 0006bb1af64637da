/*
 * Supplies the SQL text and column metadata for assembler program usage stored procedures, in maps
 * keyed by ResultElementType names. Programs are narrowed through temp tables. The where-clause
 * step fills a match table and a "no" table for each element type. The program-id step keeps ids
 * found in all five ENTRY-aliased sources and writes them to #tempids. The detail selects then
 * read rows for those ids. The macro queries join #sr, so the query that fills and indexes #sr
 * must have run before them. Fragments are separated by @@@@@EZLEGACY@@@@ and carry
 * SELECT_OR_INSERT_INTO and SELECT_MARKER tokens, which this class emits unchanged.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.CsvExportDescriptor;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.MapFilter;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage descriptor for assembler programs whose specific element type is MACRO; the PROGRAM,
 * CSECT, ENTRY, INCLUDE and MACRO keys recur across the SQL, CSV and column maps below.
 */
public class AssemblerDescriptor extends ProgramDescriptor {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16"
			+ "\n\u00a9 Copyright Acme Software 2003, 2018."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	/**
	 * Value returned by getId.
	 */
	public final static String MAINFRAME_ASSEMBLER_USAGE = "com.ez.analysis.mainframe.usage.assembler";

	/**
	 * Properties file name returned by getFileName.
	 */
	private final static String ASSEMBLER_USAGE_FILTERS_FILE_NAME = "AssemblerUsageFilters.properties";
	
	/**
	 * Cached map from element type name to the detail query body; built lazily in
	 * getStoredProcedureDetailsSelect.
	 */
	private Map<String, String> spDetails;

	/**
	 * Cached map from element type name to the column used for ordering.
	 */
	private Map<String, String> spOrderBy;

	/**
	 * Cached map from element type name to stored procedure parameter declarations.
	 */
	private Map<String, String> spParam;

	/**
	 * Rebuilt on every call to getStoredProcedureSelectProgramIDs, so it holds only the most
	 * recent map.
	 */
	private Map<String, String> spSelectProgramIds;

	/**
	 * Cached map from element type name to the chain of statements that fill the match and "no"
	 * temp tables.
	 */
	private Map<String, String> spWhereClause;
	
	public static final String PROG_ANCESTOR = new StringBuilder(
		"\n \t")
	.append("FROM (SELECT OccurId, tp.ProgramId, AliasName as ProgramName, ProgramTypeID FROM Programs tp ")
	.append("\n INNER JOIN ProgramAliases tp1 ON tp.ProgramId = tp1.ProgramId ")
	.append("\n and tp1.AliasType = 0 AND tp.OccurID <> 0")
	.append(" AND tp.ProgramTypeID = @PrgTypeID")
	.append("\n")
	.append("\tWHERE ").append("(UPPER(AliasName) ").append(PROGRAM_LIKE_OR_IN_MARKER).
	append(")")
	.append(") p ")
	.toString();
	
	/**
	 * Extends p with an inner join to child programs of type 15 or 16 whose Ancestor equals the
	 * parent's name. A parent with no such child drops out of every query that uses this fragment.
	 */
	public static final String PROG_INNER = new StringBuilder(
		PROG_ANCESTOR)
		.append("\n\t\tINNER JOIN (SELECT DISTINCT OccurId, tp.ProgramId, AliasName as ProgramName, ProgramTypeID, Ancestor FROM Programs tp ")
		.append("\t\t\t\tINNER JOIN ProgramAliases tp1 ON tp1.ProgramId = tp.ProgramId and tp1.AliasType = 0")
		.append("\n \t\t\t")
		.append("WHERE tp.ProgramTypeID IN (15,16) ")
		.append("\n ) AS Programs_Children ON p.ProgramName = Programs_Children.Ancestor ")
		.toString();
	
	/**
	 * Constructor.
	 * 
	 * @param input
	 *            the analysis to generate the descriptor for
	 */
	public AssemblerDescriptor(AbstractAnalysis input) {
		// action and state are assigned after super(input) returns, overwriting whatever the
		// parent constructor may have set.
		super(input);
		this.action = new UsageAction(this);
		state = new State();
	}

	@Override
	protected void initTreeProvider() {
		// Tree provider for the results view, given this descriptor so it can read the maps
		// defined here.
		resultsTreeProvider = new AssemblerTreeProvider(this);
	}

	@Override
	public String getId() {
		return MAINFRAME_ASSEMBLER_USAGE;
	}

	@Override
	protected void initializeCsvExportDescriptor() {
        // Filters keyed by element type for CSV export; the macro filter is stored under MACRO,
        // which is what getSpecificElementType returns here.
        Map<ResultElementType, MapFilter<ColumnInfo, Object>> csvFilterMap = new HashMap<>();
        // Include rows are filtered by an AND of empty-string filters on both the include name and
        // include path columns.
        MapFilter<ColumnInfo, Object> includeFilter = MapFilter.AndMapFilter.createFilter(
        		MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.INCLUDE_NAME),
        		MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.INCLUDE_PATH));
        csvFilterMap.put(ResultElementType.INCLUDE, includeFilter);
        
        MapFilter<ColumnInfo, Object> specificElementTypeFilter = MapFilter.AndMapFilter.createFilter(
        		MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.MACRO_NAME),
        		MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.MACRO_PATH));
        csvFilterMap.put(ResultElementType.MACRO, specificElementTypeFilter);
        // The second constructor argument is passed as null; only the filter map is supplied.
        csvExportDescriptor= new CsvExportDescriptor(csvFilterMap, null);
	}
	
	@Override
	protected void initializeCSVSuffixes() {
		// Maps an element type to a file-name suffix and to the ordered chain of element types
		// written for that export.
		csvFileSuffixMap = new HashMap<>();
        ArrayList<ResultElementType> list = new ArrayList<>();
        list.add(ResultElementType.PROGRAM);
        list.add(ResultElementType.ASSEMBLER_CSECT);
        list.add(ResultElementType.INCLUDE);
		// The include export lists program, CSECT and include in that order, and is written with
		// the " - Includes" suffix.
		csvFileSuffixMap.put(ResultElementType.INCLUDE,  new Pair<>(" - Includes",list));

		list = new ArrayList<>();
        list.add(ResultElementType.PROGRAM);
        list.add(ResultElementType.ASSEMBLER_CSECT);
        
        ResultElementType tabSpecificElementType = getSpecificElementType();
        list.add(tabSpecificElementType);
		// Suffix is the specific type's display name plus "s", so it follows
		// getSpecificElementType rather than being fixed text.
		csvFileSuffixMap.put(tabSpecificElementType,  new Pair<>(" - " + tabSpecificElementType.getDisplayName() + "s",list));

		list = new ArrayList<>();
        list.add(ResultElementType.PROGRAM);
        list.add(ResultElementType.ASSEMBLER_CSECT);
	}
	
	@Override
	protected UsageStateAdapter createNewState() {
		// Returns a fresh State each time, the same type the constructor installs.
		return new State();
	}
	
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty pattern map is turned into null below, so AssemblerFilter sees null rather than
		// an empty map when no inputs yield patterns.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes, true, new ResultElementType[0]);
		AssemblerFilter af = new AssemblerFilter(defaultPatterns.isEmpty() ? null : defaultPatterns, getSpecificElementType());
		return af;
	}
	
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		// Returns the shared header constant itself, not a copy.
		RowHeaderInfo res = DatabaseMetadata.ASSEMBLER_HEADER_INFO;
		return res;
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Rebuilt when missing or when it lacks the current specific type key. Because
		// getSpecificElementType always returns MACRO here, the map is built once per instance.
		if (spParam == null
				|| !spParam.containsKey(getSpecificElementType().name())) {
			spParam = new HashMap<String, String>();
			spParam.put(ResultElementType.PROGRAM.name(),
					"@_PrgTypeID INT, @_PrgLimit INT, @_Program VARCHAR(255)");
			// Stored under the specific type's name (MACRO), so the parameter declaration follows
			// that type.
			spParam.put(getSpecificElementType().name(),
					" @_ParaName VARCHAR(64)");
			spParam.put(ResultElementType.INCLUDE.name(),
					" @_InclName VARCHAR(64)");
			spParam.put(ResultElementType.ASSEMBLER_CSECT.name(),
					" @_CSECTName VARCHAR(255)");
			spParam.put(ResultElementType.ASSEMBLER_ENTRY.name(),
					" @_ENTRYName VARCHAR(255)");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureSelectProgramIDs() {
	    
	    // Not cached: each call builds a new map and replaces the field.
	    spSelectProgramIds = new HashMap<String, String>();
	    
		// Shared FROM/WHERE tail: the marker is followed by a WHERE that equates ProgramId across
		// ENTRY1 to ENTRY5. A program id survives only if every one of the five sources contains
		// it.
		String from_where = new StringBuilder("")
		.append("@@@@@EZLEGACY@@@@")
		.append("\nWHERE ENTRY1.ProgramId = ENTRY2.ProgramId \n\tAND ENTRY2.ProgramId = ENTRY3.ProgramID \n\tAND ENTRY3.ProgramId = ENTRY4.ProgramID \n\tAND ENTRY4.ProgramId = ENTRY5.ProgramID ")
		.append("\nORDER BY ENTRY1.ProgramName ")
		.toString();
		
	    // Limited form numbers the surviving ids by ProgramID and keeps row_num <= @PrgLimit. For
	    // example, with a limit of 100, ids numbered 1 to 100 are kept and the 101st is dropped.
	    spSelectProgramIds.put(
	    		ResultElementType.PROGRAM.name(),
	    		new StringBuilder("")
	    		.append("SELECT_OR_INSERT_INTO#tempidsSELECT_MARKER")
	    		.append("\nFROM (\nSELECT ENTRY1.ProgramID, row_number() over(ORDER BY ENTRY1.ProgramID) as row_num  \n")
	    		.append("FROM ")
				.append(from_where)
	    		.append("\n ) q where row_num <= @PrgLimit").toString());
	    // Same query without numbering or limit, stored under the key "query_unlimited" +
	    // "PROGRAM".
	    spSelectProgramIds.put(
	    		"query_unlimited".concat(ResultElementType.PROGRAM.name()),
	    		new StringBuilder("")
	    		.append("SELECT_OR_INSERT_INTO#tempidsSELECT_MARKER")
	    		.append("\nFROM (\nSELECT ENTRY1.ProgramID \n")
	    		.append("FROM ")
	    		.append(from_where)
	    		.append("\n ) q").toString());
	    // Each per-type source is the union of its match table and its "no" table, aliased ENTRY.
	    // When the "no" table is empty, only programs with a matching child pass this source.
	    spSelectProgramIds.put(
	    		ResultElementType.ASSEMBLER_CSECT.name(),
	    		"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #tempcsect \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #nocsect\n\t) AS ENTRY");
	    spSelectProgramIds.put(
	    		ResultElementType.ASSEMBLER_ENTRY.name(),
	    		"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #tempentry \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #noentry\n\t) AS ENTRY");
	    // Macro source reads #temppara and #nopara, keyed by the specific type name.
	    spSelectProgramIds.put(getSpecificElementType().name(),
	    		"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #temppara \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #nopara\n\t) AS ENTRY");
	    spSelectProgramIds.put(
	    		ResultElementType.INCLUDE.name(),
	    		"\n\t(SELECT DISTINCT ProgramID, ProgramName FROM #tempincl \n\tUNION \n\tSELECT DISTINCT ProgramID, ProgramName FROM #noincl\n\t) AS ENTRY");
	    return spSelectProgramIds;
	}
	

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		// SELECT(Where#1) FROM( NOT IN SELECT(Where#2) FROM)
		if (spWhereClause == null
				|| !spWhereClause.containsKey(getSpecificElementType().name())) {

			spWhereClause = new HashMap<String, String>();
			// Three statements in order. #temppara gets programs whose children reference a type-2
			// macro matching the macro marker. #nopara_notin gets programs whose children
			// reference any type-2 macro. #nopara gets the remaining programs, which must come
			// after #nopara_notin because it anti-joins it.
			spWhereClause
			.put(getSpecificElementType().name(),
					new StringBuilder("")
							.append("SELECT_OR_INSERT_INTO#temppara SELECT_MARKER")
							.append("\nFROM ( ")
							.append("\n\tSELECT DISTINCT p.ProgramID, p.ProgramName ")
							.append(PROG_INNER)
							.append("\n\t\tINNER JOIN OccurrencesStmt ON Programs_Children.ProgramID = OccurrencesStmt.ProgID ")
							.append("\n\t\tINNER JOIN #sr StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID ")
							.append("\n\t\tINNER JOIN AssemblerMacros ON StatementReference.ResourceID = AssemblerMacros.ID ")
							.append("\n\tWHERE (AssemblerMacros.MacroType = 2) ")
							.append("\n\t\tAND (UPPER(AssemblerMacros.MacroName) ").append(
									MACRO_LIKE_OR_IN_MARKER)
							.append(") ")
							.append("\n) AS s ")
							
							.append("@@@@@EZLEGACY@@@@")
							.append("SELECT_OR_INSERT_INTO")
							.append("#nopara_notin ")
							.append("SELECT_MARKER")
							.append("\nFROM ( ")
							.append("\nSELECT distinct p.ProgramID ")
							.append(PROG_INNER)
							 .append("\n\t    INNER JOIN OccurrencesStmt ON Programs_Children.ProgramID = OccurrencesStmt.ProgID ")
							 .append("\n\t    INNER JOIN #sr StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID ")
							 .append("\n\t    INNER JOIN AssemblerMacros ON StatementReference.ResourceID\t= AssemblerMacros.ID ")
							 .append("\n\tWHERE (AssemblerMacros.MacroType = 2) ")
							.append("\n) as qq ")
							
							.append("@@@@@EZLEGACY@@@@")
							.append("SELECT_OR_INSERT_INTO")
							.append("#nopara ")
							.append("SELECT_MARKER")
							.append("\nFROM ( ")
							.append("\n\tSELECT p.ProgramID, ProgramName ")
							.append(PROG_ANCESTOR)
							.append("\n \t\tleft join #nopara_notin ni on ni.ProgramID = p.ProgramID ")
							.append("\n\tWHERE ni.ProgramID is null ").append("\n\t\tAND @ParaName = ''%'' ")
							.append("\n) as q1 ")
							.append("@@@@@EZLEGACY@@@@")
							.toString());

			// Include chain mirrors the macro one but reads StatementReference directly with
			// resource types 13, 57, 60, 67 and 99, matching names through the include marker.
			spWhereClause.put(ResultElementType.INCLUDE.name(), new StringBuilder( "")
					.append("SELECT_OR_INSERT_INTO#tempincl SELECT_MARKER")
					.append("\nFROM ( ")
					.append("\n\tSELECT DISTINCT p.ProgramID, p.ProgramName ")
					.append(PROG_INNER)
					.append("\n\t\tINNER JOIN OccurrencesStmt ON Programs_Children.ProgramID = OccurrencesStmt.ProgID ")
					.append("\n\t\tINNER JOIN StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID ")
					
					.append("\n\t\tINNER JOIN Resources ON StatementReference.ResourceID = Resources.ResourceID ")
					.append("\n\tWHERE (StatementReference.ResourceType IN (13,57,60,67,99)) ")
					.append("\n\t\tAND (UPPER(Resources.Name) ").append(INCLUDE_LIKE_OR_IN_MARKER)
					.append(") ")
					.append("\n) AS tq3 ")

					.append("@@@@@EZLEGACY@@@@")
					.append("SELECT_OR_INSERT_INTO")
					.append("#noincl_notin ")
					.append("SELECT_MARKER")
					.append("\nFROM ( ")
					.append("\n\tSELECT DISTINCT p.ProgramID ")
					.append(PROG_INNER)
					.append("\n\t   INNER JOIN OccurrencesStmt ON Programs_Children.ProgramID = OccurrencesStmt.ProgID ")
					.append("\n\t   INNER JOIN StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID ")
					.append("\n\t   INNER JOIN Resources ON StatementReference.ResourceID = Resources.ResourceID ")
					.append("\n\tWHERE (StatementReference.ResourceType IN (13,57,60,67,99)) ")
					.append("\n) AS tqq ")

					.append("@@@@@EZLEGACY@@@@")
					.append("SELECT_OR_INSERT_INTO")
					.append("#noincl ")
					.append("SELECT_MARKER")
					.append("\nFROM ( ")
					.append("\n\tSELECT p.ProgramID, ProgramName ")
					.append(PROG_ANCESTOR)
					.append("\n\t\tleft join #noincl_notin noincl_notin on noincl_notin.ProgramId = p.Programid ")
					.append("\n\twhere noincl_notin.ProgramId is null ")
					.append("\n\tAND (@InclName = ''%'') ")
					.append("\n) AS incl ")
					.append("@@@@@EZLEGACY@@@@")
				.toString());

			// CSECT matches are programs with a type-15 child whose upper-cased name satisfies the
			// CSECT marker; no statement tables are joined.
			spWhereClause
			.put(ResultElementType.ASSEMBLER_CSECT.name(),
					new StringBuilder("")
							.append("SELECT_OR_INSERT_INTO#tempcsect SELECT_MARKER")
							.append("\n FROM ( ")
							.append("\n\tSELECT DISTINCT p.ProgramID, p.ProgramName ")
							.append(PROG_INNER)
							.append("\n\tWHERE (Programs_Children.ProgramTypeID = 15) ")
							.append("\n\t\tAND (UPPER(Programs_Children.ProgramName) ").append(
									CSECT_LIKE_OR_IN_MARKER)
							.append(") ")
							.append("\n) AS tq4 ")
							
							.append("@@@@@EZLEGACY@@@@")
		
							.append("SELECT_OR_INSERT_INTO")
							.append("#nocsect ")
							.append("SELECT_MARKER")
							.append("\nFROM ( ")
							.append("\n\tSELECT p.ProgramID, p.ProgramName ")
							.append(PROG_INNER)
							.append("\n\tWHERE p.ProgramID NOT IN (")
							.append("\n\t\tSELECT DISTINCT p.ProgramID ")
							.append(PROG_INNER)
							.append("\n\t\tWHERE (Programs_Children.ProgramTypeID = 15) ")
							.append("\n\t) ")
							.append("\n\tAND (Programs_Children.ProgramTypeID = 16) ")
							.append("\n\tAND @CSECTName = ''%'' ")
							.append("\n) AS csect ")
							
							.append("@@@@@EZLEGACY@@@@")
							
							.toString());
			
			// Entry chain is the CSECT chain with 15 and 16 swapped: matches on type-16 children,
			// and the "no" table holds programs with only type-15 children.
			spWhereClause
			.put(ResultElementType.ASSEMBLER_ENTRY.name(),
					new StringBuilder("")
							.append("SELECT_OR_INSERT_INTO #tempentry SELECT_MARKER")
							.append("\nFROM ( ")
							.append("\n\tSELECT DISTINCT p.ProgramID, p.ProgramName ")
							.append(PROG_INNER)
							
							.append("\n\t\tWHERE (Programs_Children.ProgramTypeID = 16) ").append(
									"\n\t\tAND (UPPER(Programs_Children.ProgramName) ").append(
											ENTRY_LIKE_OR_IN_MARKER)
							.append(") ") 
								.append("\n) AS tq5 ")

							.append("@@@@@EZLEGACY@@@@")
								
							.append("SELECT_OR_INSERT_INTO")
							.append(" #noentry ")
							.append("SELECT_MARKER")
							.append("\nFROM ( ")
							.append("\n\tSELECT p.ProgramID, p.ProgramName ")
							.append(PROG_INNER)
							.append("\n\tWHERE p.ProgramID NOT IN (")
							.append("\n\t\tSELECT DISTINCT p.ProgramID ")
							.append(PROG_INNER)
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
		// Same lazy rebuild rule as the other cached maps.
		if (spDetails == null
				|| !spDetails.containsKey(getSpecificElementType().name())) {
			spDetails = new HashMap<String, String>();
			// Program detail starts with SELECT and the marker, then joins paths for both the
			// parent and child occurrences. It is restricted to ids in #tempids, so #tempids must
			// be filled first.
			spDetails
					.put(ResultElementType.PROGRAM.name(),
						new StringBuilder("\n ")
						.append("SELECT ")
						.append("@@@@@EZLEGACY@@@@")
						.append(PROG_INNER)
						.append("\n\t\tINNER JOIN Occurrences AS Occurrences_Prg ON Occurrences_Prg.OccurID = p.OccurID ")
						.append("\n\t\tINNER JOIN Paths AS Paths_Prg ON Occurrences_Prg.PathID = Paths_Prg.PathID ")
						.append("\n\t\tINNER JOIN Occurrences AS Occurrences_PrgChildren ON Occurrences_PrgChildren.OccurID = Programs_Children.OccurID ")
						.append("\n\t\tINNER JOIN Paths AS Paths_PrgChildren ON Occurrences_PrgChildren.PathID = Paths_PrgChildren.PathID ")					
						.append(" left join (follow_sp".replace("follow_sp", new StringBuilder("")
								.append("\n")
								.append(" select * from ( ")
								.append("@@@@@EZLEGACY@@@@")
								.append(" ) AS det")
								.append("\n")
								.append(" ) as m ON m.AssmChildProgramId = Programs_Children.ProgramID ")
								.toString() ))
						.append("\n WHERE p.ProgramID in (select * from #tempids) ")
						.toString());
			// Unlike the program entry, this body begins at the FROM fragment with no SELECT
			// keyword. It joins statements, the include resource and both the include and
			// statement paths.
			spDetails
					.put(ResultElementType.INCLUDE.name(),
							new StringBuilder(PROG_INNER)
							.append("\n\t\tINNER JOIN OccurrencesStmt ON Programs_Children.ProgramID = OccurrencesStmt.ProgID ")
							.append("\n\t\tINNER JOIN StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID ")
							.append("\n\t\tINNER JOIN Statements ON StatementReference.StatementType = Statements.StatementType ")
							.append("\n\t\tINNER JOIN Resources ON StatementReference.ResourceID = Resources.ResourceID ")
							.append("\n\t\tINNER JOIN Occurrences AS Occurrences_Incl ON Resources.OccurID = Occurrences_Incl.OccurID ")
							.append("\n\t\tINNER JOIN Paths AS Paths_Incl ON Occurrences_Incl.PathID = Paths_Incl.PathID ")
							.append("\n\t\tINNER JOIN Paths AS Paths_Stmt ON OccurrencesStmt.PathID = Paths_Stmt.PathID ")
						 	.append("\n\tWHERE (StatementReference.ResourceType IN (13,57,60,67,99)) ")
						 	.append("\n \tAND p.ProgramID  IN (SELECT * FROM #tempids) ")
						.toString()
					);

			// Macro occurrences and paths are left-joined with resource type 98, so a macro with
			// no recorded occurrence still yields a row with null macro path.
			spDetails
					.put(getSpecificElementType().name(),
							new StringBuilder(PROG_INNER)
							.append("\n\t\tINNER JOIN OccurrencesStmt ON Programs_Children.ProgramID = OccurrencesStmt.ProgID ")
							.append("\n\t\tINNER JOIN StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID ")
							.append("\n \t\tINNER JOIN Statements ON StatementReference.StatementType = Statements.StatementType ")
							.append("\n\t\tINNER JOIN AssemblerMacros ON StatementReference.ResourceID = AssemblerMacros.ID ")
							.append("\n\t\tLEFT JOIN Occurrences AS Occurrences_Macro ON AssemblerMacros.ID = Occurrences_Macro.ResourceID ")
							.append("\n\t\t\tAND Occurrences_Macro.ResourceType = 98 ")
							.append("\n\t\tLEFT JOIN Paths AS Paths_Macro ON Occurrences_Macro.PathID = Paths_Macro.PathID ")
							.append("\n\t\tINNER JOIN Paths AS Paths_Stmt ON OccurrencesStmt.PathID = Paths_Stmt.PathID ")
							.append("\n\tWHERE (StatementReference.StatementType = 819) ")
							.append("\n\t\tAND (StatementReference.ResourceType = 98) ")
							.append("\n\t\tAND (AssemblerMacros.MacroType = 2) ")
							.append("\n\t\tAND p.ProgramID IN (SELECT * FROM #tempids) ")
						 .toString());
		}
		return spDetails;
	}

	@Override
	public Map<String, String> getStoredProcedureOrderBy() {
		// Rebuilt only when missing or lacking the specific type key.
		if (spOrderBy == null
				|| !spOrderBy.containsKey(getSpecificElementType().name())) {
			spOrderBy = new HashMap<String, String>();
			spOrderBy.put(ResultElementType.PROGRAM.name(), "ProgramName");
			spOrderBy.put(ResultElementType.ASSEMBLER_CSECT.name(),
					"ChildProgramName");
			// Macro rows sort by MacroName, stored under the specific type name.
			spOrderBy.put(getSpecificElementType().name(), "MacroName");
			spOrderBy.put(ResultElementType.INCLUDE.name(), "IncludeName");
		}
		return spOrderBy;
	}

	@Override
	public String getFileName() {
		return ASSEMBLER_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Each element type maps to the column that supplies its displayed name. CSECT and ENTRY
		// share the child program name column, and statement source info reuses the program name.
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM,
				DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.ASSEMBLER_CSECT,
				DatabaseMetadata.CHILD_PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.ASSEMBLER_ENTRY,
				DatabaseMetadata.CHILD_PRG_NAME.getName());
		elemTypeToElemNameColumns.put(getSpecificElementType(),
				DatabaseMetadata.MACRO_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.INCLUDE,
				DatabaseMetadata.INCLUDE_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE,
				DatabaseMetadata.STMT_DESC.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO,
				DatabaseMetadata.PRG_NAME.getName());
		// PROJECT_INFO maps to its own enum name rather than to a DatabaseMetadata column.
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		// Anonymous HashMap subclass filled in an instance initializer, creating a new map on
		// every call. Each list is put before it is filled, which works because the map keeps the
		// list reference.
		Map<String, List<ColumnInfo>> csvHeader = new HashMap<String, List<ColumnInfo>>() {
			{
				List<ColumnInfo> list = new ArrayList<>();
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
				// Macro columns are keyed by MACRO directly, not via getSpecificElementType,
				// though both give the same key here.
				put(ResultElementType.MACRO.name(), list);
				list.add(DatabaseMetadata.MACRO_NAME);
				list.add(DatabaseMetadata.MACRO_PATH);
				list.add(DatabaseMetadata.MACRO_START_ROW);
				list.add(DatabaseMetadata.MACRO_START_COL);
				list.add(DatabaseMetadata.MACRO_END_ROW);
				list.add(DatabaseMetadata.MACRO_END_COL);

				list = new ArrayList<>();
				put(ResultElementType.INCLUDE.name(), list);
				list.add(DatabaseMetadata.INCLUDE_NAME);
				list.add(DatabaseMetadata.INCLUDE_PATH);
			}
		};
		return csvHeader;
	}

	@Override
	public ResultElementType getSpecificElementType() {
		// Fixed to MACRO; the cache checks and the macro keys throughout this class depend on this
		// value.
		return ResultElementType.MACRO;
	}

	@Override
	public int getDefaultExpandLevel() {
		// Trees open five levels by default. When hasManyProjects is true they open one level
		// deeper, at 6.
		int level = 5;
		if (hasManyProjects()) {
			level = 6;
		}
		return level;
	}
	
	@Override
	public String getProcedurePrefix() {
		// Appends to the inherited prefix, so procedure names keep the parent's prefix followed by
		// AssemblerProgram.
		return super.getProcedurePrefix() + "AssemblerProgram";
	}
	
	@Override
	public Map<String, ColumnInfo[]> getStoreProceduresTempTables() {
	    // Column layout of each temp table the SQL above writes or reads. The two *_notin tables
	    // and #tempids hold ids only, matching their single-column selects.
	    Map<String, ColumnInfo[]> tempTables = new HashMap<>(); 
	    tempTables.put("#tempcsect", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#nocsect", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#tempentry", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#noentry", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#temppara", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#nopara_notin", new ColumnInfo[]{DatabaseMetadata.PRG_ID});
	    tempTables.put("#nopara", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#tempincl", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#noincl_notin", new ColumnInfo[]{DatabaseMetadata.PRG_ID});
	    tempTables.put("#noincl", new ColumnInfo[]{DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME});
	    tempTables.put("#tempids", new ColumnInfo[]{DatabaseMetadata.PRG_ID});
	    // #sr holds an occurrence id and a resource id, matching the two columns selected when it
	    // is filled.
	    tempTables.put("#sr", new ColumnInfo[]{DatabaseMetadata.RESOURCE_OCCURID, DatabaseMetadata.RESOURCE_ID});
	    
	    return tempTables;
	}
	
	@Override
    public Map<String, String> getStoreProceduresAditionalTempTable() {
    	Map<String, String> tablesMap = new HashMap<>();
    	String performanceQ = "";
    	
    	//Improve SP performance: Values in #sr are temporarily materialized in the sp
    	performanceQ ="SELECT_OR_INSERT_INTO #sr SELECT_MARKER\n"
    				+ "FROM( \n "
    				+ "    SELECT OccurID, ResourceID\n"
    				+ "                ,ROW_NUMBER() OVER(PARTITION BY OccurID, ResourceID ORDER BY OccurID) AS RN \n"
    				+ "\t FROM  StatementReference \n"
    				+ "\t WHERE ResourceType = 98 \n"
    				+ "\t        AND StatementType = 819 \n"
    				+ "      "
    				+ ")src WHERE RN = 1 @@@@@EZLEGACY@@@@";
    	//Unique Index is created to improve performance speed (INNER JOIN performance)
    	performanceQ += "\n CREATE UNIQUE INDEX sr_unq_idx ON #sr (OccurID ASC, ResourceID ASC)@@@@@EZLEGACY@@@@";
    	
    	// Keyed by table name so the #sr query pairs with the #sr layout in
    	// getStoreProceduresTempTables.
    	tablesMap.put("#sr", performanceQ);
    	
    	return tablesMap;
    }
}
