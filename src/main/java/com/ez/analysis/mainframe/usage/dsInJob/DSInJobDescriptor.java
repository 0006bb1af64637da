/*
 * Configures the dataset-in-job usage analysis, which ranks and filters datasets, JCL jobs, steps
 * and DD names read from the EZViewer_Usage_DSInJob view. For each element type it supplies the
 * pieces of a dense-rank stored procedure, keyed by the ResultElementType name: parameter
 * declarations, where clauses, rank statements and order-by lists. These maps must use the same
 * keys and parameter names as DSInJobFilter's entries so that the generated procedure and the
 * filter values line up. The filter is built from the input object types, and the tree provider,
 * label provider and CSV export settings are supplied through the base class hooks.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.CsvExportDescriptor;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.DatasetFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descriptor of the DS in Job Usage analysis
 * 
 */
public class DSInJobDescriptor extends DenseRankDescriptorAdapter
{
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Systems\n5737-B16\n© Copyright Northwind Systems 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Northwind Systems.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(DSInJobDescriptor.class);
	
	/**
	 * Procedure parameter names are shared by the parameter declarations, the where clauses and
	 * the rank statements below, so renaming one means renaming every use of it, including the
	 * literals in DSInJobFilter.
	 */
	private static final String DATASET_DISPLAY_TEMP_PARAM = "@DisplayTempDatasets"; //$NON-NLS-1$
	private static final String DATASET_PARAM = "@DSName"; //$NON-NLS-1$
	private static final String DATASET_PARAM_LIMIT = "@DSLimit"; //$NON-NLS-1$
	/**
	 * Column names are read from DatabaseMetadata so that rank statements and element-name lookups
	 * use the same spelling as the view.
	 */
	private static final String DATASET_COLUMN = DatabaseMetadata.DATASET_NAME.getName();
	//member and generation columns are additional order by elements in the dataset rank query
	private static final String DATASET_MEMBER_PARAM = "@DSMemberName"; //$NON-NLS-1$
	private static final String DATASET_MEMBER_COLUMN = DatabaseMetadata.DATASET_MEMBER_NAME.getName();
	private static final String DATASET_GENERATION_NUMBER_COLUMN = DatabaseMetadata.DATASET_GENERATION_NUMBER.getName();
	
	private static final String DD_NAME_PARAM = "@DDName"; //$NON-NLS-1$
	private static final String DD_NAME_PARAM_LIMIT = "@DDLimit"; //$NON-NLS-1$
	private static final String DD_NAME_COLUMN = DatabaseMetadata.DD_NAME.getName();
	
	private static final String JOB_PARAM = "@JCLName"; //$NON-NLS-1$
	private static final String JOB_PARAM_LIMIT = "@JCLLimit"; //$NON-NLS-1$
	private static final String JOB_COLUMN = DatabaseMetadata.JOB_NAME.getName();
	private static final String STEP_PARAM = "@StepName"; //$NON-NLS-1$
	private static final String STEP_PARAM_LIMIT = "@StepLimit"; //$NON-NLS-1$
	private static final String STEP_COLUMN = DatabaseMetadata.STEP_NAME.getName();
	
	private static final String AMS_DESC_COLUMN = DatabaseMetadata.AMS_STMT_DESC_COL.getName();
	private static final String AMS_STMT_COLUMN = DatabaseMetadata.AMS_STMT_PATH_COL.getName();

	/**
	 * Descriptor's id
	 */
	public static final String MAINFRAME_BATCH_USAGE = "com.ez.analysis.mainframe.usage.batch";  //$NON-NLS-1$
	/**
	 * Name of the file holding the batch usage filters
	 */
	private static final String BATCH_USAGE_FILTERS_FILE_NAME = "BatchUsageFilters.properties"; //$NON-NLS-1$
	
	
	/**
	 * Structure used to export data to CSV file ! for all result types
	 */
	private static final Map <String, List<ColumnInfo>> DATASET_IN_JOB_CSV_HEADER = new HashMap <String, List<ColumnInfo>>() {
		{
			// Double-brace initialization: each list is put into the map before it is filled, and
			// later adds still reach that entry because the map holds the list itself; the local
			// variable is then pointed at a new list for the next key.
			List <ColumnInfo> list = new ArrayList <ColumnInfo> ();
			put (ResultElementType.PROJECT_INFO.name(), list);
			list.add (DatabaseMetadata.PROJECT_NAME);
			
			list = new ArrayList <ColumnInfo> ();
			put (ResultElementType.DATASET.name(), list);
			list.addAll (DatasetUtils.getCsvColumns());
						
			list = new ArrayList <ColumnInfo> ();
			put (ResultElementType.JCL_JOB.name(), list);
			list.add (DatabaseMetadata.JOB_ID);
			list.add (DatabaseMetadata.JOB_NAME);
			list.add (DatabaseMetadata.JOB_MEMBER_NAME);
			list.add (DatabaseMetadata.JOB_PATH);
						
			list = new ArrayList <ColumnInfo> ();
			put (ResultElementType.JCL_STEP.name(), list);
			list.add (DatabaseMetadata.STEP_NAME);			
			list.add (DatabaseMetadata.STEP_PATH);
			list.add (DatabaseMetadata.STEP_START_ROW);
			list.add (DatabaseMetadata.STEP_PROC_OR_PGM);
			list.add (DatabaseMetadata.PGM_OR_PROC_PATH);
			
			
			// The DD name export row also carries the DD status, disposition and override columns,
			// and the IDCAMS statement description, usage and position columns, so statement
			// details are exported alongside their DD.
			list = new ArrayList <ColumnInfo> ();
			put (ResultElementType.DDNAME.name(), list);
			list.add (DatabaseMetadata.DD_NAME);
			list.add (DatabaseMetadata.DD_PATH);
			list.add (DatabaseMetadata.DD_START_ROW);
			
			list.add (DatabaseMetadata.DD_STATUS);
			list.add (DatabaseMetadata.DD_NORMAL_DISPOSITION);
			list.add (DatabaseMetadata.DD_ISDUMMY);
			list.add (DatabaseMetadata.DD_OVERRIDE_DDID);
			
			list.add (DatabaseMetadata.AMS_STMT_DESC_COL);
			list.add (DatabaseMetadata.AMS_USAGE_DESC_COL);
			list.add (DatabaseMetadata.AMS_STMT_PATH_COL);
			list.add (DatabaseMetadata.AMS_START_ROW);
			list.add (DatabaseMetadata.AMS_START_COL);
			list.add (DatabaseMetadata.AMS_END_ROW);
			list.add (DatabaseMetadata.AMS_END_COL);
		}
	};
	
	/**
	 * These three maps are static and built on the first call to their getters, so every
	 * descriptor instance shares them and later calls return the same map.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;
	private static Map<String, String> spOrderBy;
	
	/**
	 * The id, the action and the initial State are set after the base constructor runs;
	 * createNewState returns a separate State each time it is called.
	 */
	public DSInJobDescriptor (AbstractAnalysis analysis)
	{
		super (analysis.getType());
		id = MAINFRAME_BATCH_USAGE;
		action = new UsageAction (this);
		state = new State();
	}
	
	@Override
	protected void initTreeProvider() 
	{
		resultsTreeProvider = new DSInJobTreeProvider (this);		
	}
	
	@Override
	protected void initializeCsvExportDescriptor ()
	{
		Map<ColumnInfo, CsvExportDescriptor.CsvHandler> handlerMap = new HashMap <> ();
		// Only the dataset name column gets a dedicated CSV handler, taken from DatasetUtils.
		handlerMap.put (DatabaseMetadata.DATASET_NAME, DatasetUtils.getDatasetNameCsvHandler());
		csvExportDescriptor = new CsvExportDescriptor (null, handlerMap);
	}
	
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes)
	{
		// An empty pattern map is turned into null, so DSInJobFilter receives null when the inputs
		// yield no patterns.
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		return new DSInJobFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}
	
	@Override
	public String getDatabaseViewName() 
	{
		return "EZViewer_Usage_DSInJob"; //$NON-NLS-1$
	}	
	
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	/**
	 * Metadata of the results: Columns, etc.  
	 */
	@Override
	public RowHeaderInfo getRowHeaderInfo() 
	{
		return DatabaseMetadata.DS_IN_JOB_HEADER_INFO;
	}	
	
	
	@Override
	public String getFileName()
	{
		return BATCH_USAGE_FILTERS_FILE_NAME;
	}	
	
	@Override
	protected AbstractQueryBuilder getQueryBuilder ()
	{
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() 
	{
		return DATASET_IN_JOB_CSV_HEADER;
	}
	
	@Override
	public Map <String, String> getStoredProcedureParam() 
	{
		// Builds one declaration string per element type. For DATASET it reads
		// "@DisplayTempDatasets INT, @DSLimit INT, @DSName VARCHAR(64), @DSMemberName
		// VARCHAR(64)"; each of the other three types declares only its limit and its name
		// pattern.
		if (spParam == null)
		{
			spParam = new HashMap<String, String>();
			spParam.put(ResultElementType.DATASET.name(),
					DATASET_DISPLAY_TEMP_PARAM + " INT, " +
							DATASET_PARAM_LIMIT + " INT, " +
							DATASET_PARAM + " VARCHAR(64), " +
							DATASET_MEMBER_PARAM + " VARCHAR(64)" );
			spParam.put(ResultElementType.JCL_JOB.name(), 
					JOB_PARAM_LIMIT + " INT, " +
							JOB_PARAM + " VARCHAR(64)" );
			spParam.put(ResultElementType.JCL_STEP.name(), 
					STEP_PARAM_LIMIT + " INT, " +
							STEP_PARAM + " VARCHAR(64) " );
			spParam.put(ResultElementType.DDNAME.name(),
					DD_NAME_PARAM_LIMIT + " INT, " +
							DD_NAME_PARAM + " VARCHAR(64) " );
		}
		
		return spParam;
	}
	
	@Override
	public Map <String, String> getStoredProcedureWhereClause ()
	{
		if (spWhereClause == null)
		{
			spWhereClause = new HashMap <String, String> ();
			
			// When @DisplayTempDatasets is 0, rows with IsTemp = 1 are dropped; when it is 1, all
			// rows pass. A name or member pattern equal to '%' bypasses its test; otherwise the
			// LIKE/IN marker is placed after UPPER(column) to be filled in later. The doubled
			// single quotes are SQL's escape for a quote inside a string literal.
			spWhereClause.put (ResultElementType.DATASET.name(), 
					" ((" + DATASET_DISPLAY_TEMP_PARAM + "=0 AND IsTemp<>1) OR (" + DATASET_DISPLAY_TEMP_PARAM + "=1)) AND " +
					"(" + DATASET_PARAM + " = ''%'' or UPPER(DataSetName) " + DS_LIKE_OR_IN_MARKER + ")" +
					" AND (" + DATASET_MEMBER_PARAM + " = ''%'' or UPPER(DataSetMemberName) " + DS_MEMBER_LIKE_OR_IN_MARKER + ")");
			
			// Job, step and DD name clauses follow the dataset pattern test: '%' matches
			// everything, and any other value goes through the marker placed after the upper-cased
			// column.
			spWhereClause.put (ResultElementType.JCL_JOB.name(), 
					" (" + JOB_PARAM + " = ''%'' or UPPER(JobName) " + JOB_LIKE_OR_IN_MARKER + ")");
			
			spWhereClause.put (ResultElementType.JCL_STEP.name(), 
					" (" + STEP_PARAM + " = ''%'' or UPPER(StepName) " + STEP_LIKE_OR_IN_MARKER + ")");
			
			spWhereClause.put (ResultElementType.DDNAME.name(), 
					" (" + DD_NAME_PARAM + " = ''%'' or UPPER(DDName) " + DD_LIKE_OR_IN_MARKER + ")");
			
		}		
		
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements(){
		// Unlike the other maps, this one is built fresh on every call. Each statement names the
		// ranked column and the limit parameter declared for the same key in
		// getStoredProcedureParam. The dataset statement also orders by member name and generation
		// number inside the rank.
		return new HashMap <String, DenseRankStatement> (){
			private static final long serialVersionUID = 1L;
			{
				put(ResultElementType.DATASET.name(), new DenseRankStatement.Builder()
						.tableColumnName(DATASET_COLUMN)
						.additionalOrderByElements(new HashSet <String> (Arrays.asList(DATASET_MEMBER_COLUMN, DATASET_GENERATION_NUMBER_COLUMN)))
						.limitParamName(DATASET_PARAM_LIMIT)
						.create());
				put(ResultElementType.JCL_JOB.name(), new DenseRankStatement.Builder()
						.tableColumnName(JOB_COLUMN)
						.limitParamName(JOB_PARAM_LIMIT)
						.create());
				put(ResultElementType.JCL_STEP.name(), new DenseRankStatement.Builder()
						.tableColumnName(STEP_COLUMN)
						.limitParamName(STEP_PARAM_LIMIT)
						.create());
				put(ResultElementType.DDNAME.name(), new DenseRankStatement.Builder()
						.tableColumnName(DD_NAME_COLUMN)
						.limitParamName(DD_NAME_PARAM_LIMIT)
						.create());				
			}
		};
		
	}
	
	@Override
	public Map <String, String> getStoredProcedureOrderBy()
	{
		if (spOrderBy == null)
		{
			spOrderBy = new HashMap <String, String> ();
			
			// Datasets are sorted by name and then by member, so members of one dataset stay
			// together.
			spOrderBy.put (ResultElementType.DATASET.name(), "DataSetName,DataSetMemberName");
			spOrderBy.put (ResultElementType.JCL_JOB.name(), "JobName");
			spOrderBy.put (ResultElementType.JCL_STEP.name(), "StepName");
			spOrderBy.put (ResultElementType.DDNAME.name(), "DDName");
		}		
		
		return spOrderBy;
	}
	
	@Override
	public String getProcedurePrefix() 
	{		
		// The base prefix gets "DSInJob" appended, giving this analysis its own procedure names.
		return super.getProcedurePrefix() + "DSInJob"; //$NON-NLS-1$
	}
		

	@Override
	protected void initElemTypeToElemNameColumnsMap() 
	{		
		// Maps each element type to the column that holds its display name. IDCAMS statements use
		// the description column, statement source info uses the path column, and PROJECT_INFO
		// maps to its own enum name instead of a DatabaseMetadata column.
		elemTypeToElemNameColumns.put (ResultElementType.DATASET, DATASET_COLUMN);
		elemTypeToElemNameColumns.put (ResultElementType.JCL_JOB, JOB_COLUMN);
		elemTypeToElemNameColumns.put (ResultElementType.JCL_STEP, STEP_COLUMN);		
		elemTypeToElemNameColumns.put (ResultElementType.DDNAME, DD_NAME_COLUMN);
		elemTypeToElemNameColumns.put (ResultElementType.IDCAMS_AMS_STMT, AMS_DESC_COLUMN);
		elemTypeToElemNameColumns.put (ResultElementType.STMT_SOURCE_INFO, AMS_STMT_COLUMN);
		elemTypeToElemNameColumns.put (ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	public boolean hasReorderResultsAction() 
	{
		// The reorder-results action is turned off for this analysis.
		return false;
	}


	@Override
	public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry) 
	{
		return new DSInJobLabelProvider (imgRegistry);
	}
	
	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// Only the DATASET key has a generator, the DatasetFilterEntryParameterGenerator; no other
		// element type has an entry in this map.
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.DATASET.name(), new DatasetFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
}
