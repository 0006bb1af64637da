/*
 * Describes the database-item (DBI) usage analysis to the shared dense-rank usage framework. It
 * supplies the view name, stored-procedure parameter declarations, where-clause fragments,
 * dense-rank statements and CSV columns, mostly keyed by ResultElementType name for three
 * filterable types: DBI tables, programs and statement types. The constructor wires in a
 * UsageAction and a State, initTreeProvider creates a DBITreeProvider, and getFilter builds a
 * DBIFilter from patterns derived from the selected inputs. Parameter names such as @DBILimit
 * appear both in the parameter declarations and in the dense-rank limit names, so both places must
 * use the same text.
 */
package com.ez.analysis.mainframe.usage.dbi;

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

public class DBIDescriptor extends DenseRankDescriptorAdapter {

	/** plug-in copyright */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems Inc. 2003, 2016.\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems Inc.\n\n"; //$NON-NLS-1$
	
	/**
	 * Limit parameter for DBI tables; it is declared in getStoredProcedureParam and also named as
	 * the dense-rank limit, so both must use this same text.
	 */
	private static final String DBI_PARAM_LIMIT = "@DBILimit";
	private static final String DBI_COLUMN = DatabaseMetadata.RESOURCE_NAME.getName();
	
	private static final String PROGRAM_PARAM = "@Program";
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
	
	private static final String STATEMENT_TYPE_PARAM = "@StatementType";
	private static final String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeLimit";
	private static final String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_DESC.getName();
	
	public static final String MAINFRAME_DBI_USAGE = "com.ez.analysis.mainframe.usage.dbi"; //$NON-NLS-1$
	private static final String DBI_USAGE_FILTERS_FILE_NAME = "DBIUsageFilters.properties";
	
	/**
	 * Placeholder that the DBI where clause puts right after the resource-name column; it comes
	 * from FilterData for the DBI_TABLE type.
	 */
	private static final String DBI_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DBI_TABLE); 
	
	/**
	 * Columns for each element type, keyed by ResultElementType name. Double-brace initialisation
	 * makes an anonymous HashMap subclass. Each list is registered before it is filled, which
	 * works because the map holds the list reference.
	 */
	public static final Map<String, List<ColumnInfo>> DBI_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			List<ColumnInfo> list;
			
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.DBI_TABLE.name(), list);
			list.add(DatabaseMetadata.RESOURCE_ID);
			list.add(DatabaseMetadata.RESOURCE_NAME);
			
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.STMT_TYPE.name(), list);
			list.add(DatabaseMetadata.STMT_DESC);
			list.add(DatabaseMetadata.STMT_PATH_STR);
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
	 * Built on first use by the two getters below and then shared by every instance; the content
	 * does not depend on the instance.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;

	/**
	 * Sets the inherited id, action and state; the id is the same constant that DBIUsageAnalysis
	 * and State report.
	 */
	public DBIDescriptor(DBIUsageAnalysis analysis) {
	    super(analysis.getType());
	    id = MAINFRAME_DBI_USAGE;
	    action = new UsageAction(this); 
	    state = new State();
	}
	
	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new DBITreeProvider(this);
	}
	
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}
	
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes){
		// An empty pattern map is passed on as null, so DBIFilter receives no default patterns.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		return new DBIFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}
	
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.DBI_HEADER_INFO;
	}
	
	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_DBI";
	}
	
	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			// Each value is a parameter declaration fragment, e.g. DBI_TABLE gives " @DBILimit
			// INT, @DBI VARCHAR(64)".
			spParam.put(ResultElementType.DBI_TABLE.name(), " " + DBI_PARAM_LIMIT + " INT, @DBI VARCHAR(64)");
			spParam.put(ResultElementType.PROGRAM.name(),
					" " + PROGRAM_PARAM_LIMIT + " INT, " + PROGRAM_PARAM + " VARCHAR(255), "
					+ "@Ancestor VARCHAR(255)");
			spParam.put(ResultElementType.STMT_TYPE.name(), " " + STATEMENT_TYPE_PARAM_LIMIT + " INT, " + STATEMENT_TYPE_PARAM + " VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// Doubled single quotes are SQL's escape for a quote inside a string literal, so the
			// clause reads (@DBI = '%' or <resource column> <marker>) once unescaped; a value of
			// '%' switches the filter off.
			spWhereClause.put(ResultElementType.DBI_TABLE.name(),
					new StringBuilder()
					.append(" (").append("@DBI").append(" = ''%'' or ").append(DBI_COLUMN).append(" ").append(DBI_LIKE_OR_IN_MARKER).append(")")
					.toString());
			// A program row must pass both tests, name and ancestor, and each test is skipped when
			// its own parameter equals '%'.
			spWhereClause.put(ResultElementType.PROGRAM.name(),
					new StringBuilder()
					.append(" (")
					.append("(").append(PROGRAM_PARAM).append(" = ''%'' or ").append(PROGRAM_COLUMN).append(" ").append(PROGRAM_LIKE_OR_IN_MARKER).append(")")
					.append(" AND ")
					.append("(").append("@Ancestor").append(" = ''%'' or ").append(ANCESTOR_NAME_COLUMN).
					append(" ").append(ANCESTOR_LIKE_OR_IN_MARKER).append(")")
					.append(")")
					.toString());
			// Statement types are matched with LIKE on the Description column directly against the
			// parameter, with no marker.
			spWhereClause.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder()
					.append(" (").append(STATEMENT_TYPE_PARAM).append(" = ''%'' or Description like ").append(STATEMENT_TYPE_PARAM)
					.append(")")
					.toString());
		}
		return spWhereClause;
	}
	
	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		return new HashMap<String, DenseRankStatement>(){
			private static final long serialVersionUID = 1L;

			{
				put(ResultElementType.DBI_TABLE.name(),
						new DenseRankStatement.Builder()
				.tableColumnName(DBI_COLUMN)
				.limitParamName(" " + DBI_PARAM_LIMIT + " ")
				.create());
				put(ResultElementType.PROGRAM.name(),
						new DenseRankStatement.Builder()
				.tableColumnName(PROGRAM_COLUMN)
				.limitParamName(" " + PROGRAM_PARAM_LIMIT + " ")
				.create());
				put(ResultElementType.STMT_TYPE.name(),
						new DenseRankStatement.Builder()
				.tableColumnName(STATEMENT_TYPE_COLUMN)
				.limitParamName(" " + STATEMENT_TYPE_PARAM_LIMIT + " ")
				.create());
			}
		};
	}

	@Override
	public String getFileName() {
		return DBI_USAGE_FILTERS_FILE_NAME;
	}

	/**
	 * STMT_SOURCE_INFO reuses the program-name column, and PROJECT_INFO maps to its own enum name
	 * rather than to a DatabaseMetadata column.
	 */
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		elemTypeToElemNameColumns.put(ResultElementType.DBI_TABLE, DBI_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_TYPE_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}
	

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}
	
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return DBI_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// The result is the inherited prefix followed by "DBI".
		return super.getProcedurePrefix() + "DBI"; //$NON-NLS-1$
	}

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
}
