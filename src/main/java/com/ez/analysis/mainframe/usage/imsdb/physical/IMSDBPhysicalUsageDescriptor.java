/*
 * Describes the physical IMS database usage analysis to the shared usage framework: its id,
 * database view, filter properties file, row header, CSV columns, tree provider, filter and state.
 * Most of its work extends the base class's stored-procedure pieces with entries for
 * IMSDB_DATABASE and IMSDB_SEGMENT, keyed by element type name: where clause, parameter list,
 * dense-rank statement and element-name column. The where-clause and parameter maps are cached in
 * inherited fields and extended only on the first call. The dense-rank entries are put on every
 * call.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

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

import java.util.List;
import java.util.Map;

/**
 * This class sets the resultsTreeProvider and FilterData specific for this IMS Data Base Usage Analysis
 */
public class IMSDBPhysicalUsageDescriptor extends IMSDBBasicUsageDescriptor {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
	"5737-B16\n" +
	"© Copyright Example Vendor 2003, 2018.\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
	"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * The usage analysis ID
	 */
	public static final String IMSDB_PHISICAL_USAGE = "com.ez.analysis.mainframe.usage.imsdb.physical";
	
	private static final String IMSDB_USAGE_FILTERS_FILE_NAME = "IMSDBPhysicalUsageFilters.properties";
	
    /**
     * The analysis is passed straight to the base descriptor; the factory in this package supplies
     * it.
     */
    public IMSDBPhysicalUsageDescriptor(AbstractAnalysis analysis) {
		super(analysis);
	}

	@Override
	public String getId() {
		return IMSDB_PHISICAL_USAGE;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_IMSDB_Physical";
	}
	
    @Override
	protected void initTreeProvider() {
    	// Assigns the inherited resultsTreeProvider, giving the provider this descriptor.
    	resultsTreeProvider = new IMSDBPhysicalUsageTreeProvider(this);
	}
	
    @SuppressWarnings("unchecked")
	@Override
    protected FilterData getFilter(List<EZObjectType> objTypes) {
        // Utils.processInputs groups the selected objects into name patterns per result element
        // type.
        Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
        // no defaultPatterns means: no filters
        return new IMSDBPhysicalUsageFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
    }

	@Override
	protected UsageStateAdapter createNewState() {
		// Each call gives a fresh State whose id is IMSDB_PHISICAL_USAGE.
		return new State();
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.IMSDB_PHYSICAL_HEADER_INFO;
	}

	@Override
	public String getFileName() {
		return IMSDB_USAGE_FILTERS_FILE_NAME;
	}
	
    @Override
    public Map<String, String> getStoredProcedureWhereClause() {
    	// The flag must be read before the next line overwrites the field. A null field marks the
    	// first call, the only one that adds the IMS entries, so later calls return the cached map
    	// unchanged.
    	boolean mustAddWhereClause = storedProcedureWhereClause == null;
    	storedProcedureWhereClause = super.getStoredProcedureWhereClause();
    	if (mustAddWhereClause) {
	        // where clause for IMS DB name
	        String imsdbClause = new StringBuilder(" (@Imsdb= '\'%'\' or UPPER(")
	        										.append(DatabaseMetadata.IMS_DB_NAME.getName())
	        										.append(") ").append(IMSDB_DATABASE_LIKE_OR_IN_MARKER).append(")").toString();
	        // Each clause is true when its parameter holds the wildcard, otherwise it tests the
	        // upper-cased name column against the marker text; the Java escapes put ''%'' into the
	        // SQL text.
	        storedProcedureWhereClause.put(ResultElementType.IMSDB_DATABASE.name(), imsdbClause);
	        // where clause for IMS DB segment name
	        storedProcedureWhereClause.put(ResultElementType.IMSDB_SEGMENT.name(), 
	        								new StringBuilder(" (@ImsdbSegment = '\'%'\' or UPPER(")
	        																.append(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName())
	        																.append(") ")
	        																.append(IMSDB_SEGMENT_LIKE_OR_IN_MARKER).append(")").toString());
    	}
    	return storedProcedureWhereClause;
    }

    @Override
	public Map<String, String> getStoredProcedureParam() {
    	// Same first-call rule as the where clause: the IMS parameter lists are added only if the
    	// cached map was null before super filled it.
    	boolean mustAddParams = storedProcedureParameters == null;
		storedProcedureParameters = super.getStoredProcedureParam();
		if (mustAddParams) {
			// Populate the parameter portion of each stored procedure for IMS DB
			storedProcedureParameters.put(ResultElementType.IMSDB_DATABASE.name(), " @ImsdbLimit INT, @Imsdb VARCHAR(64)");
			// These names, @ImsdbLimit, @Imsdb, @SegmentLimit and @ImsdbSegment, must match the
			// ones used in the where clauses and dense-rank statements of this class.
			storedProcedureParameters.put(ResultElementType.IMSDB_SEGMENT.name(), " @SegmentLimit INT, @ImsdbSegment VARCHAR(64)");
		}
		return storedProcedureParameters;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// populate with the mandatory columns: ELEMENT_TYPE and ELEMENT_NAME
		super.initElemTypeToElemNameColumnsMap();
		// now populate specific for IMS DB usage analysis
		elemTypeToElemNameColumns.put(ResultElementType.IMSDB_DATABASE, DatabaseMetadata.IMS_DB_NAME.getName());
		// The IMS database and segment entries map each element type to the column that holds its
		// name, the same columns the where clauses and dense-rank statements use.
		elemTypeToElemNameColumns.put(ResultElementType.IMSDB_SEGMENT, DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
	}

	@Override
	public Map<String, DenseRankDescriptorAdapter.DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Unlike the where clause and parameters, the two entries below are put on every call,
		// replacing earlier entries with the same keys.
		Map<String, DenseRankDescriptorAdapter.DenseRankStatement> spDenseRankStmts = super.getStoredProcedureDenseRankStatements();
		// add dense rank statement for IMS DB Database
		spDenseRankStmts.put(ResultElementType.IMSDB_DATABASE.name(), 
							new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IMS_DB_NAME.getName())
															.limitParamName(" @ImsdbLimit ")
															.create());
		// add dense rank statement for IMS DB Segment
		spDenseRankStmts.put(ResultElementType.IMSDB_SEGMENT.name(), 
										new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName())
																		.limitParamName(" @SegmentLimit ")
																		.create());
		return spDenseRankStmts;
	}

	/**
	 * This changes the shared header list in place, adding the two logical segment columns
	 * only when they are not already present.
	 */
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		// first get the IMSDB Segment Columns Map
		List<ColumnInfo> list = IMSDB_USAGE_CSV_HEADER.get(ResultElementType.IMSDB_SEGMENT.name());
		// then add the IMS Segment Logical ref columns
		if (!list.contains(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME)) {
			// Both columns are always added together, so checking only the first keeps a second
			// call from appending them again.
			list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME);
			list.add(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME);
		}
		IMSDB_USAGE_CSV_HEADER.put(ResultElementType.IMSDB_SEGMENT.name(), list);
		return IMSDB_USAGE_CSV_HEADER;
	}

	@Override
	public String getProcedurePrefix() {
		// String.valueOf lets a null base prefix through without throwing; a base prefix of "EZ_"
		// would give "EZ_IMSDB_Usage".
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("IMSDB_Usage").toString();
	}
}
