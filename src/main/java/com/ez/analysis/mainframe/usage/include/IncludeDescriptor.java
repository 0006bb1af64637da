/*
 * Describes Include usage analysis to the usage framework: how results are queried, filtered,
 * shown in a tree and exported to CSV. The constructor sets the id, action and initial state, and
 * the base class calls back into the overrides for the tree provider, filter, view name and query
 * builder. Stored-procedure parameter declarations, WHERE fragments, dense-rank limits and CSV
 * columns are all maps keyed by a ResultElementType name, so the same key links a filter entry to
 * its SQL pieces. The parameter and WHERE maps are built once into static fields and shared by
 * every instance. One extra stored procedure, for variables defined in includes, runs only when
 * mustRunAdditionalSP allows it.
 */
package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.queries.StoredProcDetail;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * action descriptor for Include usage analysis
 *
 */
public class IncludeDescriptor extends DenseRankDescriptorAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Example Inc.\n5737-B16\n\u00A9 Copyright Acme Example Inc. 2003, 2020.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Acme Example Inc.\n\n";

	private static final Logger L = LoggerFactory.getLogger(IncludeDescriptor.class);

	// program filtering details
	private static final String PROGRAM_PARAM = "@Program";
	/**
	 * Limit parameter that caps the dense rank of program names; it is declared in the PROGRAM
	 * parameter text and bound by the PROGRAM dense-rank statement.
	 */
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();

	// include filtering details
	private static final String INCLUDE_NAME_PARAM_LIMIT = "@IncludeLimit";
	private static final String INCLUDE_NAME_COLUMN = DatabaseMetadata.INCLUDE_NAME.getName();

	// statement type filtering details
	private static final String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeLimit";
	private static final String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_TYPE_NAME.getName();

	// statement info filtering details
	private static final String STATEMENT_PARAM_LIMIT = "@StartRowLimit";

	// resource type column
	private static final String RESOURCE_TYPE = "ResourceType";
	
	public static final String MAINFRAME_INCLUDE_SCHEMA_USAGE = "com.ez.analysis.mainframe.usage.include";

	private static final String INCLUDE_USAGE_FILTERS_NAME = "IncludeUsageFilters.properties";
	
	/**
	 * CSV export columns grouped by element type name; the STMT_TYPE group also carries the
	 * resource type and the statement's path and start/end row and column, and the VARIABLE group
	 * carries the variable's own location columns.
	 */
	public static final Map<String, List<ColumnInfo>> INCLUDE_TABLE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>()
			{
				private static final long serialVersionUID = 1L;
				{
					List<ColumnInfo> projectList = new ArrayList<>();
					put(ResultElementType.PROJECT_INFO.name(), projectList);
					projectList.add(DatabaseMetadata.PROJECT_NAME);
					
					List<ColumnInfo> programList = new ArrayList<>();
					put(ResultElementType.PROGRAM.name(), programList);
					programList.add(DatabaseMetadata.PRG_ID);
					programList.add(DatabaseMetadata.PRG_NAME);
					programList.add(DatabaseMetadata.PRG_TYPE_ID);
					programList.add(DatabaseMetadata.PRG_PATH);
					
					List<ColumnInfo> resourceList = new ArrayList<>();
					put(ResultElementType.INCLUDE.name(), resourceList);
					resourceList.add(DatabaseMetadata.INCLUDE_NAME);
					resourceList.add(DatabaseMetadata.INCLUDE_PATH);
					
					List<ColumnInfo> statementTypeList = new ArrayList<>();
					put(ResultElementType.STMT_TYPE.name(), statementTypeList);
					statementTypeList.add(DatabaseMetadata.STMT_TYPE_ID);
					statementTypeList.add(DatabaseMetadata.STMT_TYPE_NAME);
					statementTypeList.add(DatabaseMetadata.RESOURCE_TYPE);
					statementTypeList.add(DatabaseMetadata.STMT_PATH_STR);
					statementTypeList.add(DatabaseMetadata.STMT_START_ROW);
					statementTypeList.add(DatabaseMetadata.STMT_START_COL);
					statementTypeList.add(DatabaseMetadata.STMT_END_ROW);
					statementTypeList.add(DatabaseMetadata.STMT_END_COL);
					
					List<ColumnInfo> vlist = new ArrayList<>();
					put(ResultElementType.VARIABLE.name(), vlist);
					vlist.add(DatabaseMetadata.VAR_ID);
					vlist.add(DatabaseMetadata.VAR_NAME);
					vlist.add(DatabaseMetadata.VAR_TYPE_ID);
					vlist.add(DatabaseMetadata.VAR_TYPE_DESCRIPTION);
					vlist.add(DatabaseMetadata.VAR_IsField);
					vlist.add(DatabaseMetadata.VAR_IsFiller);
					vlist.add(DatabaseMetadata.VAR_PATH_STR);
					vlist.add(DatabaseMetadata.VAR_START_ROW);
					vlist.add(DatabaseMetadata.VAR_START_COL);
					vlist.add(DatabaseMetadata.VAR_END_ROW);
					vlist.add(DatabaseMetadata.VAR_END_COL);
				}
			};

	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;

	public static final String VAR_DEFINED_IN_INCLUDE_KEY = "VariableFromInclude";
	
	/**
	 * Holds the single additional stored procedure, keyed by VAR_DEFINED_IN_INCLUDE_KEY; it
	 * returns VARIABLE results and uses STMT_OCCUR_ID together with the
	 * variable-defined-in-include header info.
	 */
	private static Map<String, StoredProcDetail> localSPMap = new  HashMap<String, StoredProcDetail>() {
		{
			put(VAR_DEFINED_IN_INCLUDE_KEY, new StoredProcDetail(
					"EZViewer_Usage_VarDefInIncl_Selective", 
					DatabaseMetadata.STMT_OCCUR_ID, 
					DatabaseMetadata.VAR_DEFINED_IN_INCLUDE_HEADER_INFO, 
					new ArrayList<Pair<ResultElementType,Integer>>() {
						{
							add(new Pair<ResultElementType, Integer>(ResultElementType.VARIABLE , 2));
						}
					}));
		}
	};
	
	
	
	/**
	 * The analysis is used only for its type, which the base class receives before the id, action
	 * and state are set here.
	 */
	public IncludeDescriptor(IncludeUsageAnalysis analysis) {
		super(analysis.getType());
		this.id = MAINFRAME_INCLUDE_SCHEMA_USAGE;
		this.action = new UsageAction(this);
		this.state = new State();
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new IncludeTreeProvider(this);
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		// An empty pattern map is passed on as null instead of an empty map, so IncludeFilter gets
		// no default patterns when the inputs produced none.
		return new IncludeFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.INCLUDE_HEADER_INFO;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_Includes";
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Built on the first call and reused afterwards. For PROGRAM the text is " @ProgramLimit
		// INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)", with a leading space. VARIABLE
		// declares no limit parameter, which matches getStoredProcedureDenseRankStatements having
		// no VARIABLE entry.
		if (spParam == null) {
			spParam = new HashMap<>();
			spParam.put(ResultElementType.PROGRAM.name(),
					" " + PROGRAM_PARAM_LIMIT + " INT, " + PROGRAM_PARAM + " VARCHAR(255), @Ancestor VARCHAR(255)");
			spParam.put(ResultElementType.INCLUDE.name(), " " + INCLUDE_NAME_PARAM_LIMIT + " INT, @Include VARCHAR(64)");
			spParam.put(ResultElementType.STMT_TYPE.name(), " " + STATEMENT_TYPE_PARAM_LIMIT + " INT, @StatementType VARCHAR(64)");
			spParam.put(ResultElementType.VARIABLE.name(), " @VarName VARCHAR(250)");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<>();
			// Each fragment has the form "(param = '%' or UPPER(column) marker)": a parameter
			// equal to the match-all pattern makes the condition true, so that filter is switched
			// off. The inherited marker constant stands where the comparison goes. For PROGRAM,
			// the program name and ancestor conditions are joined by AND.
			spWhereClause.put(ResultElementType.PROGRAM.name(),
					new StringBuilder("((").append(PROGRAM_PARAM).append(" = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ")
							.append(PROGRAM_LIKE_OR_IN_MARKER).append(") AND (").append("@Ancestor").append(" = ''%'' or UPPER(")
							.append(ANCESTOR_NAME_COLUMN).append(") ").append(ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString());
			
			spWhereClause.put(ResultElementType.INCLUDE.name(),
						new StringBuilder("(@Include").append(" = ''%'' or UPPER(").append(INCLUDE_NAME_COLUMN).append(") ")
							.append(INCLUDE_LIKE_OR_IN_MARKER).append(")").toString());		

			spWhereClause.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder("(@StatementType").append(" = ''%'' or UPPER(").append(STATEMENT_TYPE_COLUMN).append(") ")
						.append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString());

			// Variables are not a column of the view, so this fragment uses an EXISTS subquery: it
			// joins Occurrences to Variables on OccurID, keeps occurrences whose SourceType equals
			// the row's StmtOccurId, and matches the upper-cased variable name with LIKE @VarName
			// and a backslash escape clause.
			spWhereClause.put(ResultElementType.VARIABLE.name(),
					new StringBuilder("( @VarName  = ''%'' OR EXISTS\r\n" + 
					"\t(Select ")
 						.append(DatabaseMetadata.VAR_NAME.getName())
 						.append(" from Occurrences o INNER JOIN Variables ON Variables.OccurID = o.OccurID and o.SourceType = StmtOccurId WHERE UPPER(")
 						.append(DatabaseMetadata.VAR_NAME.getName())
 						.append(") LIKE @VarName ")
 						.append(AbstractQueryBuilder.getEscapeDBClause('\\'))
						.append("))").toString());				
		}

		return spWhereClause;
	}

	@Override
	public String getFileName() {
		return INCLUDE_USAGE_FILTERS_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Maps each element type to the column holding its display name. Statement source info is
		// keyed by its start row, and PROJECT_INFO maps to its own enum name rather than to a
		// DatabaseMetadata column.
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.INCLUDE, DatabaseMetadata.INCLUDE_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_TYPE_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.STMT_START_ROW.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
		elemTypeToElemNameColumns.put(ResultElementType.VARIABLE, DatabaseMetadata.VAR_NAME.getName());
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return INCLUDE_TABLE_CSV_HEADER;
	}
	
	@Override
	public boolean mustRunAdditionalSP() {
		// The base class check must pass first; this method can only narrow its answer, never
		// widen it.
		boolean ok = super.mustRunAdditionalSP();
		if (ok) {
			// The filter data comes from the state's data map under the key "FilterData"; a null
			// state is treated the same as having no filter data.
			FilterData fd = state != null? (FilterData) state.getData().get("FilterData"): null;
			if (fd != null) {
				// With filter data present, the procedure runs only when the VARIABLE entry is
				// among the filter entries in use.
				ok = getEntryInUseNames(fd).contains(ResultElementType.VARIABLE.name());
			} else {
				IPreferenceStore store = PreferencesUtils.getPreferenceStore();
				// Without filter data, the stored preference decides; IPreferenceStore.getBoolean
				// yields false when neither a value nor a default is stored for the key.
				boolean considerVar = store.getBoolean("display defined var in include");
				L.debug("use setting from preferences for Variable filter entry {} ", considerVar);
				ok = considerVar;
			}
		}
		return ok;
	}
	
	@Override
	public Map<String, StoredProcDetail> getAdditionalSpMap() {
		return localSPMap;
	}
	
	@Override
	public int getDefaultExpandLevel() {
		return 6;
	}
	
	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Unlike the parameter and WHERE maps, a new map is built on every call. It has entries
		// for PROGRAM, INCLUDE, STMT_TYPE and STMT_SOURCE_INFO, each pairing a name column with
		// its limit parameter, and none for VARIABLE.
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;

			{
				put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.PRG_NAME.getName())
						.limitParamName(PROGRAM_PARAM_LIMIT).create());
				put(ResultElementType.INCLUDE.name(), new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.INCLUDE_NAME.getName())
						.limitParamName(INCLUDE_NAME_PARAM_LIMIT).create());
				put(ResultElementType.STMT_TYPE.name(), new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.STMT_TYPE_NAME.getName())
						.limitParamName(STATEMENT_TYPE_PARAM_LIMIT).create());
				put(ResultElementType.STMT_SOURCE_INFO.name(), new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.STMT_START_ROW.getName())
						.limitParamName(STATEMENT_PARAM_LIMIT).create());
			}
		};
	}
	
	@Override
	public String getProcedurePrefix() {
		// Appends "Include" to the inherited prefix; for example, a base prefix "P_" gives
		// "P_Include".
		return super.getProcedurePrefix() + "Include";
	}

	

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		Map<String, FilterEntryParameterGenerator> generatorMap = new HashMap<>();
		// Only PROGRAM gets its own generator, which also handles the ancestor parameter; any
		// other entry type has no entry in this map.
		generatorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return generatorMap;
	}
	
}
