/*
 * Describes SCL usage analysis to the shared program-usage framework: its id, filter file, CSV
 * layout and tree provider, and mostly the SQL fragments for its stored procedure. Each fragment
 * map is keyed by a ResultElementType name: PROGRAM, SCL_VARIABLE, or SCL_PROCEDURE, which
 * getSpecificElementType returns. The where-clause fragments fill temp tables of matching and of
 * unmatched programs. The program-ID select unions those tables, keeps only programs found in all
 * entries and writes them to #tempids. The details selects then read rows only for programs in
 * #tempids. The fragment maps are static, so all instances share them, and most are built only on
 * first use.
 */
package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.BasicProgramDescriptor;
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
 * SCL usage analysis action descriptor
 *
 */
public class SCLDescriptor extends BasicProgramDescriptor {

    public static final String MAINFRAME_SCL_USAGE = "com.ez.analysis.mainframe.usage.scl";

    /**
     * The SCL usage filter file name
     */
    private static final String SCL_USAGE_FILTERS_FILE_NAME = "SCLUsageFilters.properties";
    
    /**
     * Derived table p that exposes each program's alias of AliasType 0 as ProgramName, so the
     * queries below filter, join and sort programs by that alias name.
     */
    private final static String PROG_WITH_ALIAS = "(SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID FROM " +
    		"Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 ) p";


    /**
     * Filter marker for SCL variable names, computed once at class load and spliced into the
     * variable where clause and the variable details select.
     */
    private static String SCL_VARIABLE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.SCL_VARIABLE);
    /**
     * Fragment caches shared by every instance, each keyed by a ResultElementType name.
     */
    private static Map<String, String> spParam;
    private static Map<String, String> spWhereClause;
    private static Map<String, String> spDetails;
    private static Map<String, String> spOrderBy;
    private static Map<String, String> spSelectProgramIds;

    /**
     * The usual constructor
     */
    public SCLDescriptor(AbstractAnalysis analysis) {
	super(analysis);

	// These are assigned only after super returns, so they are still unset while the superclass
	// constructor runs.
	action = new UsageAction(this);
	state = new State();
    }

    @Override
    protected void initTreeProvider() {
	resultsTreeProvider = new SCLTreeProvider(this);
    }

    @Override
    public String getId() {
	return MAINFRAME_SCL_USAGE;
    }

    @Override
    protected void initializeCSVSuffixes() {
	// Maps each exportable element type to a file-name suffix and the element types written to
	// that file; the procedure suffix is its display name plus s, e.g. a display name Name gives "
	// - Names".
	csvFileSuffixMap = new HashMap<ResultElementType, Pair<String,List<ResultElementType>>>();
	ArrayList<ResultElementType> list = null;
	list = new ArrayList<ResultElementType>();
	list.add(ResultElementType.PROGRAM);
	ResultElementType tabSpecificElementType = getSpecificElementType();
	list.add(tabSpecificElementType);
	csvFileSuffixMap.put(
		tabSpecificElementType, 
		new Pair<String, List<ResultElementType>>(
			" - "
			.concat(tabSpecificElementType.getDisplayName())
			.concat("s"), list
                    ));
	// A fresh list is needed; reusing the first would add SCL_VARIABLE to the procedure file's
	// types.
	list = new ArrayList<ResultElementType>();
	list.add(ResultElementType.PROGRAM);
	list.add(ResultElementType.SCL_VARIABLE);
	csvFileSuffixMap.put(
		ResultElementType.SCL_VARIABLE, 
		new Pair<String, List<ResultElementType>>(
			" - Variables", list
                    ));	
    }

    @Override
    protected UsageStateAdapter createNewState() {
	return new State();
    }

    @Override
	protected FilterData getFilter(List<EZObjectType> objTypes){
		    // An empty pattern map is passed to SCLFilter as null, so the filter gets no defaults
		    // rather than an empty map.
		    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes,
		    		true, new ResultElementType[0]); 		 			
		    
		    SCLFilter pf = new SCLFilter(defaultPatterns.isEmpty() ? null : defaultPatterns, getSpecificElementType());

		    return pf;
		}

    @Override
    public String getFileName() {
	return SCL_USAGE_FILTERS_FILE_NAME;
    }

    @Override
    public ResultElementType getSpecificElementType() {
	    return ResultElementType.SCL_PROCEDURE;
    }

    @Override
    public Map<String, String> getStoredProcedureParam() {	
    	// Rebuilt when absent or when it lacks the specific element type's key; holds one
    	// parameter declaration string per element type name.
    	if (spParam == null || !spParam.containsKey(getSpecificElementType().name())) {
    		spParam = new HashMap<String, String>();
    		spParam.put(ResultElementType.SCL_VARIABLE.name(), 
    				" @_VarName VARCHAR(64)");    		
    		spParam.put(ResultElementType.PROGRAM.name(), 
    		"@_PrgTypeID INT, @_PrgLimit INT, @_Program VARCHAR(255)");
    		spParam.put(getSpecificElementType().name(), 
    			" @_ParaName VARCHAR(64)");    		 
    	}
	return spParam;
    }
    
    @Override
	public Map<String, String> getStoredProcedureSelectProgramIDs(){
    	
    	// Unlike the other fragment maps, this one is rebuilt on every call and replaces the
    	// shared field.
    	spSelectProgramIds = new HashMap<String, String>();
		
		// ENTRY1, ENTRY2 and ENTRY3 must share a ProgramId, so only programs found by every
		// per-type select reach #tempids, in program-name order.
		String from_where = "@@@@@EZLEGACY@@@@\n  WHERE " +
			"ENTRY1.ProgramId = ENTRY2.ProgramId AND ENTRY2.ProgramId = ENTRY3.ProgramID\n  ORDER BY ENTRY1.ProgramName";
		// top (@PrgLimit) keeps only the first names, e.g. a limit of 50 puts at most 50 program
		// IDs into #tempids.
		spSelectProgramIds.put(
				ResultElementType.PROGRAM.name(), 
				
				new StringBuilder("\n select top (@PrgLimit) ENTRY1.ProgramId into #tempids from ")
				.append(from_where)
				.toString()
			);

		// The same select with no limit, stored under PROGRAM's name prefixed with
		// query_unlimited.
		spSelectProgramIds.put(
				"query_unlimited".concat(ResultElementType.PROGRAM.name()), 
				
				new StringBuilder("\n select ENTRY1.ProgramId into #tempids from ")						
				.append(from_where)
				.toString()
			);

		// Reads #temppara and #nopara, so the procedure where-clause fragment must run before this
		// one.
		spSelectProgramIds.put(getSpecificElementType().name(), 
			"\n (select distinct ProgramID, ProgramName from #temppara \n union select ProgramID, ProgramName from #nopara\n ) as ENTRY");

		// Reads #varUsage and #novars, which the variable where-clause fragment creates.
		spSelectProgramIds.put(ResultElementType.SCL_VARIABLE.name(), 
		"\n (select distinct programid, ProgramName from #varUsage \n union select ProgramID, ProgramName from #novars\n ) as ENTRY");

		return spSelectProgramIds;
}
    
    @Override
    public Map<String, String> getStoredProcedureWhereClause() {
    	
    	if (spWhereClause == null) {

    		// The same marker follows both ParaName and SCLProcedureSynonymName, so a pattern
    		// matches a procedure by its own name or by any synonym.
    		String PARAGRAPH_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(getSpecificElementType());
    		spWhereClause = new HashMap<String, String>();
    		
    		// #temppara holds programs of type @PrgTypeID with a nonzero OccurID whose name
    		// matches the program filter and which own a matching paragraph. #nopara adds programs
    		// with no paragraph rows, but only when @ParaName is '%', so an unfiltered search
    		// still lists them. The quotes are doubled, SQL's escape for one quote inside a string
    		// literal, so this text must sit inside a quoted string when it runs.
    		spWhereClause.put(getSpecificElementType().name(), new StringBuilder(
			"\n SELECT * into #temppara from (\n" +
			" SELECT distinct p.ProgramName, p.ProgramID"
			+ "\n\t\t\tFROM "+PROG_WITH_ALIAS
			+ " INNER JOIN Paragraphs ON p.ProgramID = Paragraphs.ProgramID"
			+ "\n\t\t\t\t left join SCLProcedureSynonyms ON Paragraphs.ParaName = SCLProcedureSynonyms.SCLProcedureName"
			+ "\n \t\tWHERE (p.ProgramTypeID = @PrgTypeID)"
			+ "\n\t\t\t\tAND (p.OccurID <> 0)"
			+ "\n\t\t\t\tAND (ProgramName " + PROGRAM_LIKE_OR_IN_MARKER + ")"
			+ "\n\t\t\t\tAND ((ParaName " + PARAGRAPH_LIKE_OR_IN_MARKER + ") OR (SCLProcedureSynonymName "+ PARAGRAPH_LIKE_OR_IN_MARKER + "))"
			+"\n ) as tq1 "
			).append("\n select ProgramID, ProgramName into #nopara ")
			.append("\n \t\tFROM (select distinct p.programid, ProgramName from ")
			.append(PROG_WITH_ALIAS)
			.append("\n\t\t\t\tLEFT JOIN Paragraphs ON p.ProgramID = Paragraphs.ProgramID ")
			.append("\n\t\t\t\tWHERE (p.ProgramTypeID = @PrgTypeID) ")
			.append("\n\t\t\t\t\tAND (p.OccurID <> 0) ")
			.append("\n\t\t\t\t\tAND Paragraphs.ParaID IS NULL ")
			.append("\n\t\t\t\t\tAND (ProgramName " + PROGRAM_LIKE_OR_IN_MARKER + ") ")
			.append("\n\t\t\t\t\tAND @ParaName = ''%'' ")
			.append("\n ) as para")
			.toString()
		);
    		
    		// Same scheme for variables: #varUsage holds programs referencing a variable whose
    		// name matches the marker. #novars holds programs with no variables and is used only
    		// when @VarName is '%'.
    		spWhereClause.put(ResultElementType.SCL_VARIABLE.name(), new StringBuilder(
			"\n select * into #varUsage from (" +
			"\n\t\tSELECT distinct p.ProgramName, p.ProgramID " +
			"\n\t\t\t\tFROM " + PROG_WITH_ALIAS + " " +
			"\n inner join Variables ON Variables.ProgIDReference = p.ProgramID" +
			"\n\t\t\t\tWHERE (ProgramTypeID = @PrgTypeID)" +
			"\n\t\t\t\t\tAND (p.OccurID <> 0)" +
			"\n\t\t\t\t\tAND (ProgramName " + PROGRAM_LIKE_OR_IN_MARKER + ")" +
			"\n\t\t\t\t\tAND VarName " + SCL_VARIABLE_LIKE_OR_IN_MARKER +
			"\n ) as tq2"
			)
	    		.append("\n select ProgramID, ProgramName into #novars ")
	    		.append("\n \t\tFROM (select distinct p.programid, ProgramName from ")
	    		.append(PROG_WITH_ALIAS)
	    		.append("\n\t\t\t\tLEFT JOIN Variables ON p.ProgramID = Variables.ProgIDReference ")
	    		.append("\n\t\t\t\tWHERE (p.ProgramTypeID = @PrgTypeID) ")
	    		.append("\n\t\t\t\t\tAND (p.OccurID <> 0)")
	    		.append("\n\t\t\t\t\tAND (ProgramName " + PROGRAM_LIKE_OR_IN_MARKER + ") ")
	    		.append("\n\t\t\t\t\tAND Variables.VarID IS NULL ")
	    		.append("\n\t\t\t\t\tAND @VarName = ''%'' ")
	    		.append("\n ) as vars").toString()
	    	);
    	}
		
    	return spWhereClause;
    }

    @Override
    public Map<String, String> getStoredProcedureDetailsSelect() {
    	// The variable and procedure entries begin at FROM, so their select lists must be supplied
    	// by whatever code puts these fragments together.
    	if (spDetails == null) {    		
    		spDetails = new HashMap<String, String>();
    		// Inner joins to paths and to type-19 programs whose Ancestor equals the program name
    		// drop any program that has no such child. The left-joined det subquery adds its
    		// columns only where its ProgramId matches.
    		spDetails.put(ResultElementType.PROGRAM.name(), 
    			"\n SELECT @@@@@EZLEGACY@@@@ " +
    			"FROM "+PROG_WITH_ALIAS +"\n " +
    			"INNER JOIN Occurrences AS Occurrences_Prg ON Occurrences_Prg.OccurID = p.OccurID\n " +
    			"INNER JOIN Paths AS Paths_Prg ON Paths_Prg.PathID = Occurrences_Prg.PathID\n" +
    			"\t\tINNER JOIN Programs AS Programs_Children ON p.ProgramName = Programs_Children.Ancestor \n" +
    			"\t\t\tAND Programs_Children.ProgramTypeID IN (19)\n" +
    			"\t\tINNER JOIN Occurrences AS Occurrences_PrgChildren ON Occurrences_PrgChildren.OccurID = Programs_Children.OccurID\n" +
    			"\t\tINNER JOIN Paths AS Paths_PrgChildren ON Occurrences_PrgChildren.PathID = Paths_PrgChildren.PathID\n " +
    			"left join (\n select * from ( @@@@@EZLEGACY@@@@ ) AS det\n ) as m ON m.ProgramId = p.programid \n WHERE p.ProgramID in (select * from #tempids) "
    		);
    		// The RIGHT JOIN keeps every variable, even one without statement references. Putting
    		// ResourceType = 4 in the ON clause rather than WHERE keeps those unreferenced
    		// variables. When @VarName is '%', every variable of the #tempids programs is
    		// returned; otherwise only names that match the marker.
    		spDetails.put(ResultElementType.SCL_VARIABLE.name(), new StringBuilder(
			    	"\n FROM StatementReference\n" +
				    " INNER JOIN OccurrencesStmt ON StatementReference.OccurID = OccurrencesStmt.OccurID\n" +
				    " INNER JOIN Statements ON OccurrencesStmt.StatementType = Statements.StatementType\n" +
				    " INNER JOIN Paths AS Paths_Stmt ON OccurrencesStmt.PathID = Paths_Stmt.PathID\n" +
				    " RIGHT JOIN Variables ON StatementReference.ResourceID = Variables.VarID\n" +
				    " AND StatementReference.ResourceType = 4\n" +
				    " LEFT JOIN VarTypes ON Variables.Type = VarTypes.VarType\n" +
				    " INNER JOIN Occurrences AS Occurrences_Var ON Variables.OccurID = Occurrences_Var.OccurID\n" +
				    " INNER JOIN Paths AS Paths_Var ON Occurrences_Var.PathID = Paths_Var.PathID\n" +
				    " INNER JOIN (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID FROM Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 ) p\n" +
				    " ON Variables.ProgIDReference = p.ProgramID\n" +
				    " left join ParagraphArguments ON Variables.VarID = ParagraphArguments.VariableId\n" +
				    " where p.ProgramId in (select * from #tempids) \n" +
				    " AND (@VarName = ''%''  OR VarName " + SCL_VARIABLE_LIKE_OR_IN_MARKER + ")"
				    )
    	    		.toString()
		);

    		// Yields every paragraph of a #tempids program with its path; the left join leaves the
    		// synonym columns null when a paragraph has no synonym.
    		spDetails.put(getSpecificElementType().name(), 
    			"\n FROM "+PROG_WITH_ALIAS+ 
    			"\n INNER JOIN Paragraphs ON p.ProgramID = Paragraphs.ProgramID" +
    			"\n INNER JOIN Occurrences AS Occurrences_Para ON Paragraphs.OccurID = Occurrences_Para.OccurID" +
    			"\n INNER JOIN Paths AS Paths_Para ON Occurrences_Para.PathID = Paths_Para.PathID" +
				"\n left join SCLProcedureSynonyms ON Paragraphs.ParaName = SCLProcedureSynonyms.SCLProcedureName" +
       			"\n where p.ProgramID in (select * from #tempids)"
		);
    			
    	}
	return spDetails;
    }

    @Override
    public RowHeaderInfo getRowHeaderInfo() {
	RowHeaderInfo res = DatabaseMetadata.SCL_HEADER_INFO;
	return res;
    }

    @Override
    public Map<String, String> getStoredProcedureOrderBy() {
	// Rebuilt when absent or when it lacks the specific element type's key; variables sort by
	// varid and programs by ProgramName.
	if (spOrderBy == null || !spOrderBy.containsKey(getSpecificElementType().name())) {
	    spOrderBy = new HashMap<String, String>();
	    spOrderBy.put(ResultElementType.SCL_VARIABLE.name(), "varid");
	    spOrderBy.put(ResultElementType.PROGRAM.name(), "ProgramName");
	}
	return spOrderBy;
    }

    @Override
    protected void initElemTypeToElemNameColumnsMap() {
	// Statement source info reuses the program-name column, and PROJECT_INFO maps to its own enum
	// name.
	elemTypeToElemNameColumns
	    .put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
	elemTypeToElemNameColumns
	    .put(getSpecificElementType(), DatabaseMetadata.PARA_NAME.getName());
	elemTypeToElemNameColumns
	    .put(ResultElementType.SCL_VARIABLE, DatabaseMetadata.VAR_NAME.getName());
	elemTypeToElemNameColumns
	    .put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_DESC.getName());
	elemTypeToElemNameColumns.put(
		ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.PRG_NAME.getName()
	    );
	elemTypeToElemNameColumns.put(
		ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name()
	    );
    }

    @Override
    public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		// Anonymous HashMap subclass filled by its instance initializer, so a new map is built on
		// each call.
		Map<String, List<ColumnInfo>> csvHeader = new HashMap<String, List<ColumnInfo>>() {
	        {
				List<ColumnInfo> list = new ArrayList<>();
				// put stores the list reference, so the adds that follow still reach the map.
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
				put(ResultElementType.SCL_VARIABLE.name(), list);
				list.add(DatabaseMetadata.VAR_ID);
				list.add(DatabaseMetadata.VAR_NAME);
				list.add(DatabaseMetadata.VAR_PATH_STR);
				list.add(DatabaseMetadata.VAR_START_ROW);
				list.add(DatabaseMetadata.VAR_START_COL);
				list.add(DatabaseMetadata.VAR_END_ROW);
				list.add(DatabaseMetadata.VAR_END_COL);
				list.add(DatabaseMetadata.IS_PARAMETER);
				
				list = new ArrayList<>();
				put(getSpecificElementType().name(), list);
				list.add(DatabaseMetadata.PARA_ORDINAL);
				list.add(DatabaseMetadata.PARA_NAME);				
	        }
    	};
	return csvHeader;
    }

    @Override
    public String getProcedurePrefix() {
    // Appends Program_SCL to the inherited prefix, e.g. P gives PProgram_SCL; String.valueOf turns
    // a null prefix into the text null.
    return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("Program_SCL").toString();
    }

    @Override
    public int getDefaultExpandLevel() {
	// Three levels by default, four when hasManyProjects reports true.
	int level = 3;
	if (hasManyProjects()) {
		level = 4;
	}
    	return level;
    }

	@Override
	public boolean hasAnnotationsFilterAction() {
		return false;
	}

}
