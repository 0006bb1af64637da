/*
 * Configures the Adabas usage analysis for the shared dense-rank query machinery. It exposes the
 * element types (database, file, view, program, statement type) through several maps keyed by
 * ResultElementType name: stored-procedure parameters, WHERE fragments, dense-rank statements and
 * CSV columns. Each element type uses the same limit and pattern parameter names across these
 * maps. It also supplies the filter, state, tree provider and query builder that the inherited
 * descriptor code calls.
 */
package com.ez.analysis.mainframe.usage.adabas;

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
 * The descriptor id, State id and analysis id all use MAINFRAME_ADABAS_USAGE, which keeps them
 * linked.
 */
public class AdabasDescriptor extends DenseRankDescriptorAdapter {
	private static final Logger L = LoggerFactory.getLogger(AdabasDescriptor.class);
	public static final String MAINFRAME_ADABAS_USAGE = "com.ez.analysis.mainframe.usage.adabas";

	private static final String ADABAS_USAGE_FILTERS_FILE_NAME = "AdabasUsageFilters.properties";

	private static final String ADABAS_DB_COLUMN = DatabaseMetadata.ADABAS_DB.getName();
	private static final String ADABAS_FILE_COLUMN = DatabaseMetadata.ADABAS_FILE.getName();
	private static final String ADABAS_VIEW_COLUMN = DatabaseMetadata.ADABAS_VIEW.getName();
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
	/**
	 * For each result element type, lists the columns it contributes to a CSV export. Double-brace
	 * initialisation makes this a public, mutable anonymous HashMap subclass.
	 */
	public static final Map<String, List<ColumnInfo>> ADABAS_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			// Project info
			List<ColumnInfo> list = new ArrayList<>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			// Adabas view Info
			list = new ArrayList<>();
			put(ResultElementType.ADABAS_VIEW.name(), list);
			list.add(DatabaseMetadata.ADABAS_VIEW);
			list.add(DatabaseMetadata.ADABAS_NATURAL_VIEW);

			// Statement description Info
			list = new ArrayList<>();
			put(ResultElementType.STMT_TYPE.name(), list);
			list.add(DatabaseMetadata.STMT_DESC);
			list.add(DatabaseMetadata.STMT_START_ROW);
			list.add(DatabaseMetadata.STMT_START_COL);
			list.add(DatabaseMetadata.STMT_END_ROW);
			list.add(DatabaseMetadata.STMT_END_COL);

			// Program Info
			list = new ArrayList<>();
			put(ResultElementType.PROGRAM.name(), list);
			list.add(DatabaseMetadata.PRG_ID);
			list.add(DatabaseMetadata.PRG_NAME);
			list.add(DatabaseMetadata.PRG_TYPE_ID);
			list.add(DatabaseMetadata.PRG_PATH);

			// Adabas DB Info
			list = new ArrayList<>();
			put(ResultElementType.ADABAS_DB.name(), list);
			list.add(DatabaseMetadata.ADABAS_DB);

			// Adabas file Info
			list = new ArrayList<>();
			put(ResultElementType.ADABAS_FILE.name(), list);
			list.add(DatabaseMetadata.ADABAS_FILE);
		}

	};

	/**
	 * Both maps are static and built on the first call, so every descriptor instance shares the
	 * same contents.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;

	public AdabasDescriptor(AdabasUsageAnalysis analysis) {
		// The analysis is used only for its type here and is not kept.
		super(analysis.getType());
		this.id = MAINFRAME_ADABAS_USAGE;
		this.action = new UsageAction(this);
		// Starts with a fresh State; createNewState hands out further instances with the same id.
		this.state = new State();
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new AdabasTreeProvider(this);
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		// An empty pattern map is passed as null, so the filter gets null rather than an empty map
		// when the inputs yield no patterns.
		return new AdabasFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		// Returns the shared static header description rather than a copy.
		RowHeaderInfo res = DatabaseMetadata.ADABAS_HEADER_INFO;
		return res;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_Adabas";
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<>();
			// Each entry pairs a limit parameter with a pattern parameter. PROGRAM is the only
			// entry with a third parameter, @Ancestor, which the PROGRAM WHERE clause and filter
			// entry also use.
			spParam.put(ResultElementType.ADABAS_DB.name(), " @DBLimit INT, @AdabasDB VARCHAR(64)");
			spParam.put(ResultElementType.ADABAS_FILE.name(), " @FileLimit INT, @AdabasFile VARCHAR(64)");
			spParam.put(ResultElementType.ADABAS_VIEW.name(), " @AdabasViewLimit INT, @AdabasViewName VARCHAR(64)");
			spParam.put(ResultElementType.PROGRAM.name(), " @ProgramLimit INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)");
			spParam.put(ResultElementType.STMT_TYPE.name(), " @StatementDescLimit INT, @StatementType VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<>();
			// Each clause is true when its pattern parameter equals the '%' wildcard. Otherwise
			// the upper-cased column is compared using the inherited marker constant for that
			// element. For ADABAS_DB this gives " (@AdabasDB = ''%'' or UPPER(<db column>) <db
			// marker>)".
			spWhereClause.put(ResultElementType.ADABAS_DB.name(),
					new StringBuilder(" (@AdabasDB = ''%'' or UPPER(").append(ADABAS_DB_COLUMN).append(")").append(" ").append(ADABAS_DB_LIKE_OR_IN_MARKER).append(")")
							.toString());

			spWhereClause.put(ResultElementType.ADABAS_FILE.name(), new StringBuilder(" (@AdabasFile = ''%'' or UPPER(").append(ADABAS_FILE_COLUMN).append(")").append(" ")
					.append(ADABAS_FILE_LIKE_OR_IN_MARKER).append(")").toString());

			spWhereClause.put(ResultElementType.ADABAS_VIEW.name(), new StringBuilder(" ( @AdabasViewName = ''%'' or UPPER(").append(ADABAS_VIEW_COLUMN).append(") ")
					.append(ADABAS_VIEW_LIKE_OR_IN_MARKER).append(" )").toString());

			// Two wildcard-or-compare conditions joined with AND, so a program row must match both
			// the program pattern and the ancestor pattern unless either one is '%'.
			spWhereClause.put(ResultElementType.PROGRAM.name(),
					new StringBuilder(" ((@Program = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ").append(PROGRAM_LIKE_OR_IN_MARKER).append(")").append(" AND (")
							.append("@Ancestor").append(" = ''%'' or ").append("UPPER(").append(ANCESTOR_NAME_COLUMN).append(") ")
							.append(ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString());

			spWhereClause.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder(" (@StatementType = ''%'' or UPPER (").append(STATEMENT_DESC_COLUMN).append(") ").append(STATEMENT_LIKE_OR_IN_MARKER).append(")")
							.toString());
		}
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankDescriptorAdapter.DenseRankStatement> getStoredProcedureDenseRankStatements() {

		// Unlike the cached maps above, this builds a new map on every call. Each element type
		// links its name column to the same limit parameter declared in getStoredProcedureParam.
		return new HashMap<String, DenseRankDescriptorAdapter.DenseRankStatement>() {
			private static final long serialVersionUID = 1L;
			{
				put(ResultElementType.ADABAS_DB.name(),
						new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(ADABAS_DB_COLUMN).limitParamName(" @DBLimit ").create());

				put(ResultElementType.ADABAS_FILE.name(),
						new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(ADABAS_FILE_COLUMN).limitParamName(" @FileLimit ").create());

				put(ResultElementType.ADABAS_VIEW.name(),
						new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(ADABAS_VIEW_COLUMN).limitParamName(" @AdabasViewLimit ").create());

				put(ResultElementType.PROGRAM.name(),
						new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(PROGRAM_COLUMN).limitParamName(" @ProgramLimit ").create());

				put(ResultElementType.STMT_TYPE.name(), new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(STATEMENT_DESC_COLUMN)
						.limitParamName(" @StatementDescLimit ").create());
			}
		};
	}

	@Override
	public String getFileName() {
		return ADABAS_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		elemTypeToElemNameColumns.put(ResultElementType.ADABAS_DB, ADABAS_DB_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.ADABAS_FILE, ADABAS_FILE_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.ADABAS_VIEW, ADABAS_VIEW_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_DESC_COLUMN);
		// Statement source info has no column of its own and reuses the program name column.
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		// PROJECT_INFO maps to its enum name instead of a database column name.
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return ADABAS_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// String.valueOf turns a null inherited prefix into the text "null", giving "nullADABAS"
		// instead of an exception.
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("ADABAS").toString();
	}

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		// Only the PROGRAM entry, the one with the second @Ancestor parameter, gets a dedicated
		// parameter generator; the other types have no entry in this map.
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
}
