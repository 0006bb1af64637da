/*
 * Describes the IMS database structure analysis to the usage framework: the database view and
 * procedure prefix to query, and the stored-procedure parameters, WHERE clauses and dense-rank
 * statements for each element type. It also names the CSV columns to export. Every per-type map is
 * keyed by a ResultElementType name, with entries for databases, segments and fields, so the
 * parameter text, clause and rank statement for one type line up by key. The filter built by
 * getFilter stores the parameter names declared here, and the limit parameter names must match
 * between getStoredProcedureParam and the rank statements.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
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
 * IMS Structure Analysis Descriptor
 */
public class IMSDBStructureDescriptor extends DenseRankDescriptorAdapter {

	/** Copyright notice. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/** Logger. */
	private static final Logger L = LoggerFactory.getLogger(IMSDBStructureDescriptor.class);

	/**
	 * Name columns of the view, used for the pattern tests in the WHERE clauses and for mapping
	 * element types to their name column.
	 */
	private static final String IMSDB_COLUMN = DatabaseMetadata.IMS_DB_NAME.getName();
	private static final String IMSDB_SEGMENT_COLUMN = DatabaseMetadata.IMSDB_SEGMENT_NAME.getName();
	private static final String IMSDB_FIELD_COLUMN = DatabaseMetadata.IMSDB_FIELD_NAME.getName();

	/**
	 * Procedure parameter names shared with IMSDBStructureFilter, which stores them on its entries
	 * as DynamicProcParamName; they also appear in the parameter declarations and in the WHERE
	 * clauses.
	 */
	protected static final String IMSDB_PARAMETER_NAME = "@Imsdb";
	protected static final String IMSDB_SEGMENT_PARAMETER_NAME = "@ImsdbSegment";
	protected static final String IMSDB_FIELD_PARAMETER_NAME = "@ImsdbField";

	/** IMS Structure Id */
	public static final String MAINFRAME_IMSDB_STRUCTURE = "com.ez.analysis.mainframe.imsdb.structure";

	private static final String IMSDB_USAGE_FILTERS_FILE_NAME = "IMSDBStructureFilters.properties";

	/**
	 * Filled by an instance initializer on an anonymous HashMap subclass. Each list is put into
	 * the map before its columns are added, which works because the map keeps the list reference.
	 * Column order in each list is the export order for that element type.
	 */
	public static final Map<String, List<ColumnInfo>> IMSDB_STRUCTURE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			List<ColumnInfo> list = new ArrayList<ColumnInfo>();

			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.IMSDB_DATABASE.name(), list);
			list.add(DatabaseMetadata.IMS_DB_ID);
			list.add(DatabaseMetadata.IMS_DB_NAME);
			list.add(DatabaseMetadata.IMSDB_ACCESS_TYPE);
			list.add(DatabaseMetadata.IMSDB_STMT_START_ROW);
			list.add(DatabaseMetadata.IMSDB_STMT_START_COL);
			list.add(DatabaseMetadata.IMSDB_STMT_END_ROW);
			list.add(DatabaseMetadata.IMSDB_STMT_END_COL);
			list.add(DatabaseMetadata.IMSDB_PATH);

			// segments
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.IMSDB_SEGMENT.name(), list);
			list.add(DatabaseMetadata.IMSDB_SEGMENT_ID);
			list.add(DatabaseMetadata.IMSDB_SEGMENT_NAME);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_START_COL);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_END_COL);
			list.add(DatabaseMetadata.IMSDB_SEG_PATH);
			list.add(DatabaseMetadata.IMSDB_SEG_SOURCE_ID);
			list.add(DatabaseMetadata.IMSDB_SEG_PARRENT_ID);

			// fields
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.IMSDB_FIELD.name(), list);
			list.add(DatabaseMetadata.IMSDB_FIELD_ID);
			list.add(DatabaseMetadata.IMSDB_FIELD_NAME);
			list.add(DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW);
			list.add(DatabaseMetadata.IMSDB_FIELD_STMT_START_COL);
			list.add(DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW);
			list.add(DatabaseMetadata.IMSDB_FIELD_STMT_END_COL);
			list.add(DatabaseMetadata.IMSDB_FIELD_PATH);
			list.add(DatabaseMetadata.IMSDB_FIELD_SEQ);
		}
	};

	/**
	 * Built on first call and held in static fields, so every descriptor instance returns the same
	 * map objects.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;

	/**
	 * The action is given this descriptor while it is still being constructed, and state starts as
	 * a fresh State whose id equals this descriptor's id.
	 */
	public IMSDBStructureDescriptor(IMSDBStructureAnalysis analysis) {
		super(analysis.getType());
		this.id = MAINFRAME_IMSDB_STRUCTURE;
		this.action = new UsageAction(this);
		this.state = new State();
	}

	/**
	 * {@inheritDoc}<br>
	 *
	 */
	@Override
	protected void initTreeProvider() {
		this.resultsTreeProvider = new IMSDBStructureTreeProvider(this);
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty pattern map is passed on as null, so the filter skips folding logical-element
		// patterns and builds its entries without defaults.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		return new IMSDBStructureFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.IMSDB_STRUCTURE_HEADER_INFO;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_IMSDB_Structure";
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			L.debug("adding filter parameters");
			spParam = new HashMap<String, String>();
			// Each value is a parameter declaration fragment made of a row limit plus a
			// 64-character name pattern; for databases the text is " @ImsdbLimit INT, @Imsdb
			// VARCHAR(64)".
			spParam.put(ResultElementType.IMSDB_DATABASE.name(), " @ImsdbLimit INT, " + IMSDB_PARAMETER_NAME + " VARCHAR(64)");
			spParam.put(ResultElementType.IMSDB_SEGMENT.name(), " @SegmentLimit INT, " + IMSDB_SEGMENT_PARAMETER_NAME + " VARCHAR(64)");
			spParam.put(ResultElementType.IMSDB_FIELD.name(), " @FieldLimit INT, " + IMSDB_FIELD_PARAMETER_NAME + " VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			// IMS dbs
			spWhereClause = new HashMap<String, String>();
			// Yields " (@Imsdb= ''%'' or UPPER(<name column>) <marker>)". A pattern equal to %
			// lets every row through; otherwise the upper-cased name is compared through the
			// inherited marker constant. Quotes are doubled in SQL escaping style and read as one
			// quote inside an enclosing literal.
			String imsdbClause = new StringBuilder(" (").append(IMSDB_PARAMETER_NAME).append("= ''%'' or UPPER(")
			        .append(IMSDB_COLUMN).append(") ").append(IMSDB_DATABASE_LIKE_OR_IN_MARKER).append(")").toString();
			spWhereClause.put(ResultElementType.IMSDB_DATABASE.name(), imsdbClause);

			spWhereClause.put(ResultElementType.IMSDB_SEGMENT.name(), new StringBuilder(" (").append(IMSDB_SEGMENT_PARAMETER_NAME)
			        .append(" = ''%'' or UPPER(").append(IMSDB_SEGMENT_COLUMN).append(") ").append(IMSDB_SEGMENT_LIKE_OR_IN_MARKER)
			        .append(")").toString());

			spWhereClause.put(ResultElementType.IMSDB_FIELD.name(), new StringBuilder(" (").append(IMSDB_FIELD_PARAMETER_NAME)
			        .append(" = ''%'' or UPPER(").append(IMSDB_FIELD_COLUMN).append(") ").append(IMSDB_FIELD_LIKE_OR_IN_MARKER)
			        .append(")").toString());
		}
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Unlike the parameter and clause maps, this map is built anew on every call, and its
		// limit parameter names must match the ones declared in getStoredProcedureParam.
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;
			{
				put(ResultElementType.IMSDB_DATABASE.name(),
				        new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(IMSDB_COLUMN)
				                .limitParamName(" @ImsdbLimit ").create());
				// segment
				put(ResultElementType.IMSDB_SEGMENT.name(), new DenseRankDescriptorAdapter.DenseRankStatement.Builder()
				        .tableColumnName(DatabaseMetadata.IMSDB_SEG_PARRENT_ID.getName())
				        .orderByExpr(new StringBuilder("COALESCE(")
				                .append(DatabaseMetadata.IMSDB_SEG_PARRENT_ID.getName()).append(",-1)").toString())
				        .limitParamName(" @SegmentLimit ").create());

				put(ResultElementType.IMSDB_FIELD.name(),
				        new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(IMSDB_FIELD_COLUMN)
				                .limitParamName(" @FieldLimit ").create());
			}
		};
	}

	@Override
	public String getFileName() {
		return IMSDB_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		this.elemTypeToElemNameColumns.put(ResultElementType.IMSDB_DATABASE, IMSDB_COLUMN);
		this.elemTypeToElemNameColumns.put(ResultElementType.IMSDB_SEGMENT, IMSDB_SEGMENT_COLUMN);
		this.elemTypeToElemNameColumns.put(ResultElementType.IMSDB_FIELD, IMSDB_FIELD_COLUMN);
		// PROJECT_INFO maps to its own enum name instead of a view column.
		this.elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return IMSDB_STRUCTURE_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// String.valueOf turns a null inherited prefix into the text null, so the result is never
		// null; a prefix P yields PIMSDB_Structure.
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("IMSDB_Structure").toString();
	}

	@Override
	public boolean hasReorderResultsAction() {
		return false;
	}
}
