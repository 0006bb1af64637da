/*
 * Describes the detailed job dataset usage view: the database view, stored procedure prefix and
 * parameters, filters, CSV columns, and the tree and label providers for results. Queries come
 * from a dense-rank query builder. The JCL_JOB entries of the parameter, where-clause, order-by
 * and dense-rank maps together shape a stored procedure that ranks jobs by name and caps them with
 * @JCLLimit. Two extra stored procedures list the procedures and programs executed in a job, keyed
 * by job id. The parameter, where-clause and order-by maps are built on first request and kept in
 * static fields shared by every instance.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.DatasetJobFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.queries.StoredProcDetail;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.JobWithMemberLabelProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class manages the logic of Detailed Job Usage Viewer filters, toolbar,
 * results tree.
 */
public class JobDSDescriptor extends DenseRankDescriptorAdapter
{
	public static final String COPYRIGHT = 
			"\n\nLicensed Materials - Property of Northwind Systems" +
			"\n5737-B16" +
			"\n© Copyright Northwind Systems 2003, 2016." +
			"\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
			"\nrestricted by GSA ADP Schedule Contract with Northwind Systems." +
			"\n\n";
	
	private static final Logger L = LoggerFactory.getLogger( JobDSDescriptor.class );

	/**
	 * Shared id: JobDSUsageAnalysis and State return this same value, linking the analysis, its
	 * state and this descriptor.
	 */
	public static final String JOB_USAGE = "com.ez.analysis.mainframe.usage.job.ds";

	/**
	 * Keys into localSPMap, one per extra stored procedure.
	 */
	public static final String    PROCEDURE_IN_JOB_KEY           = "ProcedureInJob";
	public static final String    PGM_IN_JOB_KEY                 = "PgmInJob";

	private static final String JOB_USAGE_FILTERS_FILE_NAME = "JobDSUsageFilters.properties";
	
	/** CSV columns for each result element type */
	private static final Map<String, List<ColumnInfo>> JOB_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{ 
			// Project rows export only the project name.
			List<ColumnInfo> list = new ArrayList<ColumnInfo>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);
			
			// The list variable is reused for job rows; the order of the add calls is the CSV
			// column order, with dataset columns placed between the job path and the step name.
			list = new ArrayList<ColumnInfo>();
			put(ResultElementType.JCL_JOB.name(), list);
			list.add(DatabaseMetadata.JOB_ID);
			list.add(DatabaseMetadata.JOB_NAME);
			list.add(DatabaseMetadata.JOB_MEMBER_NAME);
			list.add(DatabaseMetadata.JOB_PATH);
			list.addAll(DatasetUtils.getCsvColumns());
			list.add(DatabaseMetadata.STEP_NAME);
			list.add(DatabaseMetadata.STEP_PATH);
			list.add(DatabaseMetadata.STEP_START_ROW);
		} };

	/**
	 * Built on first request by their getters and then reused by every instance, since they are
	 * static.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;
	private static Map<String, String> spOrderBy;
	
	/**
	 * Both procedures take the job id as their key column and differ in the header info used to
	 * display their rows.
	 */
	private static Map<String, StoredProcDetail> localSPMap = new HashMap<String, StoredProcDetail>() {
		{
			put(PROCEDURE_IN_JOB_KEY, 
					new StoredProcDetail("EZViewer_Usage_ProcInJob_Selective", 
							DatabaseMetadata.JOB_ID, 
							DatabaseMetadata.EXEC_PROC_IN_JOB_HEADER_INFO));
			put(PGM_IN_JOB_KEY, 
					new StoredProcDetail("EZViewer_Usage_PgmInJob_Selective", 
							DatabaseMetadata.JOB_ID, 
							DatabaseMetadata.EXEC_PGM_IN_JOB_HEADER_INFO));
		}
	};

	/**
	 * Creates a new descriptor for the specified analysis.
	 * @param analysis the calling analysis.
	 */
	public JobDSDescriptor(AbstractAnalysis analysis) {
		super(analysis.getType());
		// Sets the id, action and state fields inherited from the superclass, so the descriptor is
		// ready once the constructor returns.
		id = JOB_USAGE;
		action = new UsageAction(this);
		state = new State();
	}
	
	@Override
	public Map<String, StoredProcDetail> getAdditionalSpMap() {
		return localSPMap;
	}

	@Override
	protected void initTreeProvider()
	{
		resultsTreeProvider = new JobDSTreeProvider(this);
	}
	
	@Override
	protected FilterData getFilter( List<EZObjectType> objTypes ) {
		//returns the default pattern based on inputs
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		// An empty pattern map is turned into null rather than passed on as an empty map.
		return new JobDSFilter(defaultPatterns.isEmpty() ? null : defaultPatterns );
	}

	@Override
	public String getDatabaseViewName() { return "EZViewer_Usage_JobDS"; }

	/**
	 * Fully qualified so the result is this package's State, whose id is JOB_USAGE.
	 */
	@Override
	protected UsageStateAdapter createNewState() { return new com.ez.analysis.mainframe.usage.jobInfo.State(); }

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.JOB_DS_HEADER_INFO;
	}

	@Override
	public String getFileName() { return JOB_USAGE_FILTERS_FILE_NAME; }
	
	@Override
	protected AbstractQueryBuilder getQueryBuilder() { return new DenseRankQueryBuilder(); }
	
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() { return JOB_CSV_HEADER; }
	
	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			spParam.put(ResultElementType.JCL_JOB.name(),
					"  @DisplayTempDatasets INT, @JCLLimit INT, @JCLName VARCHAR(64)");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// A job passes when @JCLName is the quoted '%' pattern or when its upper-cased name
			// matches the text substituted for JOB_LIKE_OR_IN_MARKER. Temporary datasets are
			// dropped unless requested: with @DisplayTempDatasets=0 a row with IsTemp=1 fails and
			// a row with IsTemp=0 passes, while with @DisplayTempDatasets=1 every row passes.
			spWhereClause.put(ResultElementType.JCL_JOB
					.name(),
					new StringBuilder(
							" ( @JCLName = ''%'' or UPPER(JobName) ").append(
							JOB_LIKE_OR_IN_MARKER).append(
							") AND ((@DisplayTempDatasets=0 AND IsTemp<>1) OR (@DisplayTempDatasets=1)) ")
							.toString());
		}
		return spWhereClause;
	}
	
	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// Unlike the other stored procedure maps, a new map is built on every call.
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;
			{ 
				// Ranks job rows by the job name column and limits the ranks with the @JCLLimit
				// parameter declared in getStoredProcedureParam.
				put(ResultElementType.JCL_JOB.name(), 
						new DenseRankDescriptorAdapter.DenseRankStatement.Builder()
							.tableColumnName(
									DatabaseMetadata.JOB_NAME.getName())
							.limitParamName(" @JCLLimit ").create());
			}
		}; 
	}
	
	@Override
	public Map<String, String> getStoredProcedureOrderBy() {
		if (spOrderBy == null) {
			spOrderBy = new HashMap<String, String>();
			// Job rows are sorted by JobName, the same column used for ranking.
			spOrderBy.put(ResultElementType.JCL_JOB.name(), "JobName");
		}
		return spOrderBy;
	}
	
	@Override
	public String getProcedurePrefix() { return super.getProcedurePrefix() + "JobDS"; }
	
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Each element type maps to the column that holds its display name. PROJECT_INFO maps to
		// its own enum name instead of a database column.
		elemTypeToElemNameColumns.put(ResultElementType.JCL_JOB, DatabaseMetadata.JOB_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.DATASET, DatabaseMetadata.DATASET_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.JCL_PROCEDURE, DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}
	
	@Override
	public boolean hasReorderResultsAction() {
		// The reorder action is turned off for this view.
		return false;
	}
	
	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// Only the JCL_JOB filter entry gets a parameter generator, the dataset-job generator.
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.JCL_JOB.name(), new DatasetJobFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
	
	@Override
	public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry) {
		return new JobWithMemberLabelProvider(imgRegistry);
	}
}
