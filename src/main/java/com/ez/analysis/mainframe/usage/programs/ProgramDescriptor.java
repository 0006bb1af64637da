/*
 * Supplies the program-usage analysis with SQL fragments, CSV layout, temp-table definitions and
 * tree settings for programs, their includes, and one further element type chosen by the subclass
 * through getSpecificElementType. The SQL is built in stages. The where-clause fragments fill temp
 * tables with matching programs, with and without matches in the detail element. The
 * select-program-ID fragments then read those tables into #tempids. The detail fragments join back
 * to programs restricted to #tempids. Most maps are cached in fields and rebuilt when they lack
 * the current specific element type's key; the select-program-ID map is rebuilt on every call.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.CsvExportDescriptor;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.cobol.State;
import com.ez.internal.utils.MapFilter;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ProgramDescriptor extends BasicProgramDescriptor {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n©" +
			" Copyright IBM Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Besides calling the base constructor, installs a fresh UsageAction bound to this descriptor
	 * and a new State in inherited fields.
	 */
	public ProgramDescriptor(AbstractAnalysis analysis){
		super(analysis);
		action = new UsageAction(this);
		state = new State();
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new ProgramTreeProvider(this);
	}
	
	/**
	 * Maps each exported element type to a file-name suffix and the types whose rows go into that
	 * file. If the specific type's display name were "Paragraph", its suffix would be " -
	 * Paragraphs".
	 */
	@Override
	protected void initializeCSVSuffixes() {
		csvFileSuffixMap = new HashMap<>();
		
		ArrayList<ResultElementType> list = new ArrayList<>();
		list.add(ResultElementType.PROGRAM);
		list.add(ResultElementType.INCLUDE);
		csvFileSuffixMap.put(ResultElementType.INCLUDE, new Pair<>(" - Includes", list));
		
		// A new list is needed here because the include entry keeps a reference to the first list.
		list = new ArrayList<>();
		list.add(ResultElementType.PROGRAM);
		ResultElementType tabSpecificElementType = getSpecificElementType();
		list.add(tabSpecificElementType);
		csvFileSuffixMap.put(tabSpecificElementType, new Pair<>(" - " + tabSpecificElementType.getDisplayName() + "s", list));
	}

	/**
	 * Builds one AND-combined filter per exported element type, each over its name and path
	 * columns, and wraps the map in the export descriptor.
	 */
	@Override
	protected void initializeCsvExportDescriptor() {
		Map<ResultElementType, MapFilter<ColumnInfo, Object>> csvFilterMap = new HashMap<ResultElementType, MapFilter<ColumnInfo,Object>>();
		
		// for include
		MapFilter<ColumnInfo, Object> includeFilter = MapFilter.AndMapFilter.createFilter(MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.INCLUDE_NAME), MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.INCLUDE_PATH));
		csvFilterMap.put(ResultElementType.INCLUDE, includeFilter);
		
		// for paragraph
		MapFilter<ColumnInfo, Object> specificElementTypeFilter = MapFilter.AndMapFilter.createFilter(MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.PARA_NAME), MapFilter.EmptyStringMapFilter.createFilter(DatabaseMetadata.PARA_PATH));
		csvFilterMap.put(getSpecificElementType(), specificElementTypeFilter);
		
		csvExportDescriptor = new CsvExportDescriptor(csvFilterMap, null);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		// Returns the shared COBOL header constant itself, so every descriptor gets the same
		// instance.
		RowHeaderInfo res = DatabaseMetadata.COBOL_HEADER_INFO;
		return res;
	}

	private Map<String, String> spParam;

	/**
	 * Parameter declarations per element type. The program entry declares three parameters; the
	 * others declare one name each. A cached map that lacks the current specific type's key is
	 * discarded and rebuilt, so a subclass whose specific type differs never gets stale keys.
	 */
	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null || !spParam.containsKey(getSpecificElementType().name())){
			spParam = new HashMap<>();
			spParam.put(ResultElementType.PROGRAM.name(), "@_PrgTypeID INT, @_PrgLimit INT, @_Program VARCHAR(255)");
			spParam.put(getSpecificElementType().name(), " @_ParaName VARCHAR(64)");
			spParam.put(ResultElementType.INCLUDE.name(), " @_InclName VARCHAR(64)");
		}
		return spParam;
	}

	private Map<String, String> spSelectProgramIds;

	/**
	 * Unlike the other getters, builds a new map on every call. The program entries read from the
	 * marker-supplied source and join ENTRY1, ENTRY2 and ENTRY3 on ProgramId, so that source must
	 * expose those three aliases.
	 */
	@Override
	public Map<String, String> getStoredProcedureSelectProgramIDs() {
		spSelectProgramIds = new HashMap<>();
		String from_where = "@@@@@EZLEGACY@@@@" + 
					"\n  WHERE ENTRY1.ProgramId = ENTRY2.ProgramId AND ENTRY2.ProgramId = ENTRY3.ProgramID" +
					"\n  ORDER BY ENTRY1.ProgramName";
		
		// The limited form numbers program IDs by ascending ProgramID and keeps the first
		// @PrgLimit of them. For example, @PrgLimit 50 over 120 matches keeps row_num 1 to 50.
		spSelectProgramIds.put(ResultElementType.PROGRAM.name(), 
			    "SELECT_OR_INSERT_INTO#tempidsSELECT_MARKER" +
                "\nFROM ("+
			    "\nSELECT ENTRY1.ProgramID, row_number() over(ORDER BY ENTRY1.ProgramID) as row_num " + 
			    "\nfrom " + from_where +
			    "\n ) q where row_num <= @PrgLimit");
		// Same source without row numbering or a limit, stored under a key prefixed with
		// "query_unlimited".
		spSelectProgramIds.put("query_unlimited" + ResultElementType.PROGRAM.name(), 
			      "SELECT_OR_INSERT_INTO#tempidsSELECT_MARKER" +
                  "\n" + "FROM (" +
				  "\n select ENTRY1.ProgramId " +
				  "\nfrom " + from_where +
				  "\n ) q");
		// Each per-element source unions programs that had a matching element with programs that
		// had none, aliased ENTRY. Union removes duplicates across the two temp tables.
		spSelectProgramIds.put(getSpecificElementType().name(), "\n (select distinct ProgramID, ProgramName from #temppara \n union select ProgramID, ProgramName from #nopara\n ) as ENTRY");
		spSelectProgramIds.put(ResultElementType.INCLUDE.name(), "\n (select distinct programid, ProgramName from #tempincl \n  union select ProgramID, ProgramName from #noincl\n ) as ENTRY");
		
		return spSelectProgramIds;
	}


	private Map<String, String> spWhereClause;

	/**
	 * Per-element statement batches separated by the marker string. Statements in a batch run in
	 * order because later ones read tables filled by earlier ones. Every batch limits programs to
	 * alias type 0, the requested program type, and a nonzero OccurID, and applies the program
	 * name filter marker to the upper-cased alias.
	 */
	@Override
	public Map<String, String> getStoredProcedureWhereClause() {

		if (spWhereClause == null || !spWhereClause.containsKey(getSpecificElementType().name())){

			spWhereClause = new HashMap<>();
			// The marker for the detail element's name filter comes from FilterData for the
			// specific type. The program and include markers are inherited constants.
			String PARAGRAPH_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(getSpecificElementType());
			
			// matching programs with matching paragraphs, then matching programs without paragraphs
			spWhereClause.put(getSpecificElementType().name(), 
			            "SELECT_OR_INSERT_INTO #temppara SELECT_MARKER\n from (\n SELECT distinct p.ProgramName, p.ProgramID" +
					    "\n\t\t\tFROM (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID " + 
					    "\n\t\t\t\t\tFROM Programs p1 " +
					    "\n\t\t\t\t\tINNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 and p1.ProgramTypeID = @PrgTypeID and p1.OccurID <> 0" +
					    "\n\t\t\t\t\tWHERE (UPPER(AliasName) " + PROGRAM_LIKE_OR_IN_MARKER + ")" +
					    "\n\t\t\t\t\t" + ") p " +
					    "\n\t\t\tINNER JOIN Paragraphs ON p.ProgramID = Paragraphs.ProgramID" +
					    "\n \t\tWHERE (UPPER(ParaName) " + PARAGRAPH_LIKE_OR_IN_MARKER + ")" +
					    "\n ) as tq1 " +
					    
					    "@@@@@EZLEGACY@@@@" +
					    
					    "SELECT_OR_INSERT_INTO #nopara SELECT_MARKER" +
			    		"\n \t\tFROM (select distinct p.programid, ProgramName from " +
			    		"\n\t\t\t\t(SELECT ProgramTypeID, OccurID, tp.ProgramId, AliasName as ProgramName " +
			    		"\n\t\t\t\t\tFROM Programs tp inner join ProgramAliases tpa on tp.ProgramId = tpa.Programid and tpa.AliasType = 0 and tp.ProgramTypeID = @PrgTypeID and tp.OccurID <> 0" +
			    		"\n\t\t\t\t\tWHERE (UPPER(AliasName) " + PROGRAM_LIKE_OR_IN_MARKER + ") " +
			    		"\n\t\t\t\t) p " + 
			    		"\n\t\t\t\tLEFT JOIN Paragraphs ON p.ProgramID = Paragraphs.ProgramID " +
			    		"\n\t\t\t\tWHERE Paragraphs.ParaID IS NULL " + 
			    		"\n\t\t\t\t\tAND @ParaName = ''%'' " + 
			    		"\n ) as para" +
			    		
			    		"@@@@@EZLEGACY@@@@");

			// all includes of matching programs, those matching the include filter, then programs without includes
			spWhereClause.put(ResultElementType.INCLUDE.name(), 
					        "SELECT_OR_INSERT_INTO #tempinclALL SELECT_MARKER\n" + 
					        "from (\n" +
					        "\t\tSELECT distinct p.ProgramName, p.ProgramID, Resources.Name as ResourceName" + 
					        "\n\t\t\tFROM (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID FROM Programs p1 " +
					        "\n\t\t\t\t\t\tINNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 and p1.ProgramTypeID = @PrgTypeID and  p1.OccurID <> 0" +
					        "\n\t\t\t\t\t\tWHERE (UPPER(AliasName) " + PROGRAM_LIKE_OR_IN_MARKER + ") " +
					        "\n\t\t\t\t  ) p " + 
					        "\n\t\t\t\t\t\tINNER JOIN OccurrencesStmt ON p.ProgramID = OccurrencesStmt.ProgID" + 
					        "\n\t\t\t\t\t\tINNER JOIN StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID" + 
					        "\n\t\t\t\t\t\tINNER JOIN Resources ON StatementReference.ResourceID = Resources.ResourceID" +
					        "\n\t\t\t\tWHERE (StatementReference.ResourceType IN (13,60,67,99,57))"+
							"\n) as tqALL" +
					        
					        "@@@@@EZLEGACY@@@@" +
					        
					        "SELECT_OR_INSERT_INTO #tempincl SELECT_MARKER" +
					        "\n\t\t\tfrom (SELECT distinct ProgramName, ProgramID" +
							"\n\t\t\t\t\tFROM #tempinclALL" +
							"\n\t\t\t\t\tWHERE (UPPER(ResourceName) " + INCLUDE_LIKE_OR_IN_MARKER + ") " + 
							"\n ) as tq3" +

							"@@@@@EZLEGACY@@@@" +
							
							"SELECT_OR_INSERT_INTO #noincl SELECT_MARKER" +
							"\n\t\t\tFROM (select ProgramID, ProgramName " + 
					        "\n\t\t\t\t  from (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID " +
					        "\n \t\t\t\t\t\tFROM Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 and p1.ProgramTypeID = @PrgTypeID and p1.OccurID <> 0" +
					        "\n\t\t\t\t\t\tWHERE (UPPER(AliasName) " + PROGRAM_LIKE_OR_IN_MARKER + ") " +
					        "\n\t\t\t\t\t\t) p " +
					        "\n\t\t\t\t\tWHERE Programid not in (" +
					        "\n\t\t\t\t\t\tselect distinct ProgramID from  #tempinclALL)" +
					        "\n\t\t\t\t\tAND (@InclName = ''%'') " +
					        "\n ) as incl"  +
					        
					        "@@@@@EZLEGACY@@@@"
							);
						
		}
		
		return spWhereClause;
	}

	private Map<String, String> spDetails;

	@Override
	public Map<String, String> getStoredProcedureDetailsSelect() {
		// Detail queries, all restricted to the program IDs collected in #tempids. The include and
		// element entries start at FROM, with no select list of their own.
		if (spDetails == null || !spDetails.containsKey(getSpecificElementType().name())){
			spDetails = new HashMap<>();
			// The program entry LEFT JOINs the detail subquery on ProgramId. A program listed in
			// #tempids with no detail rows still yields one row, with null detail columns.
			spDetails.put(ResultElementType.PROGRAM.name(),
					"\n "+ 
							"SELECT @@@@@EZLEGACY@@@@ FROM " +
							" (SELECT OccurId, p1.ProgramId, AliasName as ProgramName, ProgramTypeId, Ancestor from Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramID and AliasType = 0) p\n " +
							"INNER JOIN Occurrences AS Occurrences_Prg ON Occurrences_Prg.OccurID = p.OccurID\n " +
							"INNER JOIN Paths AS Paths_Prg ON Paths_Prg.PathID = Occurrences_Prg.PathID\n " +
		
							"left join (\n " +
							"select * from ( @@@@@EZLEGACY@@@@ ) AS det\n " +
							") as m ON m.ProgramId = p.programid \n " +
							"WHERE p.ProgramID in (select * from #tempids) "
			);
			
			// Joins each program's statement references to the resource, its occurrence and path,
			// and the referencing statement's path. The include and statement locations come from
			// separate Paths aliases.
			spDetails.put(ResultElementType.INCLUDE.name(), 
					"\n \t\tFROM (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID FROM Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 ) p " +
					"\n \t\t\tINNER JOIN OccurrencesStmt ON p.ProgramID = OccurrencesStmt.ProgID" +
					"\n \t\t\tINNER JOIN StatementReference ON OccurrencesStmt.OccurID = StatementReference.OccurID" + 
					"\n\t\t\tINNER JOIN Statements ON StatementReference.StatementType = Statements.StatementType" +
					"\n \t\t\tINNER JOIN Resources ON StatementReference.ResourceID = Resources.ResourceID" +
					"\n \t\t\tINNER JOIN Occurrences AS Occurrences_Incl ON Resources.OccurID = Occurrences_Incl.OccurID" +
					"\n \t\t\tINNER JOIN Paths AS Paths_Incl ON Occurrences_Incl.PathID = Paths_Incl.PathID" +
					"\n \t\t\tINNER JOIN Paths AS Paths_Stmt ON OccurrencesStmt.PathID = Paths_Stmt.PathID" +   
					"\n\t\t\tWHERE (StatementReference.ResourceType IN (13,60,67,99,57))"+
					"\n  \t\tand p.ProgramID in (select * from #tempids)"
			);
			
				spDetails.put(getSpecificElementType().name(), 
						"\n "+ 
						"FROM (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID FROM Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 ) p \n " +
						"INNER JOIN Paragraphs ON p.ProgramID = Paragraphs.ProgramID\n " +
						"INNER JOIN Occurrences AS Occurrences_Para ON Paragraphs.OccurID = Occurrences_Para.OccurID\n " +
						"INNER JOIN Paths AS Paths_Para ON Occurrences_Para.PathID = Paths_Para.PathID\n " +
						"where p.ProgramID in (select * from #tempids)"
				);
			}
			return spDetails;
	}
	
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo(){
		// Double-brace initialization creates an anonymous HashMap subclass on every call. Each
		// list is put into the map before it is filled. This works because the map holds the list
		// reference, and reassigning the local variable afterwards doesn't affect entries already
		// stored.
		final Map<String, List<ColumnInfo>> csvHeader = new HashMap<String, List<ColumnInfo>>(){{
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
			put(getSpecificElementType().name(), list);
			list.add(DatabaseMetadata.PARA_ORDINAL);
			list.add(DatabaseMetadata.PARA_NAME);
			list.add(DatabaseMetadata.PARA_FALLTHROUGHT);
			list.add(DatabaseMetadata.PARA_REFNO);
			list.add(DatabaseMetadata.PARA_ISEXITPARA);
			list.add(DatabaseMetadata.PARA_LINESNO);
			list.add(DatabaseMetadata.PARA_STMTNO);
			list.add(DatabaseMetadata.PARA_PATH);
			list.add(DatabaseMetadata.PARA_START_ROW);
			list.add(DatabaseMetadata.PARA_START_COL);
			list.add(DatabaseMetadata.PARA_END_ROW);
			list.add(DatabaseMetadata.PARA_END_COL);
			
			list = new ArrayList<>();
			put(ResultElementType.INCLUDE.name(), list);
			list.add(DatabaseMetadata.INCLUDE_NAME);
			list.add(DatabaseMetadata.INCLUDE_PATH);
		}};

		return csvHeader;
	}

	private Map<String, String> spOrderBy;

	@Override
	public  Map<String, String> getStoredProcedureOrderBy() {
		// Sort column per element type, cached with the same rebuild rule as the parameter map.
		if (spOrderBy == null || !spOrderBy.containsKey(getSpecificElementType().name())){
			spOrderBy = new HashMap<>();
			spOrderBy.put(ResultElementType.PROGRAM.name(), "ProgramName");
			spOrderBy.put(getSpecificElementType().name(), "ParaName");
			spOrderBy.put(ResultElementType.INCLUDE.name(), "IncludeName");
		}
		return spOrderBy;
	}
	
	/**
	 * Tells the tree which column supplies each node's label. Statement source nodes reuse the
	 * program name column.
	 */
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(getSpecificElementType(), DatabaseMetadata.PARA_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.INCLUDE, DatabaseMetadata.INCLUDE_NAME.getName());
		
		// for main node
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_DESC.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.PRG_NAME.getName());
		// Project nodes map to the enum constant's own name rather than a DatabaseMetadata column
		// name.
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}
	
	@Override
	public int getDefaultExpandLevel(){
		// One level deeper when several projects are present, presumably because of the extra
		// project level in the tree.
		int level = 3;
		if (hasManyProjects()) {
			level = 4;
		}
		return level;
	}
	
	@Override
	public Map<String, ColumnInfo[]> getStoreProceduresTempTables() {
		// Column lists for the temp tables written by the where-clause and select-ID SQL. Each
		// list follows the column order of the statement that fills its table, so #temppara is
		// name then ID while #nopara is ID then name. Changing either side means changing the
		// other.
		Map<String, ColumnInfo[]> tempTables = new HashMap<>();

		tempTables.put("#temppara", new ColumnInfo[] { DatabaseMetadata.PRG_NAME, DatabaseMetadata.PRG_ID });
		tempTables.put("#nopara", new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });

		tempTables.put("#tempinclALL", new ColumnInfo[] { DatabaseMetadata.PRG_NAME, DatabaseMetadata.PRG_ID, DatabaseMetadata.RESOURCE_NAME });
		tempTables.put("#tempincl", new ColumnInfo[] { DatabaseMetadata.PRG_NAME, DatabaseMetadata.PRG_ID });
		tempTables.put("#noincl", new ColumnInfo[] { DatabaseMetadata.PRG_ID, DatabaseMetadata.PRG_NAME });
		
		// Holds only program IDs. Every detail query filters with "in (select * from #tempids)",
		// which works because this table has a single column.
		tempTables.put("#tempids", new ColumnInfo[] { DatabaseMetadata.PRG_ID });
			
		return tempTables;
	}

}
