/*
 * Describes the IDMS usage analysis to the shared dense-rank framework by supplying, for each
 * result element type, SQL parameter declarations, where-clause fragments and dense-rank
 * statements, plus CSV column lists and the tree, filter and state objects. The inherited base
 * class calls these hooks, and every map is keyed by ResultElementType names, so one element lines
 * up across parameters, clauses and ranking only if all maps use the same name. Sets and records
 * share one name column and are told apart by a ResourceType test. Each of the two also checks the
 * other's filter through a temporary table when it is ranked.
 */
package com.ez.analysis.mainframe.usage.idms;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IDMSDescriptor extends DenseRankDescriptorAdapter {

	private static final Logger	L						= LoggerFactory.getLogger(IDMSDescriptor.class);

	/* Schema related attributes */
	private static final String	SCHEMA_PARAM			= "@Schema";
	/**
	 * Each element type pairs an INT limit parameter, declared in getStoredProcedureParam and
	 * handed to its dense-rank statement, with a name-pattern parameter used in its where clause.
	 */
	private static final String	SCHEMA_PARAM_LIMIT		= "@SchemaLimit";
	private static final String	SCHEMA_COLUMN			= DatabaseMetadata.IDMS_SCHEMA_NAME.getName();

	/* Sub-schema related attributes */
	private static final String	SUBSCHEMA_PARAM			= "@Subschema";
	private static final String	SUBSCHEMA_PARAM_LIMIT	= "@SubschemaLimit";
	private static final String	SUBSCHEMA_COLUMN		= DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName();

	/* Set related constants */
	private static final String	SET_CACHE_TABLE			= "#temporarySets";
	private static final String	SET_PARAM_LIMIT			= "@SetLimit";
	/**
	 * The two temporary table names are also spelled out literally in the EXISTS tests in
	 * getStoredProcedureDenseRankStatements, so renaming one here means changing that text too.
	 */
	private static final String	RECORD_CACHE_TABLE		= "#temporaryRecords";
	private static final String	RECORD_PARAM_LIMIT		= "@RecordLimit";
	/**
	 * Sets and records are both read from this one column, which is why the ResourceType
	 * conditions below are needed to keep them apart.
	 */
	private static final String	SET_OR_RECORD_COLUMN	= DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName();

	/* Program related constants */
	private static final String	PROGRAM_PARAM_LIMIT		= "@ProgramLimit";
	private static final String	PROGRAM_COLUMN			= DatabaseMetadata.PRG_NAME.getName();
	private static final String	ANCESTOR_NAME_COLUMN	= DatabaseMetadata.PRG_ANCESTOR.getName();

	/* Statement related constants */
	private static final String	STATEMENT_TYPE_PARAM_LIMIT	= "@StatementTypeLimit";
	private static final String	STATEMENT_TYPE_COLUMN		= DatabaseMetadata.STMT_TYPE_NAME.getName();
	/**
	 * Limits the STMT_SOURCE_INFO ranking, which ranks statements by their start row, not by a
	 * name.
	 */
	private static final String	STATEMENT_PARAM_LIMIT		= "@StartRowLimit";

	/* Misc. constants */
	private static final String	RESOURCE_TYPE						= "ResourceType";
	/* non-translatable string constants */
	public static final String	MAINFRAME_IDMS_SCHEMA_USAGE			= "com.ez.analysis.mainframe.usage.idms";
	/* resource bundle names */
	private static final String	IDMS_USAGE_FILTERS_FILE_NAME		= "IDMSUsageFilters.properties";
	
	/*where clause for set*/
	private static final String SET_CONDITIONS			= new StringBuilder("UPPER(")
																							.append(SET_OR_RECORD_COLUMN)
																							.append(") ")
																							.append(IDMS_SET_LIKE_OR_IN_MARKER)
																							.toString(); 
	/**
	 * Because sets and records share a name column, this equality keeps only set rows;
	 * RECORD_RESOURCE_CONDITIONS does the same for records with a different value.
	 */
	private static final String SET_RESOURCE_CONDITIONS	= new StringBuilder(RESOURCE_TYPE)
																							.append("=78")
																							.toString();  																							 
	
	/*where clause for record*/
	private static final String RECORD_CONDITIONS			=	new StringBuilder("UPPER(")
																										.append(SET_OR_RECORD_COLUMN)
																										.append(") ")
																										.append(IDMS_RECORD_LIKE_OR_IN_MARKER)
																										.toString();
	private static final String RECORD_RESOURCE_CONDITIONS	= new StringBuilder(RESOURCE_TYPE)
																										.append("=77")
																										.toString();
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n©" +
	" Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights " +
	"- Use, duplication or disclosure\nrestricted by GSA ADP Schedule " +
	"Contract with Acme Systems.\n\n";

	/**
	 * Fills the inherited id, action and state fields; the UsageAction is given this descriptor,
	 * so it sees the overridden hooks.
	 */
	public IDMSDescriptor(IDMSUsageAnalysis analysis) {
		super(analysis.getType());
		id = MAINFRAME_IDMS_SCHEMA_USAGE;
		action = new UsageAction(this);
		state = new State();
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new IDMSTreeProvider(this);
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		// An empty pattern map is passed on as null rather than as an empty map, so IDMSFilter
		// gets null when the inputs yield no default patterns.
		return new IDMSFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.IDMS_HEADER_INFO;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_IDMS";
	}

	/**
	 * Built lazily on first use and then shared by every instance, so all callers get the same map
	 * objects back.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;

	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<>();
			// Each value is a declaration fragment that starts with a space. Program is the only
			// type with two pattern parameters, @Program and @Ancestor, and both allow 255
			// characters against 64 for the other names.
			spParam.put(ResultElementType.PROGRAM.name(),
					new StringBuilder(" ").append(PROGRAM_PARAM_LIMIT).append(" INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)").toString());
			spParam.put(ResultElementType.IDMS_SCHEMA.name(), new StringBuilder(" ").append(SCHEMA_PARAM_LIMIT).append(" INT, ").append(SCHEMA_PARAM)
					.append(" VARCHAR(64)").toString());
			spParam.put(ResultElementType.IDMS_SUBSCHEMA.name(), new StringBuilder(" ").append(SUBSCHEMA_PARAM_LIMIT).append(" INT, ").append(SUBSCHEMA_PARAM)
					.append(" VARCHAR(64)").toString());
			spParam.put(ResultElementType.IDMS_SET.name(), new StringBuilder(" ").append(SET_PARAM_LIMIT).append(" INT, @Set VARCHAR(64)").toString());
			spParam.put(ResultElementType.IDMS_RECORD.name(), new StringBuilder(" ").append(RECORD_PARAM_LIMIT).append(" INT, @Record VARCHAR(64)").toString());
			spParam.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder(" ").append(STATEMENT_TYPE_PARAM_LIMIT).append(" INT, @StatementType VARCHAR(64)").toString());
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// The quotes are doubled so the text reads '%' once it sits inside a quoted SQL
			// string. If @Schema is '%', the first test is true and no schema filter applies. If
			// it is 'EMP%', only rows whose upper-cased schema name starts with EMP pass.
			spWhereClause.put(ResultElementType.IDMS_SCHEMA.name(), new StringBuilder("(").append(SCHEMA_PARAM)
					.append(" = ''%'' or ").append("UPPER(").append(SCHEMA_COLUMN).append(") like ").append(SCHEMA_PARAM).append(")").toString());
			spWhereClause.put(ResultElementType.IDMS_SUBSCHEMA.name(),
					new StringBuilder("(").append(SUBSCHEMA_PARAM).append(" = ''%'' or ").append("UPPER(").append(SUBSCHEMA_COLUMN).append(") like ")
							.append(SUBSCHEMA_PARAM).append(")").toString());
			// The set and record clauses hold a LIKE-or-IN marker and a group-conditions token as
			// literal text; this class does not fill them in. The ResourceType equality restricts
			// the shared column to one kind of row.
			spWhereClause.put(ResultElementType.IDMS_SET.name(),
					new StringBuilder("(").append(SET_CONDITIONS).append(" AND ").append(SET_RESOURCE_CONDITIONS).append("@@@@GROUP_CONDITIONS@@@@").append(")")
							.toString());
			spWhereClause.put(ResultElementType.IDMS_RECORD.name(),
					new StringBuilder("(").append(RECORD_CONDITIONS).append(" AND ").append(RECORD_RESOURCE_CONDITIONS).append("@@@@GROUP_CONDITIONS@@@@").append(")")
							.toString());
			// Program and ancestor are tested independently and joined with AND. A '%' value for
			// either parameter switches off only that half of the test.
			spWhereClause.put(ResultElementType.PROGRAM.name(),
					new StringBuilder("((@Program = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ").append(PROGRAM_LIKE_OR_IN_MARKER).append(") AND (")
							.append("@Ancestor").append(" = ''%'' or UPPER(").append(ANCESTOR_NAME_COLUMN).append(") ").append(ANCESTOR_LIKE_OR_IN_MARKER).append("))")
							.toString());
			spWhereClause.put(ResultElementType.STMT_TYPE.name(),
					new StringBuilder("(@StatementType = ''%'' or UPPER(").append(STATEMENT_TYPE_COLUMN).append(") ").append(STATEMENT_LIKE_OR_IN_MARKER)
							.append(")").toString());
		}

		return spWhereClause;
	}

	@Override
	public String getFileName() {
		return IDMS_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Maps each element type to the column that names it; sets and records map to the same
		// shared column.
		elemTypeToElemNameColumns.put(ResultElementType.IDMS_SCHEMA, DatabaseMetadata.IDMS_SCHEMA_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.IDMS_SUBSCHEMA, DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.IDMS_SET, DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.IDMS_RECORD, DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_TYPE_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.STMT_START_ROW.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.STMT_DESC.getName());
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.STMT_bREAD.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	/**
	 * The set and record entries refer to one shared list instance, so a column added to it
	 * appears in both exports.
	 */
	public static final Map<String, List<ColumnInfo>>	IDMS_TABLE_CSV_HEADER	= new HashMap<String, List<ColumnInfo>>() {
																					private static final long	serialVersionUID	= 1L;

																					{
																						List<ColumnInfo> projectList = new ArrayList<ColumnInfo>();
																						put(ResultElementType.PROJECT_INFO.name(), projectList);
																						projectList.add(DatabaseMetadata.PROJECT_NAME);
																						List<ColumnInfo> programList = new ArrayList<ColumnInfo>();
																						put(ResultElementType.PROGRAM.name(), programList);
																						programList.add(DatabaseMetadata.PRG_ID);
																						programList.add(DatabaseMetadata.PRG_NAME);
																						programList.add(DatabaseMetadata.PRG_TYPE_ID);
																						programList.add(DatabaseMetadata.PRG_PATH);
																						List<ColumnInfo> idmsSchemaList = new ArrayList<ColumnInfo>();
																						put(ResultElementType.IDMS_SCHEMA.name(), idmsSchemaList);
																						idmsSchemaList.add(DatabaseMetadata.IDMS_SCHEMA_ID);
																						idmsSchemaList.add(DatabaseMetadata.IDMS_SCHEMA_NAME);
																						List<ColumnInfo> idmsSubschemaList = new ArrayList<ColumnInfo>();
																						put(ResultElementType.IDMS_SUBSCHEMA.name(), idmsSubschemaList);
																						idmsSubschemaList.add(DatabaseMetadata.IDMS_SUBSCHEMA_ID);
																						idmsSubschemaList.add(DatabaseMetadata.IDMS_SUBSCHEMA_NAME);
																						List<ColumnInfo> idmsSetOrRecordList = new ArrayList<ColumnInfo>();
																						put(ResultElementType.IDMS_SET.name(), idmsSetOrRecordList);
																						put(ResultElementType.IDMS_RECORD.name(), idmsSetOrRecordList);
																						idmsSetOrRecordList.add(DatabaseMetadata.RESOURCE_TYPE_NAME);
																						idmsSetOrRecordList.add(DatabaseMetadata.IDMS_SET_OR_RECORD_ID);
																						idmsSetOrRecordList.add(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME);
																						List<ColumnInfo> statementTypeList = new ArrayList<ColumnInfo>();
																						put(ResultElementType.STMT_TYPE.name(), statementTypeList);
																						statementTypeList.add(DatabaseMetadata.STMT_TYPE_ID);
																						statementTypeList.add(DatabaseMetadata.STMT_TYPE_NAME);
																						statementTypeList.add(DatabaseMetadata.STMT_PATH_STR);
																						statementTypeList.add(DatabaseMetadata.STMT_START_ROW);
																						statementTypeList.add(DatabaseMetadata.STMT_START_COL);
																						statementTypeList.add(DatabaseMetadata.STMT_END_ROW);
																						statementTypeList.add(DatabaseMetadata.STMT_END_COL);
																					}
																				};

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return IDMS_TABLE_CSV_HEADER;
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
		// A fresh map is built on every call, unlike the cached parameter and where-clause maps
		// above.
		return new HashMap<String, DenseRankStatement>() {
			private static final long	serialVersionUID	= 1L;
			{
				// Used by the set ranking: unless @Record is '%', a set row counts only if a
				// matching row exists in the record temporary table. setCountTest mirrors this for
				// records against the set table.
				String recordCountTest = new StringBuilder(" AND ((@Record=''%'') OR EXISTS (SELECT * FROM #temporaryRecords WHERE ").append(RECORD_CONDITIONS)
						.append("@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@").append("))").toString();
				String setCountTest = new StringBuilder(" AND ((@Set=''%'') OR EXISTS (SELECT * FROM #temporarySets WHERE ").append(SET_CONDITIONS)
						.append("@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@").append("))").toString();

				put(ResultElementType.IDMS_SCHEMA.name(),
						new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IDMS_SCHEMA_NAME.getName()).limitParamName(SCHEMA_PARAM_LIMIT).create());
				put(ResultElementType.IDMS_SUBSCHEMA.name(),
						new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName()).limitParamName(SUBSCHEMA_PARAM_LIMIT)
								.create());
				// The ResourceType equality is applied both to the main query and to the cache
				// table fill, and ResourceType is also parsed as a grouping element, so set rows
				// never mix with record rows sharing a name.
				put(ResultElementType.IDMS_SET.name(),
						new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName()).tempTableName(SET_CACHE_TABLE)
								.limitParamName(SET_PARAM_LIMIT).additionalCondition(new StringBuilder().append(RESOURCE_TYPE).append("=78\n").toString())
								.additionalCacheTableCondition(new StringBuilder().append(RESOURCE_TYPE).append("=78\n").toString())
								.additionalParseByElements(Arrays.asList(RESOURCE_TYPE)).additionalGroupDependencies(new HashMap<String, String>() {
									{
										// Keyed by IDMS_RECORD, so the record filter takes part
										// when sets are ranked.
										put(ResultElementType.IDMS_RECORD.name(), recordCountTest);
									}
								}).create());
				put(ResultElementType.IDMS_RECORD.name(),
						new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName()).tempTableName(RECORD_CACHE_TABLE)
								.limitParamName(RECORD_PARAM_LIMIT).additionalCondition(new StringBuilder().append(RESOURCE_TYPE).append("=77\n").toString())
								.additionalCacheTableCondition(new StringBuilder().append(RESOURCE_TYPE).append("=77\n").toString())
								.additionalParseByElements(Arrays.asList(RESOURCE_TYPE)).additionalGroupDependencies(new HashMap<String, String>() {
									{
										// Keyed by IDMS_SET, so the set filter takes part when
										// records are ranked.
										put(ResultElementType.IDMS_SET.name(), setCountTest);
									}
								}).create());
				// @Ancestor is carried along as an extra column so the ancestor half of the
				// program where clause can still be applied during ranking.
				put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.PRG_NAME.getName()).limitParamName(PROGRAM_PARAM_LIMIT)
						.additionalColumns(new HashSet<String>() {
							{
								add("@Ancestor");
							}
						}).create());
				put(ResultElementType.STMT_TYPE.name(),
						new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.STMT_TYPE_NAME.getName()).limitParamName(STATEMENT_TYPE_PARAM_LIMIT)
								.create());
				put(ResultElementType.STMT_SOURCE_INFO.name(),
						new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.STMT_START_ROW.getName()).limitParamName(STATEMENT_PARAM_LIMIT).create());
			}
		};
	}

	@Override
	public String getProcedurePrefix() {
		// Appends IDMS to the inherited prefix, so these procedure names stay apart from other
		// analyses. String.valueOf turns a null prefix into the text "null" instead of throwing.
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("IDMS").toString();
	}

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// Only the program entry gets a custom generator, the one that also handles the ancestor
		// pattern; the map is rebuilt on every call.
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
}
