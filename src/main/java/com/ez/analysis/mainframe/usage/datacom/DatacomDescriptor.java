/*
 * Describes the DATACOM usage results to the dense-rank report framework. For each result element
 * type (DATACOM, PROGRAM, STMT_TYPE) it supplies the stored-procedure parameter declarations, the
 * WHERE-clause fragments, the dense-rank limit statements, the result column that names elements,
 * and the CSV columns, all keyed by the enum name. The parameter names are shared across these
 * maps and with DatacomFilter, so renaming one means renaming it everywhere. The constructor sets
 * the id, action and state. The tree provider, filter and query builder are created when the
 * parent asks for them.
 */
package com.ez.analysis.mainframe.usage.datacom;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to describe the DATACOM Usage analysis results.
 * It is used to customize the create report action in order to be para-
 * metrized for the DATACOM related results.
 * 
 *
 */
public class DatacomDescriptor extends DenseRankDescriptorAdapter {	

	public static final String COPYRIGHT = "\n\n" +
			"Licensed Materials - Property of Acme\n" + 
			"5737-B16\n" + 
			"© Copyright Acme Ltd. 2003, 2018.\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + 
			"restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	
	private static final Logger L = LoggerFactory.getLogger(DatacomDescriptor.class);
	
	/**
	 * Protected so that DatacomFilter can set it as the DATACOM entry's dynamic parameter name;
	 * the same text is declared as a VARCHAR(64) parameter and tested in the WHERE clause.
	 */
	protected static final String DATACOM_PARAM = "@Datacom";
	private static final String DATACOM_PARAM_LIMIT = "@DatacomLimit";
	/**
	 * Column names come from the shared metadata, so the WHERE clause, the dense-rank statement
	 * and the element-name map all point at the same column for each element type.
	 */
	private static final String DATACOM_COLUMN = DatabaseMetadata.DATACOM_NAME.getName();
	
	private static final String PROGRAM_PARAM = "@Program";
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
  private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();

	private static final String STATEMENT_DESC_PARAM_LIMIT = "@StatementDescLimit";
	private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();
	
	/**
	 * The analysis id.
	 */
	public static final String MAINFRAME_DATACOM_USAGE =
		"com.ez.analysis.mainframe.usage.datacom"; //$NON-NLS-1$	

	/**
	 * Returned by getFileName.
	 */
	private static final String DATACOM_USAGE_FILTERS_FILE_NAME = "DatacomUsageFilters.properties";
	
	/**
	 * CSV columns grouped by element type under four keys. Each list is put into the map before it
	 * is filled, which works because the map holds that same list object.
	 */
	public static final Map<String, List<ColumnInfo>> DATACOM_TABLE_CSV_HEADER = 
		new HashMap<String, List<ColumnInfo>>() {
			{
				List<ColumnInfo> list = new ArrayList<ColumnInfo>();
				put(ResultElementType.PROJECT_INFO.name(), list);
				list.add(DatabaseMetadata.PROJECT_NAME);		
		
				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.DATACOM.name(), list);
				list.add(DatabaseMetadata.DATACOM_ID);
				list.add(DatabaseMetadata.DATACOM_NAME);
		
				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.STMT_TYPE.name(), list);
				list.add(DatabaseMetadata.STMT_DESC);
				list.add(DatabaseMetadata.STMT_START_ROW);
				list.add(DatabaseMetadata.STMT_START_COL);
				list.add(DatabaseMetadata.STMT_END_ROW);
				list.add(DatabaseMetadata.STMT_END_COL);
		
				list = new ArrayList<ColumnInfo>();
				put(ResultElementType.PROGRAM.name(), list);
				list.add(DatabaseMetadata.PRG_ID);
				list.add(DatabaseMetadata.PRG_NAME);
				list.add(DatabaseMetadata.PRG_TYPE_ID);
				list.add(DatabaseMetadata.PRG_PATH);
			}
	};
	
	
	/**
	 * The for results stored procedure parameters.
	 */
	private static Map<String, String> spParam;
	
	/**
	 * The for results stored procedure where clause.
	 */
	private static Map<String, String> spWhereClause;

	/**
	 * The class constructor.
	 */
	public DatacomDescriptor(DatacomUsageAnalysis analysis) {
		// Takes the analysis type from the analysis; id, action and state are set here because the
		// parent does not set them.
		super(analysis.getType());

		// Must match the id that DatacomUsageAnalysis and State return.
		this.id = MAINFRAME_DATACOM_USAGE; 

		this.action = new UsageAction(this); 
		this.state = new State();
	}

	@Override
	protected void initTreeProvider() {
		this.resultsTreeProvider = new DatacomTreeProvider(this);
	}

	/**
	 * Create a state adapter for the DATACOM Analysis.
	 * @return the DATACOM state adapter.
	 */
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	/**
	 * Creates the filter format for the current DATACOM Analysis
	 * @return the filter data object 
	 */
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty pattern map is passed to DatacomFilter as null rather than as an empty map.
		Map<ResultElementType, StringBuilder> defaultPatterns =
			Utils.processInputs(objTypes);

		return new DatacomFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);		
	}	
	
	/**
	 * The list of the properties that will be shown on each row of the DATACOM 
	 * analysis result tree.
	 * @return the row header list 
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.DATACOM_HEADER_INFO;
	}
	
	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_Datacom";
	}

	/**
	 * @return the stored procedure paramaters
	 */
	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Built once on first call and cached in a static field shared by all instances. Each
		// value is a comma-separated declaration: a limit INT first, then the pattern parameters.
		// PROGRAM has two pattern parameters, @Program and @Ancestor.
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			spParam.put(ResultElementType.DATACOM.name(),
					" " + DATACOM_PARAM_LIMIT + " INT, " +
					DATACOM_PARAM + " VARCHAR(64)");
			spParam.put(ResultElementType.PROGRAM.name(),
					" " + PROGRAM_PARAM_LIMIT + " INT, " +
					PROGRAM_PARAM + " VARCHAR(255), " +
					"@Ancestor VARCHAR(255)");
			spParam.put(ResultElementType.STMT_TYPE.name(),
					" " + STATEMENT_DESC_PARAM_LIMIT + " INT, " +
					"@StatementType VARCHAR(64) ");
		}
		return spParam;
	}

	/**
	 * @return the stored procedure where clause
	 */
	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// The quotes around % are written doubled. When @Datacom equals '%', the OR is true
			// for every row, so the upper-cased name test against the inherited marker only
			// filters when a real pattern is given.
			spWhereClause.put(ResultElementType.DATACOM.name(),
					new StringBuilder(" (").
					append(DATACOM_PARAM).
					append(" =''%'' or UPPER(").
					append(DATACOM_COLUMN).
					append(") ").
					append(DATACOM_LIKE_OR_IN_MARKER).
					append(")").toString());
			// Both conditions must hold. For example, @Program = '%' with a real @Ancestor pattern
			// keeps every program whose ancestor name matches.
			spWhereClause.put(ResultElementType.PROGRAM.name(),
					new StringBuilder(" ((").
					append(PROGRAM_PARAM).
					append(" = ''%'' or UPPER(").
					append(PROGRAM_COLUMN).
					append(") ").
					append(PROGRAM_LIKE_OR_IN_MARKER).
					append(") AND (").
					append("@Ancestor").
					append(" = ''%'' or ").
					append("UPPER(").
					append(ANCESTOR_NAME_COLUMN).
					append(") ").
					append(ANCESTOR_LIKE_OR_IN_MARKER).
					append("))").toString());
			spWhereClause.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder(" (").
					append("@StatementType").
					append(" = ''%'' or UPPER(").
					append(STATEMENT_DESC_COLUMN).
					append(") ").
					append(STATEMENT_LIKE_OR_IN_MARKER).
					append(")").toString());
		}
		return spWhereClause;
	}

	/**
	 * Builds a fresh map on each call. Each entry pairs a name column with the limit parameter
	 * declared as INT for the same key in getStoredProcedureParam.
	 */
	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		return new HashMap<String, DenseRankStatement>() {		
			private static final long serialVersionUID = 1L;

			{
				put(ResultElementType.DATACOM.name(), 
						new DenseRankStatement.Builder().
							tableColumnName(DATACOM_COLUMN).
							limitParamName(" " + DATACOM_PARAM_LIMIT + " ").
							create());
				put(ResultElementType.PROGRAM.name(), 
						new DenseRankStatement.Builder().
							tableColumnName(PROGRAM_COLUMN).
							limitParamName(" " + PROGRAM_PARAM_LIMIT + " ").
							create());
				put(ResultElementType.STMT_TYPE.name(), 
						new DenseRankStatement.Builder().
							tableColumnName(STATEMENT_DESC_COLUMN).
							limitParamName(" " + STATEMENT_DESC_PARAM_LIMIT + " ").
							create());
			}
		};
	}
	
	@Override
	public String getFileName() {
		return DATACOM_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// STMT_SOURCE_INFO rows are named by the program column. PROJECT_INFO maps to its own enum
		// name instead of a column.
		elemTypeToElemNameColumns.put(ResultElementType.DATACOM, DATACOM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_DESC_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());		
	}
	
	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return DATACOM_TABLE_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// Appends to the parent's prefix, so a prefix P becomes "PDatacom".
		return super.getProcedurePrefix() + "Datacom";
	}
	
	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		// Only PROGRAM gets the ancestor-aware generator, matching the second parameter name,
		// @Ancestor, that DatacomFilter sets on that entry.
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}

}
