/*
 * Describes the SQL tables usage analysis to the shared dense-rank usage framework. It supplies
 * the stored-procedure parameter declarations, WHERE clauses and dense-rank statements for three
 * result element types: SQL table, program and statement type. It also supplies the CSV column
 * layout, the filter model, the tree provider and the element-name column map. The parameter names
 * declared here (@Table, @Program, @Ancestor, @StatementType and their limits) must match the
 * names that SQLTablesFilter stores in its entries and the limit names in the dense-rank
 * statements.
 */
package com.ez.analysis.mainframe.usage.sqltables;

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
 * SQLTables UsageAnalysis descriptor
 *
 */
public class SQLTablesDescriptor extends DenseRankDescriptorAdapter {
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Vendor\n"
			+ "5737-B16\n"
			+ "© Copyright Example Vendor Inc. 2003, 2018.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

	private static final Logger L = LoggerFactory.getLogger(SQLTablesDescriptor.class);
	/** Parameter name for the sql tables to filter */
	protected static final String SQL_TABLE_PARAM = "@Table";
	private static final String SQL_TABLE_PARAM_LIMIT = "@TableLimit";
	/** SQL Table name column name */
	private static final String SQL_TABLE_COLUMN = DatabaseMetadata.SQL_TABLE_NAME.getName();

	/** Parameter name for the program to filter */
	private static final String PROGRAM_PARAM = "@Program";
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	/** Program name column name */
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	/** Program ancestor name column name */
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();

	/** statement description */
	private static final String STATEMENT_DESC_PARAM_LIMIT = "@StatementDescLimit";
	private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();

	/**
	 * Shared id: the constructor assigns it, State.getId returns it and
	 * SQLTablesUsageAnalysis.getUsageAnalysisId returns it.
	 */
	public static final String MAINFRAME_SQLTABLE_USAGE = "com.ez.analysis.mainframe.usage.sqltables";
	/**
	 * Returned by getFileName.
	 */
	private static final String SQL_TABLES_USAGE_FILTERS_FILE_NAME = "SQLTablesUsageFilters.properties";

	/**
	 * Maps ResultElementType to a list with the column names for the CSV file
	 */
	public static final Map<String, List<ColumnInfo>> SQL_TABLE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			// Each block assigns a fresh list to `list`, puts it in the map, then fills it. The
			// map keeps the reference, so the later adds still land in that entry. Columns follow
			// the order of the add calls.
			List<ColumnInfo> list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.SQL_TABLE.name(), list);
			list.add(DatabaseMetadata.SQL_TABLE_ID);
			list.add(DatabaseMetadata.SQL_TABLE_NAME);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.STMT_TYPE.name(), list);
			list.add(DatabaseMetadata.STMT_DESC);
			list.add(DatabaseMetadata.STMT_START_ROW);
			list.add(DatabaseMetadata.STMT_START_COL);
			list.add(DatabaseMetadata.STMT_END_ROW);
			list.add(DatabaseMetadata.STMT_END_COL);
			list.add(DatabaseMetadata.STMT_PATH_STR);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROGRAM.name(), list);
			list.add(DatabaseMetadata.PRG_ID);
			list.add(DatabaseMetadata.PRG_NAME);
			list.add(DatabaseMetadata.PRG_TYPE_ID);
			list.add(DatabaseMetadata.PRG_PATH);
		}
	};

	// cache of input parameters
	private static Map<String, String> spParam;
	// cache of input parameters with WHERE clause
	private static Map<String, String> spWhereClause;

	/**
	 * Passes the analysis type to the superclass, then sets the id, an action bound to this
	 * descriptor and a fresh State.
	 */
	public SQLTablesDescriptor(SQLTablesUsageAnalysis analysis) {
		super(analysis.getType());
		id = MAINFRAME_SQLTABLE_USAGE;
		action = new UsageAction(this);
		state = new State();
	}

	/**
	 * Initializes the results tree provider.
	 *
	 */
	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new SqlTablesTreeProvider(this);
	}

	/**
	 * Method that returns a new state adapter see {@link UsageStateAdapter}
	 *
	 * @return the new state.
	 */
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty pattern map is passed on as null, so SQLTablesFilter sees null when there are
		// no default patterns.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);

		return new SQLTablesFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.SQL_TABLE_HEADER_INFO;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_SQLTables";
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Built on the first call and kept in a static field, so every instance and later call
		// gets the same map.
		if (spParam == null) {
			spParam = new HashMap<>();
			// For SQL_TABLE this yields " @TableLimit INT, @Table VARCHAR(64)".
			spParam.put(ResultElementType.SQL_TABLE.name(), " " + SQL_TABLE_PARAM_LIMIT + " INT, "
					+ SQL_TABLE_PARAM + " VARCHAR(64)");
			// PROGRAM declares a second text parameter, @Ancestor. Its name matches
			// DynamicProcParamNameSecond in SQLTablesFilter and is tested in the PROGRAM WHERE
			// clause.
			spParam.put(ResultElementType.PROGRAM.name(), " " + PROGRAM_PARAM_LIMIT + " INT, "
					+ PROGRAM_PARAM + " VARCHAR(255)" + ", "  + "@Ancestor"  + " VARCHAR(255)");
			spParam.put(ResultElementType.STMT_TYPE.name(),
					" " + STATEMENT_DESC_PARAM_LIMIT + " INT, @StatementType VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		// Lazily built once and held statically, like spParam.
		if (spWhereClause == null) {
			spWhereClause = new HashMap<>();

			// Produces " (@Table =''%'' or UPPER(<table column>) <marker>)". When the parameter is
			// '%' the OR is true and table names are not filtered. The quotes are doubled, the SQL
			// escape for a quote inside a string literal.
			spWhereClause.put(ResultElementType.SQL_TABLE.name(), new StringBuilder(" (").append(SQL_TABLE_PARAM)
					.append(" =''%'' or UPPER(").append(SQL_TABLE_COLUMN).append(") ")
					.append(SQL_TABLE_LIKE_OR_IN_MARKER).append(")").toString());

			// Two tests joined by AND, so a row must pass both the program-name test and the
			// ancestor-name test. Passing '%' for @Program or @Ancestor switches off just that
			// half.
			spWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder(" ((").append(PROGRAM_PARAM)
					.append(" = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ")
					.append(PROGRAM_LIKE_OR_IN_MARKER).append(") AND (").append("@Ancestor").append(" = ")
					.append("''%'' or UPPER(").append(ANCESTOR_NAME_COLUMN).append(") ")
					.append(ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString());

			// Same '%' bypass pattern, applied to the statement description column.
			spWhereClause.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder(" (@StatementType = ''%'' or UPPER(").append(STATEMENT_DESC_COLUMN).append(") ")
									.append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString());
		}
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Unlike the other two maps, this one is built anew on each call. The anonymous HashMap
		// subclass declares serialVersionUID because HashMap is Serializable.
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;
			{
				// Limit names are padded with spaces. Each pairs a name column with the INT limit
				// declared for the same element type in getStoredProcedureParam.
				this.put(ResultElementType.SQL_TABLE.name(), new DenseRankStatement.Builder()
												.tableColumnName(SQL_TABLE_COLUMN)
												.limitParamName(" " + SQL_TABLE_PARAM_LIMIT + " ")
												.create());
				this.put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder()
												.tableColumnName(PROGRAM_COLUMN)
												.limitParamName(" " + PROGRAM_PARAM_LIMIT + " ")
												.create());
				this.put(ResultElementType.STMT_TYPE.name(), new DenseRankStatement.Builder()
												.tableColumnName(STATEMENT_DESC_COLUMN)
												.limitParamName(" " + STATEMENT_DESC_PARAM_LIMIT + " ")
												.create());
			}};
	}

	@Override
	public String getFileName() {
		return SQL_TABLES_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// STMT_SOURCE_INFO reuses the program name column. PROJECT_INFO maps to its own enum name
		// rather than to a database column.
		elemTypeToElemNameColumns.put(ResultElementType.SQL_TABLE, SQL_TABLE_COLUMN);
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
		return SQL_TABLE_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// Appends to the inherited prefix; a superclass prefix "P" gives "PSQLTable".
		return super.getProcedurePrefix() + "SQLTable";
	}

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// Only PROGRAM gets a custom generator, one that handles the program and ancestor pair.
		// Other element types have no entry in this map.
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator()); 
		return getFilterEntryParameterGeneratorMap;
	}
}
