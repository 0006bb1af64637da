/*
 * Describes the OpenTP usage analysis to the shared dense-rank usage framework, covering two
 * filterable element types: statement type, and program together with its ancestor. The descriptor
 * supplies the database view, the stored procedure parameter declarations and WHERE fragments, the
 * dense-rank limit statements and the CSV columns, all keyed by ResultElementType name. The
 * parameter names it declares (@StatementType, @Program, @Ancestor) are the same ones OpenTPFilter
 * writes into its entries, so the two must change together. Instances are created by
 * OpenTPDescriptorFactory, and the constructor sets the id, action and state.
 */
package com.ez.analysis.mainframe.usage.opentp;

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
 * The descriptor for OpenTP Usage.
 */
public class OpenTPDescriptor extends DenseRankDescriptorAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software Ltd.\n5737-B16\n\u00a9 Copyright Acme Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";
	private static final Logger L = LoggerFactory.getLogger(OpenTPDescriptor.class);
	
	/**
	 * Limit parameter for the statement-type ranking; it is declared as INT in
	 * getStoredProcedureParam and reused, padded with spaces, as the dense-rank limit name.
	 */
	private static final String STATEMENT_DESC_PARAM_LIMIT = "@StatementDescLimit"; //$NON-NLS-1$
	private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();
	
	/**
	 * The program filter parameter and its limit; PROGRAM_PARAM must match the
	 * "DynamicProcParamName" value that OpenTPFilter puts on the program entry.
	 */
	private static final String PROGRAM_PARAM = "@Program"; //$NON-NLS-1$
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit"; //$NON-NLS-1$
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
	
	public static final String MAINFRAME_OPENTP_USAGE = "com.ez.analysis.mainframe.usage.opentp"; //$NON-NLS-1$
	private final static String OPENTP_USAGE_FILTERS_FILE_NAME = "OpenTPUsageFilters.properties"; //$NON-NLS-1$
	
	/** columns names for CSV export for each Result Element Type */
	public static final Map<String, List<ColumnInfo>> OPENTP_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			// Each list is put into the map before its columns are added, and the variable is then
			// pointed at a fresh list, so every element type keeps its own columns in insertion
			// order. PROJECT_INFO gets the project name, STMT_TYPE gets the description plus start
			// and end row and column, and PROGRAM gets id, name, type id and path.
			List<ColumnInfo> list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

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

	/** STORED PROCEDURES: parameter declarations for each Result Element Type */
	private static Map<String,String> spParam;
	/** STORED PROCEDURES: WHERE clause */
	private static Map<String, String> spWhereClause;

	/**
	 * Constructor.
	 * 
	 * @param analysis the analysis this descriptor belongs to
	 */
	public OpenTPDescriptor(OpenTPUsageAnalysis analysis) {
		// The type comes from the analysis passed in; a fresh State is created here, and
		// createNewState hands out another new one on each call, each reporting the
		// MAINFRAME_OPENTP_USAGE id.
		super(analysis.getType());
		id = MAINFRAME_OPENTP_USAGE;

		action = new UsageAction(this);
		state = new State();
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new OpenTPTreeProvider(this);
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// Utils turns the selected object types into default name patterns per element type; an
		// empty result is passed on as null, so OpenTPFilter receives no defaults rather than an
		// empty map.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		return new OpenTPFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}
	
	/**
	 * @return the metadata information for the stored procedures
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.OPENTP_HEADER_INFO;
	}

	/**
	 * @return the name of the view for the stored procedures
	 */
	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_OpenTP"; //$NON-NLS-1$
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		// The map is static, so it is built on the first call from any instance and shared
		// afterwards. STMT_TYPE declares its limit as INT and @StatementType as VARCHAR(64);
		// PROGRAM declares its limit, @Program and @Ancestor, the last two as VARCHAR(255).
		if(spParam == null) {
			spParam = new HashMap<String, String>();
			spParam.put(ResultElementType.STMT_TYPE.name(), " " + STATEMENT_DESC_PARAM_LIMIT + " INT," 
															//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				   + " @StatementType VARCHAR(64) "); //$NON-NLS-1$ 
			
			spParam.put(ResultElementType.PROGRAM.name(), " " + PROGRAM_PARAM_LIMIT + " INT," //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ " " + PROGRAM_PARAM + " VARCHAR(255),"  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ " @Ancestor VARCHAR(255)"); //$NON-NLS-1$
		}
		return spParam;
	}

	/**
	 * @return a map: key - Result Element Type, value - the WHERE clause corresponding to the specified elem type
	 */
	@Override
	public Map<String,String> getStoredProcedureWhereClause() {
		// Built once and shared, like the parameter map. Each condition is switched off when its
		// parameter equals the '%' wildcard: with @Program = '%' and @Ancestor = 'X', only the
		// comparison on the upper-cased ancestor column remains. The marker constants come from
		// the parent class and stand where the LIKE or IN comparison is placed.
		if(spWhereClause == null) {
			spWhereClause = new HashMap<String,String>();
			spWhereClause.put(ResultElementType.STMT_TYPE.name(), new StringBuilder(" (@StatementType = ''%'' or UPPER(Description) ").append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString()); 
			spWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder(" ((@Program = ''%'' or UPPER(ProgramName) ").append(PROGRAM_LIKE_OR_IN_MARKER)
																				.append(")")
																				.append(" AND (")
																				.append("@Ancestor")
																				.append(" = ''%'' or ")
																			.append("UPPER(")
				                                                            .append(ANCESTOR_NAME_COLUMN)
																			.append(") ")
																			.append(ANCESTOR_LIKE_OR_IN_MARKER)
																			.append("))").toString());
		}
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// A new map is built on every call as an anonymous HashMap subclass, pairing each element
		// type's ranked column with its limit parameter name, padded with spaces like the
		// declarations in getStoredProcedureParam.
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;

			{
				put(ResultElementType.STMT_TYPE.name(), new DenseRankStatement.Builder()
														.tableColumnName(STATEMENT_DESC_COLUMN)
														.limitParamName(" " + STATEMENT_DESC_PARAM_LIMIT + " ")
														.create());
				put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder()
														.tableColumnName(PROGRAM_COLUMN)
														.limitParamName(" " + PROGRAM_PARAM_LIMIT + " ")
														.create());
			}
		};
	}
	
	@Override
	public String getFileName() {
		return OPENTP_USAGE_FILTERS_FILE_NAME;
	}
	
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// STMT_SOURCE_INFO elements are also named by the program column, while PROJECT_INFO maps
		// to its own enum name instead of a DatabaseMetadata column.
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_DESC_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}
	
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return OPENTP_CSV_HEADER;
	}
	
	@Override
	public String getProcedurePrefix() {
		// Appends OpenTP to the inherited prefix, which keeps these procedure names apart from
		// those of other analyses built on the same parent.
		return super.getProcedurePrefix() + "OpenTP"; //$NON-NLS-1$
	}
	
	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// Only PROGRAM gets a generator, the one that also covers the ancestor; STMT_TYPE has no
		// entry in this map.
		final Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}

}
