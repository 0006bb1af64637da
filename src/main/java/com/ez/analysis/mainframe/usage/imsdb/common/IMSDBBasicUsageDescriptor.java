/*
 * Describes the IMS DB usage report built on dense ranking. It supplies the SQL pieces for each
 * ranked element type, the CSV column layout, and the filter built from the chosen input object
 * types. Three element types (statement type, program and search field) share the same name keys
 * across the dense-rank statements, where clauses and parameter declarations, so a limit or
 * pattern named in one map is declared in another. The where-clause and parameter maps are built
 * on first request and then cached in fields.
 */
package com.ez.analysis.mainframe.usage.imsdb.common;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.imsdb.physical.IMSDBPhysicalUsageFilter;
import com.ez.analysis.mainframe.usage.imsdb.physical.State;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The usage descriptor for IMS DB Physical usage.
 */
public class IMSDBBasicUsageDescriptor extends DenseRankDescriptorAdapter {
	public static final String COPYRIGHT = "\n" + 
		"\n" +
		"Licensed Materials - Property of Northwind\n" +
		"5737-B16\n" +
		"© Copyright Northwind 2003, 2018.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Northwind.\n" + "\n";

	/**
	 * Name of the properties file that getFileName hands back for the saved filter settings.
	 */
	private static final String IMSDB_USAGE_FILTERS_FILE_NAME = "IMSDBPhysicalUsageFilters.properties";
	/**
	 * Null until getStoredProcedureParam first runs; after that the same map is returned on every
	 * call.
	 */
	protected Map<String, String> storedProcedureParameters;
	/**
	 * Null until getStoredProcedureWhereClause first runs; after that the cached map is reused.
	 */
	protected Map<String, String> storedProcedureWhereClause;
	private static final Logger L = LoggerFactory.getLogger(IMSDBBasicUsageDescriptor.class);


	/**
	 * @param analysis
	 */
	public IMSDBBasicUsageDescriptor(AbstractAnalysis analysis) {
		// Only the analysis type goes to the base class; action and state are assigned after super
		// returns.
		super(analysis.getType());
		action = new UsageAction(this);
		// The starting state is the same State type that createNewState builds later.
		state = new State();
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// A new anonymous HashMap is built on each call; serialVersionUID is needed because
		// HashMap is Serializable. Each entry pairs the column being ranked with its limit
		// parameter name, such as " @StatementLimit ", which is declared as an INT in
		// getStoredProcedureParam.
		return new HashMap<String, DenseRankDescriptorAdapter.DenseRankStatement>() {

            private static final long serialVersionUID = 1L;
            {
				put(ResultElementType.STMT_TYPE.name(),
					new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.STMT_DESC.getName())
					.limitParamName(" @StatementLimit ").create());
				put(ResultElementType.PROGRAM.name(),
					new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.PRG_NAME.getName())
					.limitParamName(" @ProgramLimit ").create());
				put(ResultElementType.IMSDB_SEARCH_FIELD.name(),
					new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IMSDB_FIELD_NAME.getName())
					.limitParamName(" @FieldLimit ").create());
			}
		};
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_DESC.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		// Statement source rows are named by the program name column, the same column used for
		// PROGRAM.
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.PRG_NAME.getName());
		// PROJECT_INFO is keyed by its own enum name, not by a DatabaseMetadata column.
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
		elemTypeToElemNameColumns.put(ResultElementType.IMSDB_SEARCH_FIELD, DatabaseMetadata.IMSDB_FIELD_NAME.getName());
	}
	
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// An empty pattern map becomes null, so the filter gets no default patterns at all.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		return new IMSDBPhysicalUsageFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (storedProcedureWhereClause == null) {
			storedProcedureWhereClause = new HashMap<String, String>();
			// The doubled single quotes are kept as they are in the text. If the parameter equals
			// the all-match pattern, the condition holds; otherwise the upper-cased column is
			// followed by the inherited marker. For STMT_TYPE this gives " (@StatementType = ''%''
			// or UPPER(<statement description column>) <marker>)".
			storedProcedureWhereClause.put(ResultElementType.STMT_TYPE.name(), new StringBuilder(
					" (@StatementType = ''%'' or UPPER(").append(DatabaseMetadata.STMT_DESC.getName()).append(") ")
							.append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString());

			storedProcedureWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder(
					" (@Program = ''%'' or UPPER(").append(DatabaseMetadata.PRG_NAME.getName()).append(") ")
							.append( PROGRAM_LIKE_OR_IN_MARKER).append(")").toString());
			
			storedProcedureWhereClause.put(ResultElementType.IMSDB_SEARCH_FIELD.name(), new StringBuilder(
				" (@ImsdbField = ''%'' or UPPER(").append(DatabaseMetadata.IMSDB_FIELD_NAME.getName()).append(") ")
						.append(IMSDB_SEARCH_FIELD_LIKE_OR_IN_MARKER).append(")").toString());
		}
		// Runs on every call, including calls that return the cached map.
		L.debug("storedProcedureWhereClause = " + storedProcedureWhereClause);
		return storedProcedureWhereClause;
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (storedProcedureParameters == null) {
			storedProcedureParameters = new HashMap<String, String>();
			// Each entry declares a limit INT and a pattern VARCHAR under the same key as its
			// where clause. Field and statement patterns allow 64 characters; program patterns
			// allow 255.
			storedProcedureParameters.put(ResultElementType.IMSDB_SEARCH_FIELD.name(),
				" @FieldLimit INT, " + "@ImsdbField VARCHAR(64) ");
			storedProcedureParameters.put(ResultElementType.PROGRAM.name(),
				" @ProgramLimit INT, @Program VARCHAR(255) ");
			storedProcedureParameters.put(ResultElementType.STMT_TYPE.name(),
				" @StatementLimit INT, @StatementType VARCHAR(64) ");
		}
		L.debug("storedProcedureParameters = " + storedProcedureParameters);
		return storedProcedureParameters;
	}

	@Override
	protected UsageStateAdapter createNewState() {
		// A fresh State is returned on each call, separate from the one set in the constructor.
		return new State();
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		// Returns the shared static map itself, not a copy, so every instance sees the same lists.
		return IMSDB_USAGE_CSV_HEADER;
	}

	@Override
	public String getFileName() {
		return IMSDB_USAGE_FILTERS_FILE_NAME;
	}

	/**
	 * for usage, do nothing
	 */
	@Override
	protected void initTreeProvider() {
		
	}

	/**
	 * Callers get null here and must handle it.
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		//not necessary for usage
		return null;
	}

	@Override
	protected void addLevelNotInFilter(List<ResultElementType> list) {
		// Statement source info is added as a level even though no filter entry exists for it.
		list.add(ResultElementType.STMT_SOURCE_INFO);
	}
	
	/**
	 * Keys are element-type names, and each list fixes the column order for that type in the CSV.
	 * Six types are covered: project, database, statement type, segment, program and search field.
	 */
	public static final Map<String, List<ColumnInfo>> IMSDB_USAGE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			List<ColumnInfo> list = new ArrayList<ColumnInfo>();
			// The list is stored before it is filled; the map holds the reference, so the columns
			// added next still show up.
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			// Reassigning the local starts the next group; the earlier list stays in the map.
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.IMSDB_DATABASE.name(), list);
			list.add(DatabaseMetadata.IMS_DB_ID);
			list.add(DatabaseMetadata.IMS_DB_NAME);
			list.add(DatabaseMetadata.IMSDB_PATH);
			list.add(DatabaseMetadata.IMSDB_ACCESS_TYPE);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.STMT_TYPE.name(), list);
			list.add(DatabaseMetadata.STMT_DESC);
			list.add(DatabaseMetadata.STMT_START_ROW);
			list.add(DatabaseMetadata.STMT_START_COL);
			list.add(DatabaseMetadata.STMT_END_ROW);
			list.add(DatabaseMetadata.STMT_END_COL);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.IMSDB_SEGMENT.name(), list);
			list.add(DatabaseMetadata.IMSDB_SEGMENT_NAME);
			list.add(DatabaseMetadata.IMSDB_SEG_PATH);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_START_COL);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW);
			list.add(DatabaseMetadata.IMSDB_SEG_STMT_END_COL);
			
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROGRAM.name(), list);
			list.add(DatabaseMetadata.PRG_ID);
			list.add(DatabaseMetadata.PRG_NAME);
			list.add(DatabaseMetadata.PRG_TYPE_ID);
			list.add(DatabaseMetadata.PRG_PATH);

			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.IMSDB_SEARCH_FIELD.name(), list);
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
}
