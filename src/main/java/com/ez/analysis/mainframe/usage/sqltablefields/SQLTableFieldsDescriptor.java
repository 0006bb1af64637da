/*
 * Describes the SQL table fields usage analysis to the shared dense-rank usage framework: it
 * supplies the filter, results tree, row header, CSV column groups, view and procedure names, and
 * the stored-procedure pieces. Four element types (SQL table, table field, program and statement
 * type) each get a parameter declaration, a WHERE clause and a dense-rank statement, all keyed by
 * the element type's enum name, so the same keys appear in every map. Parameter and column names
 * are held in constants so that the declarations, clauses and rank statements use the same names.
 * Program is the only type with a second parameter, @Ancestor, which is matched by the program
 * generator in getFilterEntryParameterGeneratorMap.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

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
 * Descriptor for SQL Table Fields Usage analysis.
 * 
 */
public class SQLTableFieldsDescriptor extends DenseRankDescriptorAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n" + "© Copyright Example Corp. 2003, 2018.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(SQLTableFieldsDescriptor.class);

	private static final String SPACE_STRING = " ";

	/**
	 * Public so the filter entry for tables can name the same procedure parameter that the
	 * declarations and clauses here use.
	 */
	public static final String SQL_TABLE_PARAM = "@Table";

	/**
	 * Each limit parameter is declared as INT next to its pattern parameter and is fed to the
	 * matching dense-rank statement.
	 */
	private static final String SQL_TABLE_PARAM_LIMIT = "@TableLimit";

	/**
	 * Column names come from the shared metadata, so the clauses, rank statements and element-name
	 * map all refer to the same column.
	 */
	private static final String SQL_TABLE_COLUMN = DatabaseMetadata.SQL_TABLE_NAME.getName();

	public static final String SQL_TABLE_FIELD_PARAM = "@TableField";

	private static final String SQL_TABLE_FIELD_PARAM_LIMIT = "@TableFieldLimit";

	private static final String SQL_TABLE_FIELD_COLUMN = DatabaseMetadata.SQL_TABLE_FIELD_NAME.getName();

	private static final String PROGRAM_PARAM = "@Program";

	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";

	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();	

	private static final String STATEMENT_DESC_PARAM_LIMIT = "@StatementDescLimit";

	private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();

	public static final String MAINFRAME_SQLTABLE_FIELDS_USAGE = "com.ez.analysis.mainframe.usage.sqltablefields";

	private static final String SQL_TABLE_FIELDS_USAGE_FILTERS_FILE_NAME = "SQLTableFieldsUsageFilters.properties";

	/**
	 * Column groups for CSV output, keyed by element type name; each list keeps its columns in the
	 * order added, e.g. the SQL_TABLE group holds id, name, path and the four declare-statement
	 * positions. The map is filled once, in the instance initializer of an anonymous HashMap
	 * subclass.
	 */
	public static final Map<String, List<ColumnInfo>> SQL_TABLE_FIELDS_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			List<ColumnInfo> list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.SQL_TABLE.name(), list);
			list.add(DatabaseMetadata.SQL_TABLE_ID);
			list.add(DatabaseMetadata.SQL_TABLE_NAME);
			list.add(DatabaseMetadata.SQL_TABLE_PATH);
			list.add(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_ROW);
			list.add(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_COL);
			list.add(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_ROW);
			list.add(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_COL);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.SQL_FIELD_TABLE.name(), list);
			list.add(DatabaseMetadata.SQL_TABLE_FIELD_ID);
			list.add(DatabaseMetadata.SQL_TABLE_FIELD_NAME);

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

	/**
	 * Both maps are built on first use and then shared by every descriptor instance through these
	 * static fields.
	 */
	private static Map<String, String> spParam;

	private static Map<String, String> spWhereClause;

	/**
	 * Constructor.
	 */
	public SQLTableFieldsDescriptor(final SQLTableFieldsUsageAnalysis analysis) {
		// The id set here is the same value that State.getId and the analysis return, tying
		// descriptor, state and analysis together.
		super(analysis.getType());
		this.id = MAINFRAME_SQLTABLE_FIELDS_USAGE;
		this.action = new UsageAction(this);
		this.state = new State();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysis.mainframe.usage.adapters.DescriptorAdapter#initTreeProvider
	 * ()
	 */
	@Override
	protected void initTreeProvider() {
		this.resultsTreeProvider = new SqlTableFieldsTreeProvider(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.analysis.mainframe.usage.adapters.DescriptorAdapter#
	 * createNewState ()
	 */
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	/**
	 * Builds the filter, using the given input types as default patterns.
	 * 
	 * @return the filter data
	 */
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty map of default patterns is passed on as null rather than as an empty map.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		return new SQLTableFieldsFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysis.mainframe.usage.IUsageDescriptor#getRowHeaderInfo()
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.SQL_TABLE_FIELDS_HEADER_INFO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.analysis.mainframe.usage.IUsageDescriptor#
	 * getDatabaseViewName()
	 */
	@Override
	public String getDatabaseViewName() {
		// Gives "EZViewer_Usage_SQLTableFields".
		return "EZViewer_Usage_" + "SQLTableFields";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ez.analysis.mainframe.usage.IUsageDescriptor#
	 * getStoredProcedureParam()
	 */
	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			// Each value is a parameter-declaration fragment; for SQL_TABLE it reads " @TableLimit
			// INT, @Table VARCHAR(64)", with the leading space from SPACE_STRING.
			spParam.put(ResultElementType.SQL_TABLE.name(), SPACE_STRING + SQL_TABLE_PARAM_LIMIT + " INT, " + SQL_TABLE_PARAM
					+ " VARCHAR(64)");
			spParam.put(ResultElementType.SQL_FIELD_TABLE.name(), SPACE_STRING + SQL_TABLE_FIELD_PARAM_LIMIT + " INT, "
					+ SQL_TABLE_FIELD_PARAM + " VARCHAR(64)");
			// Programs declare a wider VARCHAR(255) pattern plus the extra @Ancestor parameter,
			// which the program WHERE clause also tests.
			spParam.put(ResultElementType.PROGRAM.name(), SPACE_STRING + PROGRAM_PARAM_LIMIT + " INT, " + PROGRAM_PARAM
					+ " VARCHAR(255), @Ancestor VARCHAR(255)");
			// The statement-type fragment names its pattern parameter @StatementType directly and
			// ends with a trailing space.
			spParam.put(ResultElementType.STMT_TYPE.name(), SPACE_STRING + STATEMENT_DESC_PARAM_LIMIT + " INT, @StatementType"
					+ " VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// Each clause is true either when the parameter equals the match-all pattern % or when
			// the upper-cased column satisfies the inherited marker text. For SQL_TABLE the text
			// reads " (@Table = ''%'' or UPPER(<table column>) <marker>)", with the quotes doubled
			// exactly as written.
			spWhereClause.put(ResultElementType.SQL_TABLE.name(), new StringBuilder().append(" (").append(SQL_TABLE_PARAM).append(" = ''%'' or UPPER(")
					.append(SQL_TABLE_COLUMN).append(") ").append(SQL_TABLE_LIKE_OR_IN_MARKER).append(")").toString());
			spWhereClause.put(ResultElementType.SQL_FIELD_TABLE.name(), new StringBuilder().append(" (").append(SQL_TABLE_FIELD_PARAM)
					.append(" = ''%'' or UPPER(").append(SQL_TABLE_FIELD_COLUMN).append(") ").append(SQL_TABLE_FIELD_LIKE_OR_IN_MARKER).append(")")
					.toString());
			// The program clause ANDs two such tests, one on the program name and one on the
			// ancestor name, so both patterns must match unless one is set to %.
			spWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder().append(" ((").append(PROGRAM_PARAM).append(" = ''%'' or UPPER(")
					.append(PROGRAM_COLUMN).append(") ").append(PROGRAM_LIKE_OR_IN_MARKER).append(")").append(" AND (").append("@Ancestor")
					.append(" = ''%'' or UPPER(").append(ANCESTOR_NAME_COLUMN).append(") ").append(ANCESTOR_LIKE_OR_IN_MARKER).append("))")
					.toString());
			spWhereClause.put(ResultElementType.STMT_TYPE.name(), new StringBuilder().append(" (").append("@StatementType").append(" = ''%'' or UPPER(")
					.append(STATEMENT_DESC_COLUMN).append(") ").append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString());
		}
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Unlike the two maps above, this map is built anew on every call. Each entry pairs the
		// ranked column with its limit parameter padded by spaces, e.g. " @TableLimit ".
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;
			{
				put(ResultElementType.SQL_TABLE.name(),
						new DenseRankStatement.Builder().tableColumnName(SQL_TABLE_COLUMN).limitParamName(SPACE_STRING + SQL_TABLE_PARAM_LIMIT + " ").create());
				put(ResultElementType.SQL_FIELD_TABLE.name(),
						new DenseRankStatement.Builder().tableColumnName(SQL_TABLE_FIELD_COLUMN).limitParamName(SPACE_STRING + SQL_TABLE_FIELD_PARAM_LIMIT + " ").create());
				put(ResultElementType.PROGRAM.name(),
						new DenseRankStatement.Builder().tableColumnName(PROGRAM_COLUMN).limitParamName(SPACE_STRING + PROGRAM_PARAM_LIMIT + " ").create());
				put(ResultElementType.STMT_TYPE.name(),
						new DenseRankStatement.Builder().tableColumnName(STATEMENT_DESC_COLUMN).limitParamName(SPACE_STRING + STATEMENT_DESC_PARAM_LIMIT + " ").create());
			}
		};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ez.analysis.mainframe.usage.IUsageDescriptor#getFileName()
	 */
	@Override
	public String getFileName() {
		return SQL_TABLE_FIELDS_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Maps each result element type to the column that holds its display name.
		this.elemTypeToElemNameColumns.put(ResultElementType.SQL_TABLE, SQL_TABLE_COLUMN);
		this.elemTypeToElemNameColumns.put(ResultElementType.SQL_FIELD_TABLE, SQL_TABLE_FIELD_COLUMN);
		this.elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
		this.elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_DESC_COLUMN);
		// Statement source info reuses the program name column, and project info maps to its own
		// enum name instead of a metadata column.
		this.elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		this.elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return SQL_TABLE_FIELDS_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// Appends "SQLTableFields" to the inherited prefix.
		return super.getProcedurePrefix() + "SQLTableFields";
	}

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
		// Only programs get a special generator, one that also fills the second, ancestor
		// parameter; no other element type has an entry in this map.
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
}
