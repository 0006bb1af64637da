/*
 * Adapts IDMS schema, subschema, set, record, program, DDCL element and statement-type usage to
 * the inherited dense-rank query framework. It does this through several maps keyed by
 * ResultElementType name: stored-procedure parameter declarations, WHERE fragments, dense-rank
 * statements and CSV column lists. getFilter turns the analysis inputs into starting name
 * patterns. Sets pair with records and programs pair with DDCL elements: each pair shares a
 * ResourceType group column, and each member's dense-rank statement checks its partner's cache
 * table. Edits to one entry of a pair usually need matching edits in the other entry and in the
 * parameter and WHERE maps.
 */
package com.ez.analysis.mainframe.usage.idmsx;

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
import com.ez.internal.analysis.config.inputs.EZDDCLSchema;
import com.ez.internal.analysis.config.inputs.EZDDCLSubschema;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * spParam and spWhereClause are static, so they are built on the first call and shared by every
 * descriptor, while spDenseRankStatements is built once per instance.
 */
public class IDMSXDescriptor extends DenseRankDescriptorAdapter {
	
	public static final String COPYRIGHT = "\n\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "5737-B16\n"
			+ "\u00a9 Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\nrestricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.\n\n";
	
	public static final String SCHEMA_PARAM = "@Schema";
	private static final String SCHEMA_PARAM_LIMIT = "@SchemaLimit";
	private static final String SCHEMA_COLUMN = DatabaseMetadata.IDMS_SCHEMA_NAME.getName();
	/**
	 * The schema and subschema WHERE fragments put this FilterData marker after the column name
	 * instead of a literal comparison, so the comparison for the filter values comes from
	 * FilterData.
	 */
	private static final String SCHEMA_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IDMSX_SCHEMA);
	public static final String SUBSCHEMA_PARAM = "@Subschema";
	private static final String SUBSCHEMA_PARAM_LIMIT = "@SubschemaLimit";
	private static final String SUBSCHEMA_COLUMN = DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName();
	private static final String SUBSCHEMA_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IDMSX_SUBSCHEMA);

	/**
	 * In T-SQL the '#' prefix makes these session-local temporary tables; each one backs the
	 * dense-rank cache of one element level.
	 */
	private static final String SET_CACHE_TABLE = "#temporarySets";
	private static final String SET_PARAM = "@Set";
	private static final String SET_PARAM_LIMIT = "@SetLimit";
	
	private static final String RECORD_CACHE_TABLE = "#temporaryRecords";
	private static final String RECORD_PARAM = "@Record";
	private static final String RECORD_PARAM_LIMIT = "@RecordLimit";
	
	private static final String SET_OR_RECORD_COLUMN = DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName();
	
	private static final String PROGRAM_CACHE_TABLE = "#temporaryPrograms";
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	
	private static final String DDCL_CACHE_TABLE = "#temporaryDdcls";
	private static final String DDCL_ELEM_COLUMN = DatabaseMetadata.DDCL_ELEMENT.getName();
	private static final String DDCL_ELEM_PARAM_LIMIT = "@DDCLElemLimit";
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
	
	private static final String STATEMENT_TYPE_PARAM = "@StatementType";
	private static final String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeLimit";
	private static final String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_TYPE_NAME.getName();
	
	/**
	 * Limit parameter for the STMT_SOURCE_INFO level, whose dense rank is taken over the statement
	 * start-row column rather than a name.
	 */
	private static final String STATEMENT_PARAM_LIMIT = "@StartRowLimit";
	
	private static final String RESOURCE_TYPE = "ResourceType";
	/**
	 * Group1 is the parse-by element shared by the set and record statements, and Group2 is shared
	 * by the program and DDCL statements, which ties each pair together.
	 */
	private static final String RESOURCE_TYPE_GROUP_1 = RESOURCE_TYPE + "Group1";
	private static final String RESOURCE_TYPE_GROUP_2 = RESOURCE_TYPE + "Group2";

	/**
	 * The descriptor id is set to this value in the constructor, and it matches the package name.
	 */
	public static final String MAINFRAME_IDMSX_SCHEMA_USAGE = "com.ez.analysis.mainframe.usage.idmsx";
	
	/**
	 * Each level's condition is a name test plus a ResourceType test, and the ResourceType pairs
	 * overlap: sets and programs share 78, records and programs share 77, sets and DDCL elements
	 * share 10, and records and DDCL elements share 3.
	 */
	private static final String SET_CONDITIONS = SET_OR_RECORD_COLUMN + " " + IDMS_SET_LIKE_OR_IN_MARKER;
	private static final String SET_RESOURCE_CONDITIONS = "(" + RESOURCE_TYPE + "=78 OR " + RESOURCE_TYPE + "=10)";
	private static final String RECORD_CONDITIONS = SET_OR_RECORD_COLUMN + " " + IDMS_RECORD_LIKE_OR_IN_MARKER;
	private static final String RECORD_RESOURCE_CONDITIONS = "(" + RESOURCE_TYPE + "=77 OR " + RESOURCE_TYPE + "=3)";
	private static final String PROGRAM_CONDITIONS = PROGRAM_COLUMN + " " + PROGRAM_LIKE_OR_IN_MARKER + " AND "
												   + ANCESTOR_NAME_COLUMN + " " + ANCESTOR_LIKE_OR_IN_MARKER; 
	private static final String PROGRAM_RESOURCE_CONDITIONS = "(" + RESOURCE_TYPE + "=77 OR " + RESOURCE_TYPE + "=78)";
	private static final String DDCL_ELEMENT_CONDITIONS = DDCL_ELEM_COLUMN + " " + DDCL_ELEM_LIKE_OR_IN_MARKER;
	private static final String DDCL_ELEMENT_RESOURCE_CONDITIONS = "(" + RESOURCE_TYPE + "=10 OR " + RESOURCE_TYPE + "=3)";
	
	private static final String IDMSX_USAGE_FILTERS_FILE_NAME = "IDMSXUsageFilters.properties";
	
	/**
	 * The id, action and state fields are inherited, and they are filled here after the superclass
	 * has been built from the analysis type.
	 */
	public IDMSXDescriptor(final IDMSXUsageAnalysis analysis) {
		super(analysis.getType());
		id = MAINFRAME_IDMSX_SCHEMA_USAGE;
		action = new UsageAction(this);
		state = new State();
	}
	
	/**
	 * Initialize the results tree provider
	 */
	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new IDMSXTreeProvider(this);
	}
	
	@Override
	protected UsageStateAdapter createNewState() {
		// Each call returns a new State that is not shared with the one the constructor installed.
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// DDCL_ELEMENT is the fallback type, used for an empty input list or for a first input
		// that is none of the four IDMS kinds checked below.
		ResultElementType ret = ResultElementType.DDCL_ELEMENT;
		boolean isParticularDDCl = false;
		// only the first input decides the element type
		Iterator<EZObjectType> iterator = objTypes.iterator();
		if (iterator.hasNext()) {
			EZObjectType objType = iterator.next();
			// Example: if the first input is an EZDDCLSubschema, ret becomes IDMSX_SUBSCHEMA and
			// isParticularDDCl is set to true, so the re-keying below is skipped.
			if (objType instanceof EZDDCLSchema) {
				ret = ResultElementType.IDMSX_SCHEMA;
				isParticularDDCl = true;
			} else if (objType instanceof EZDDCLSubschema) {
				ret = ResultElementType.IDMSX_SUBSCHEMA;
				isParticularDDCl = true;
			} else if (objType instanceof EZSourceIDMSRecord) {
				ret = ResultElementType.IDMS_RECORD;
				isParticularDDCl = true;
			} else if (objType instanceof EZSourceIDMSSet) {
				ret = ResultElementType.IDMS_SET;
				isParticularDDCl = true;
			}
		}
		final Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes, new ResultElementType[]{ret});
		// In the generic case, patterns that Utils reports under DDCL_ELEMENT_NAME are moved to
		// the DDCL_ELEMENT key, so they land on the key the DDCL_ELEMENT level uses everywhere
		// else in this class.
		if (!isParticularDDCl && defaultPatterns.containsKey(ResultElementType.DDCL_ELEMENT_NAME)) {
			defaultPatterns.put(ResultElementType.DDCL_ELEMENT, defaultPatterns.get(ResultElementType.DDCL_ELEMENT_NAME));
			defaultPatterns.remove(ResultElementType.DDCL_ELEMENT_NAME);
		}
		// An empty pattern map is passed as null rather than as an empty map.
		return new IDMSXFilter(defaultPatterns.isEmpty()? null : defaultPatterns);
	}
	
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.IDMSX_HEADER_INFO;
	}
	
	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_IDMSX";
	}
	
	private static Map<String, String> spParam;
	
	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			// Each value declares the parameters for one level as an INT limit followed by VARCHAR
			// name patterns, and starts with a space so it can be appended after other
			// declarations. Program takes two 255-character patterns, and every other level takes
			// one 64-character pattern.
			spParam.put(
					ResultElementType.PROGRAM.name(), 
					" "+ PROGRAM_PARAM_LIMIT + " INT, " +
					"@Program VARCHAR(255), " +
					"@Ancestor VARCHAR(255)");
			
			spParam.put(
					ResultElementType.DDCL_ELEMENT.name(), 
					" "+ DDCL_ELEM_PARAM_LIMIT + " INT, @ddclElemName VARCHAR(64)");
			
			spParam.put(
					ResultElementType.IDMSX_SCHEMA.name(), 
					" "+ SCHEMA_PARAM_LIMIT + " INT, " +
					SCHEMA_PARAM + " VARCHAR(64)");
			
			spParam.put(
					ResultElementType.IDMSX_SUBSCHEMA.name(), 
					" "+ SUBSCHEMA_PARAM_LIMIT + " INT, " +
					SUBSCHEMA_PARAM + " VARCHAR(64)");
			
			spParam.put(
					ResultElementType.IDMS_SET.name(), 
					" "+ SET_PARAM_LIMIT + " INT, " +
					SET_PARAM + " VARCHAR(64)");
			
			spParam.put(
					ResultElementType.IDMS_RECORD.name(), 
					" "+ RECORD_PARAM_LIMIT + " INT, " +
					RECORD_PARAM + " VARCHAR(64)");
			
			spParam.put(
					ResultElementType.IDMS_FUNCTION.name(), 
					" "+ STATEMENT_TYPE_PARAM_LIMIT + " INT, " +
					STATEMENT_TYPE_PARAM + " VARCHAR(64)");
		}
		return spParam;
	}

	private static Map<String, String> spWhereClause;
	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// The doubled quotes turn into single quotes once the fragment is embedded in a quoted
			// SQL string. Example: when @Schema is '%', the first disjunct is true, so every row
			// passes and the marker test is never needed.
			spWhereClause.put(
					ResultElementType.IDMSX_SCHEMA.name(), 
					"(" + SCHEMA_PARAM + " = ''%'' or " + SCHEMA_COLUMN + " " + SCHEMA_LIKE_OR_IN_MARKER + ')');
			
			spWhereClause.put(
					ResultElementType.IDMSX_SUBSCHEMA.name(), 
					"(" + SUBSCHEMA_PARAM + " = ''%'' or " + SUBSCHEMA_COLUMN + " " + SUBSCHEMA_LIKE_OR_IN_MARKER + ')');
			
			// The group-conditions token sits inside the closing parenthesis, so whatever takes
			// its place is ANDed within this level's group and not outside it.
			spWhereClause.put(
					ResultElementType.IDMS_SET.name(),
					"(" + SET_CONDITIONS + " AND " + SET_RESOURCE_CONDITIONS + 
					"@@@@GROUP_CONDITIONS@@@@" + ")");
			
			spWhereClause.put(
					ResultElementType.IDMS_RECORD.name(),
					"(" + RECORD_CONDITIONS + " AND " + RECORD_RESOURCE_CONDITIONS +
					"@@@@GROUP_CONDITIONS@@@@" + ")");
			
			spWhereClause.put(
					ResultElementType.PROGRAM.name(), 
					"(" + PROGRAM_CONDITIONS + " AND " + PROGRAM_RESOURCE_CONDITIONS +
					"@@@@GROUP_CONDITIONS@@@@" + ")");
			
			spWhereClause.put(
					ResultElementType.DDCL_ELEMENT.name(), 
					"(" + DDCL_ELEMENT_CONDITIONS + " AND " + DDCL_ELEMENT_RESOURCE_CONDITIONS +
					"@@@@GROUP_CONDITIONS@@@@" + ")");
			
			// Unlike the other levels, statement type uses a plain LIKE against the single
			// @StatementType parameter instead of a FilterData marker.
			spWhereClause.put(
					ResultElementType.IDMS_FUNCTION.name(), 
					"(" + STATEMENT_TYPE_PARAM + " = ''%'' or " + STATEMENT_TYPE_COLUMN + 
					" like " + STATEMENT_TYPE_PARAM + ")");
		}
		return spWhereClause;
	}

	@Override
	public String getFileName() {
		return IDMSX_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Set and record share one name column and are told apart only by the ResourceType
		// conditions. PROJECT_INFO maps to its own enum name rather than to a DatabaseMetadata
		// column.
		this.elemTypeToElemNameColumns.put(ResultElementType.IDMSX_SCHEMA, DatabaseMetadata.IDMS_SCHEMA_NAME.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.IDMSX_SUBSCHEMA, DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.IDMS_SET, DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.IDMS_RECORD, DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT, DatabaseMetadata.DDCL_ELEMENT.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.IDMS_FUNCTION, DatabaseMetadata.STMT_TYPE_NAME.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.STMT_START_ROW.getName());
		this.elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	/**
	 * The map is built in an anonymous HashMap subclass with an instance initializer. The map and
	 * its lists are public and mutable, so changes made by callers reach every descriptor.
	 */
	public static final Map<String, List<ColumnInfo>> IDMSX_TABLE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>(){
		private static final long serialVersionUID = 1L;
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
			put(ResultElementType.IDMSX_SCHEMA.name(), idmsSchemaList);
			
			idmsSchemaList.add(DatabaseMetadata.IDMS_SCHEMA_ID);
			idmsSchemaList.add(DatabaseMetadata.IDMS_SCHEMA_NAME);
			
			List<ColumnInfo> idmsSubschemaList = new ArrayList<ColumnInfo>();
			put(ResultElementType.IDMSX_SUBSCHEMA.name(), idmsSubschemaList);
			
			idmsSubschemaList.add(DatabaseMetadata.IDMS_SUBSCHEMA_ID);
			idmsSubschemaList.add(DatabaseMetadata.IDMS_SUBSCHEMA_NAME);
			
			List<ColumnInfo> idmsSetOrRecordList = new ArrayList<ColumnInfo>();
			// IDMS_SET and IDMS_RECORD point at the same list instance, so adding a column for one
			// also adds it for the other.
			put(ResultElementType.IDMS_SET.name(), idmsSetOrRecordList);
			put(ResultElementType.IDMS_RECORD.name(), idmsSetOrRecordList);
			
			idmsSetOrRecordList.add(DatabaseMetadata.RESOURCE_TYPE_NAME);
			idmsSetOrRecordList.add(DatabaseMetadata.IDMS_SET_OR_RECORD_ID);
			idmsSetOrRecordList.add(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME);
			
			List<ColumnInfo> statementTypeList = new ArrayList<ColumnInfo>();
			put(ResultElementType.IDMS_FUNCTION.name(), statementTypeList);
			
			statementTypeList.add(DatabaseMetadata.STMT_TYPE_ID);
			statementTypeList.add(DatabaseMetadata.STMT_TYPE_NAME);	
			statementTypeList.add(DatabaseMetadata.STMT_PATH_STR);
			statementTypeList.add(DatabaseMetadata.STMT_START_ROW);
			statementTypeList.add(DatabaseMetadata.STMT_END_ROW);
			
			List<ColumnInfo> ddclElemList = new ArrayList<ColumnInfo>();
			put(ResultElementType.DDCL_ELEMENT.name(), ddclElemList);
			
			ddclElemList.add(DatabaseMetadata.DDCL_ELEMENT_PATH);
			ddclElemList.add(DatabaseMetadata.DDCL_ELEMENT_CATEGORY);
			ddclElemList.add(DatabaseMetadata.DDCL_ELEM_ID);	
			ddclElemList.add(DatabaseMetadata.DDCL_ELEMENT_START_ROW);
			ddclElemList.add(DatabaseMetadata.DDCL_ELEMENT_END_ROW);
		}
	};

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return IDMSX_TABLE_CSV_HEADER;
	}

	@Override
	public int getDefaultExpandLevel() {
		// Returns the fixed depth of 6.
		return 6;
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		// Each call returns a new builder, so builder state is not shared between queries.
		return new DenseRankQueryBuilder();
	}

	private HashMap<String, DenseRankStatement> spDenseRankStatements;
	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		if (spDenseRankStatements == null) {
			spDenseRankStatements = new HashMap<String, DenseRankDescriptorAdapter.DenseRankStatement>() {
				private static final long serialVersionUID = 1L;
				{
					// Each count test passes immediately when its partner's pattern parameter is
					// '%'. Otherwise it requires at least one matching row in the partner's cache
					// table, and the additional-equality token narrows that EXISTS to rows that
					// also match the current row.
					final String recordCountTest = " AND ((" + RECORD_PARAM + "=''%'') OR EXISTS" +
							" (SELECT * FROM " + RECORD_CACHE_TABLE + 
							" WHERE " + RECORD_CONDITIONS + 
							"@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@" +
							"))";
					final String setCountTest = " AND ((" + SET_PARAM + "=''%'') OR EXISTS" +
							" (SELECT * FROM " + SET_CACHE_TABLE + 
							" WHERE " + SET_CONDITIONS +  
							"@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@" +
							"))";
					final String ddclElementCountTest = " AND (@ddclElemName=''%'' OR EXISTS" +
							" (SELECT * FROM " + DDCL_CACHE_TABLE + 
							" WHERE " + DDCL_ELEMENT_CONDITIONS +
							"@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@" +
							"))";
					// Program is skipped only when both @Program and @Ancestor are '%'. If either
					// one is a real pattern, the EXISTS on #temporaryPrograms must succeed.
					final String programCountTest = " AND ((@Program=''%'' AND @Ancestor=''%'' ) OR EXISTS" +
							" (SELECT * FROM " + PROGRAM_CACHE_TABLE + 
							" WHERE " + PROGRAM_CONDITIONS + 
							"@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@" +
							"))";
					
					// Schema, subschema, statement type and source info only set a column and a
					// limit, with no cache table, resource filter or partner dependency.
					put(ResultElementType.IDMSX_SCHEMA.name(), 
							new DenseRankStatement.Builder()
							.tableColumnName(DatabaseMetadata.IDMS_SCHEMA_NAME.getName())
							.limitParamName(SCHEMA_PARAM_LIMIT)
							.create());
					
					put(ResultElementType.IDMSX_SUBSCHEMA.name(), 
							new DenseRankStatement.Builder()
							.tableColumnName(DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName())
							.limitParamName(SUBSCHEMA_PARAM_LIMIT)
							.create());
					
					// The set level applies its ResourceType filter to both the main query and its
					// cache table, parses by Group1, and depends on the record level through
					// recordCountTest. The record level below mirrors this with setCountTest, so
					// each one restricts the other.
					DenseRankStatement denseRankStatement = new DenseRankStatement.Builder()
						.tableColumnName(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName())
						.tempTableName(SET_CACHE_TABLE)
						.limitParamName(SET_PARAM_LIMIT)
						.additionalCondition(SET_RESOURCE_CONDITIONS)
						.additionalCacheTableCondition(SET_RESOURCE_CONDITIONS)
						.additionalParseByElements(Arrays.asList(RESOURCE_TYPE_GROUP_1))
						.additionalGroupDependencies(new HashMap<String, String>(){
							{
								put(ResultElementType.IDMS_RECORD.name(), recordCountTest);
							}
						})
						.create();
					put(ResultElementType.IDMS_SET.name(), denseRankStatement);
						
					denseRankStatement = new DenseRankStatement.Builder()
						.tableColumnName(DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName())
						.tempTableName(RECORD_CACHE_TABLE)
						.limitParamName(RECORD_PARAM_LIMIT)
						.additionalCondition(RECORD_RESOURCE_CONDITIONS)
						.additionalCacheTableCondition(RECORD_RESOURCE_CONDITIONS)
						.additionalParseByElements(Arrays.asList(RESOURCE_TYPE_GROUP_1))
						.additionalGroupDependencies(new HashMap<String, String>(){
							{
								put(ResultElementType.IDMS_SET.name(), setCountTest);
							}
					})
					.create();
					put(ResultElementType.IDMS_RECORD.name(), denseRankStatement);
					
					// This inline ResourceType condition is the same test as
					// PROGRAM_RESOURCE_CONDITIONS with the terms in reverse order, so the two must
					// be kept equal if either is edited. The ancestor column is listed because
					// programCountTest filters #temporaryPrograms on it through
					// PROGRAM_CONDITIONS.
					denseRankStatement = new DenseRankStatement.Builder()
						.tableColumnName(DatabaseMetadata.PRG_NAME.getName())
						.tempTableName(PROGRAM_CACHE_TABLE)
						.limitParamName(PROGRAM_PARAM_LIMIT)
						.additionalCondition("(" + RESOURCE_TYPE + "=78 OR " + RESOURCE_TYPE + "=77)")
						.additionalCacheTableCondition("(" + RESOURCE_TYPE + "=78 OR " + RESOURCE_TYPE + "=77)")
						.additionalParseByElements(Arrays.asList(RESOURCE_TYPE_GROUP_2))
						.additionalGroupDependencies(new HashMap<String, String>(){
							{
								put(ResultElementType.DDCL_ELEMENT.name(), ddclElementCountTest);
							}
						})
						.additionalColumns(new HashSet<String>(){
							{
								add(ANCESTOR_NAME_COLUMN);
							}
						})
						.create();
					put(ResultElementType.PROGRAM.name(), denseRankStatement);
					
					// As with programs, this inline condition matches
					// DDCL_ELEMENT_RESOURCE_CONDITIONS in reverse order. The DDCL level depends on
					// programs through programCountTest, while the program level depends on DDCL
					// through ddclElementCountTest.
					denseRankStatement = new DenseRankStatement.Builder()
						.tableColumnName(DatabaseMetadata.DDCL_ELEMENT.getName())
						.tempTableName(DDCL_CACHE_TABLE)
						.limitParamName(DDCL_ELEM_PARAM_LIMIT)
						.additionalCondition("(" + RESOURCE_TYPE + "=3 OR " + RESOURCE_TYPE + "=10)")
						.additionalCacheTableCondition("(" + RESOURCE_TYPE + "=3 OR " + RESOURCE_TYPE + "=10)")
						.additionalParseByElements(Arrays.asList(RESOURCE_TYPE_GROUP_2))
						.additionalGroupDependencies(new HashMap<String, String>(){
							{
								put(ResultElementType.PROGRAM.name(), programCountTest);
							}
					})
					.create();
					put(ResultElementType.DDCL_ELEMENT.name(), denseRankStatement);
					
					put(ResultElementType.IDMS_FUNCTION.name(), 
							new DenseRankStatement.Builder()
							.tableColumnName(DatabaseMetadata.STMT_TYPE_NAME.getName())
							.limitParamName(STATEMENT_TYPE_PARAM_LIMIT)
							.create());
					
					put(ResultElementType.STMT_SOURCE_INFO.name(), 
							new DenseRankStatement.Builder()
							.tableColumnName(DatabaseMetadata.STMT_START_ROW.getName())
							.limitParamName(STATEMENT_PARAM_LIMIT)
							.create());
				}
			};
		}
		return spDenseRankStatements;
	}

	@Override
	public String getProcedurePrefix() {
		// Appends IDMSX to the inherited prefix, so this descriptor's procedures carry their own
		// prefix.
		return super.getProcedurePrefix() + "IDMSX";
	}
	
	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// A new map is built on each call, and only PROGRAM gets the ancestor-aware generator,
		// matching its two name parameters. Other element types have no entry here.
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(),
				new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
}
