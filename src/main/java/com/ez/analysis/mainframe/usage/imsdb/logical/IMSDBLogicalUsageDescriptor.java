/*
 * Describes the IMS DB logical usage view to the shared usage framework: its id, its filter and
 * state classes, its tree provider, its database view, its CSV columns and the pieces of the
 * generated stored procedure. Two element types are added to what the base descriptor supplies:
 * logical databases, keyed on the segment's database name column, and logical segments, keyed on
 * the segment name column. The where-clause, parameter and dense-rank maps must agree on parameter
 * names: @Imsdb and @ImsdbLimit for databases, @ImsdbSegment and @SegmentLimit for segments.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.imsdb.common.IMSDBBasicUsageDescriptor;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * {@link IActionDescriptor} for IMS DB Logical usage view
 * 
 *
 */
public class IMSDBLogicalUsageDescriptor extends IMSDBBasicUsageDescriptor {
   
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n"
   			+ "5737-B16\n© Copyright Northwind Systems 2003, 2018.\n"
   			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
   			+ "restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	/**
	 * Shared id of the view, returned by getId, the analysis and State.
	 */
	public static final String IMSDB_LOGICAL_USAGE = "com.ez.analysis.mainframe.usage.imsdb.logical";	
	
	private static final String IMSDB_USAGE_FILTERS_FILE_NAME = "IMSDBLogicalUsageFilters.properties";
	
	/**
	 * Placeholders from FilterData for each element type, written into the where clauses built by
	 * getStoredProcedureWhereClause.
	 */
	private static String IMSDB_DATABASE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IMSDB_LOGICAL);
	private static String IMSDB_SEGMENT_LIKE_OR_IN_MARKE = FilterData.getResElemTypeMarker(ResultElementType.IMSDB_LOGICAL_SEGMENT);
	
	
	public IMSDBLogicalUsageDescriptor(final AbstractAnalysis analysis) {
		super(analysis);
	}

	@Override
	public String getId() {
		return IMSDB_LOGICAL_USAGE;
	}
	
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		// An empty pattern map is passed as null, so the filter gets either real default patterns
		// or none at all.
		return new IMSDBLogicalUsageFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}
	
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	public String getFileName() {
		return IMSDB_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_IMSDB_Logical";
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new IMSDBLogicalUsageTreeProvider(this);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.IMSDB_LOGICAL_HEADER_INFO;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		// The flag is taken before super is called and the field is reassigned. Only the call that
		// found the field still null adds the logical entries; later calls return super's map
		// without adding them again.
		boolean mustAddWhereClause = storedProcedureWhereClause == null;
		storedProcedureWhereClause = super.getStoredProcedureWhereClause();
		
		if (mustAddWhereClause) {
			//handle *Imsdb* case
			String imsdbClause = new StringBuilder(" (@Imsdb= ''%'' or UPPER(").append(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName())
					.append(") ").append(IMSDB_DATABASE_LIKE_OR_IN_MARKER).append(")").toString();
			storedProcedureWhereClause.put(ResultElementType.IMSDB_LOGICAL.name(), imsdbClause);
			//handle *Segment* case
			storedProcedureWhereClause.put(ResultElementType.IMSDB_LOGICAL_SEGMENT.name(), new StringBuilder(" (@ImsdbSegment = ''%'' or UPPER(").append(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName())
					.append(") ").append(IMSDB_SEGMENT_LIKE_OR_IN_MARKE).append(")").toString());
		}
		return storedProcedureWhereClause;
	}



	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Same first-call rule as the where clause. Each entry declares a limit and a name-pattern
		// parameter, and those names must match the ones used in the where clauses and in the
		// dense-rank statements.
		boolean mustAddParams = storedProcedureParameters == null;
		storedProcedureParameters = super.getStoredProcedureParam();
		if (mustAddParams) {
			//add @ImsdbLimit and @Imsdb params if not already present
			storedProcedureParameters.put(ResultElementType.IMSDB_LOGICAL.name(), " @ImsdbLimit INT, @Imsdb VARCHAR(64)");
			//add @SegmentLimit and @ImsdbSegment params if not already present
			storedProcedureParameters.put(ResultElementType.IMSDB_LOGICAL_SEGMENT.name(), " @SegmentLimit INT, @ImsdbSegment VARCHAR(64)");
		}
		return storedProcedureParameters;
	}
	
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Each new type is mapped to the column holding its element name: database name for
		// databases, segment name for segments. These are the same columns the where clauses and
		// dense-rank statements use.
		super.initElemTypeToElemNameColumnsMap();
		//Add IMSDB to the mapping
		elemTypeToElemNameColumns.put(ResultElementType.IMSDB_LOGICAL, DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.IMSDB_LOGICAL_SEGMENT, DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName());
	}
	
	@Override
	public Map<String, DenseRankDescriptorAdapter.DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Each rank statement ranks on the type's name column, limited by its limit parameter; the
		// spaces around the parameter name are kept as they are.
		Map<String, DenseRankDescriptorAdapter.DenseRankStatement> spDenseRankStmts = super.getStoredProcedureDenseRankStatements();
		//Add mapping for IMSDB
		spDenseRankStmts.put(ResultElementType.IMSDB_LOGICAL.name(), (new DenseRankDescriptorAdapter.DenseRankStatement.Builder())
				.tableColumnName(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName()).limitParamName(" @ImsdbLimit ").create());
		//Add mapping for IMSDBSegment
		spDenseRankStmts.put(ResultElementType.IMSDB_LOGICAL_SEGMENT.name(), (new DenseRankDescriptorAdapter.DenseRankStatement.Builder())
				.tableColumnName(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName()).limitParamName(" @SegmentLimit ").create());
		return spDenseRankStmts;
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		Map<String, List<ColumnInfo>> csvMapInfo = super.getCSVColumnInfo();
		// The list goes into the map before it is filled; this works because the map keeps a
		// reference to the list, not a copy.
		List<ColumnInfo> list = new ArrayList<ColumnInfo>();
		//IMSDB columns
		csvMapInfo.put(ResultElementType.IMSDB_LOGICAL.name(), list);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_ID);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_DB_PATH);
		
		//IMSDB segment columns
		list = new ArrayList<ColumnInfo>();
		csvMapInfo.put(ResultElementType.IMSDB_LOGICAL_SEGMENT.name(), list);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_ROW);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_COL);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_ROW);
		list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_COL);
		return csvMapInfo;
	}
	
	@Override
	public String getProcedurePrefix() {
		// Appends this view's suffix to the base prefix; a base prefix "P_" becomes
		// "P_IMSDB_Logical_Usage".
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("IMSDB_Logical_Usage").toString();
	}
	
}
