/*
 * Configures the procedure-in-job usage action on top of the dense-rank descriptor framework. It
 * names the database view and builds the filter, the tree provider and the label provider. It also
 * supplies stored procedure parameters, where clauses, dense-rank statements and order-by columns,
 * each in a map keyed by the name of a ResultElementType, JCL_PROCEDURE or JCL_JOB, so the keys
 * must stay aligned across those maps. The parameter, where-clause and order-by maps are static,
 * built on first request and then shared by every instance, while the other maps are rebuilt on
 * each call.
 */
package com.ez.analysis.mainframe.usage.procInJob;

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
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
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
 * Descriptor for the Procedure in Job usage action. It manages the special logic for this action, as it uses a denser
 * rank calculation alg.
 */
public class ProcInJobDescriptor extends DenseRankDescriptorAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger( ProcInJobDescriptor.class );
	/**
	 * Shared usage id that ProcInJobUsageAnalysis and State also return, so all three name the
	 * same action.
	 */
	public static final String PROC_IN_JOB_USAGE = "com.ez.analysis.mainframe.usage.proc.job"; //$NON-NLS-1$

	public static final String STEP_IN_PROCEDURE_KEY = "StepInProcedure";

	/**
	 * Name of the procedure-name SQL parameter, used both in the JCL_PROCEDURE parameter list here
	 * and as the procedure entry's DynamicProcParamName in ProcInJobFilter.
	 */
	public static final String JCL_PROC_PARAMETER_NAME = "@ProcName";

	/**
	 * Marker text that FilterData gives for JCL_PROCEDURE, placed after UPPER(ProcName) in the
	 * procedure where clause.
	 */
	private static final String PROC_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.JCL_PROCEDURE);

	private static final String PROC_IN_JOB_USAGE_FILTERS_FILE_NAME =
			"ProcedureInJobUsageFilters.properties"; //$NON-NLS-1$

	/**
	 * CSV export columns grouped by element type name, with list order as column order; for
	 * example, the job group yields id, name, member name and then path.
	 */
	private static final Map<String, List<ColumnInfo>> PROC_IN_JOB_CSV_HEADER =
			new HashMap<String, List<ColumnInfo>>() {
				{
					List<ColumnInfo> list = new ArrayList<ColumnInfo>();
					put(ResultElementType.PROJECT_INFO.name(), list);
					list.add(DatabaseMetadata.PROJECT_NAME);
					list = new ArrayList<ColumnInfo>();
					put(ResultElementType.JCL_PROCEDURE.name(), list);
					list.add(DatabaseMetadata.PROC_EXEC_IN_STEP);
					list.add(DatabaseMetadata.PROC_EXEC_IN_STEP_PATH);
					list = new ArrayList<ColumnInfo>();
					put(ResultElementType.JCL_JOB.name(), list);
					list.add(DatabaseMetadata.JOB_ID);
					list.add(DatabaseMetadata.JOB_NAME);
					list.add(DatabaseMetadata.JOB_MEMBER_NAME);
					list.add(DatabaseMetadata.JOB_PATH);
				}
			};

			/**
			 * Each map is filled on the first call to its getter and kept for the life of the
			 * class, so all descriptors share one copy.
			 */
			private static Map<String, String> spParam;
			private static Map<String, String> spWhereClause;
			private static Map<String, String> spOrderBy;

			/**
			 * Constructs the descriptor.
			 * 
			 * @param analysis
			 *            the analysis for which this descriptor is constructed.
			 */
			public ProcInJobDescriptor(AbstractAnalysis analysis) {
				// The analysis is read only for its type; id, action and state are then set on
				// inherited fields, and the action is given this descriptor.
				super(analysis.getType());
				id = PROC_IN_JOB_USAGE;
				action = new UsageAction(this);
				state = new State();
			}

			@Override
			public void initialize() {
				super.initialize();
			}

			@Override
			public Map<String, StoredProcDetail> getAdditionalSpMap() {
				// The preference is read on every call, so a changed setting takes effect the next
				// time the map is requested.
				final boolean displayTemptDatasets =
						PreferenceUtils.getPreferenceStore().getBoolean("displayTemporaryDatasets");
				@SuppressWarnings("serial")
				Map<String, StoredProcDetail> localSPMap = new HashMap<String, StoredProcDetail>() {
					{
						// Adds the steps-in-procedure stored procedure, built from the
						// PROC_EXEC_IN_STEP_ID column, the step-in-job header info and one
						// non-filter parameter that is 1 when temporary datasets are shown and 0
						// otherwise.
						put(STEP_IN_PROCEDURE_KEY, new StoredProcDetail("EZViewer_Usage_StepsInProc_Selective",
								    DatabaseMetadata.PROC_EXEC_IN_STEP_ID, DatabaseMetadata.STEP_IN_JOB_HEADER_INFO,
								    new ArrayList<Pair<ResultElementType, Integer>>() {
									{
										add(new Pair<ResultElementType, Integer>(ResultElementType.FAKE_NON_FILTER_SP_PARAM,
												    displayTemptDatasets ? 1 : 0));
									}
								}));
					}
				};
				return localSPMap;
			}

			@Override
			protected void initTreeProvider() {
				resultsTreeProvider = new ProcInJobTreeProvider(this);
			}

			@Override
			protected FilterData getFilter(List<EZObjectType> objTypes) {
				Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
				// An empty pattern map becomes null before it reaches ProcInJobFilter.
				return new ProcInJobFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
			}

			/**
			 * @return the name of the Usage View to retrieve query data from
			 */
			@Override
			public String getDatabaseViewName() {
				return "EZViewer_Usage_ProcInJob"; //$NON-NLS-1$
			}

			@Override
			protected UsageStateAdapter createNewState() {
				return new State();
			}

			@Override
			public RowHeaderInfo getRowHeaderInfo() {
				return DatabaseMetadata.PROC_IN_JOB_HEADER_INFO;
			}

			@Override
			public String getFileName() {
				return PROC_IN_JOB_USAGE_FILTERS_FILE_NAME;
			}

			@Override
			protected AbstractQueryBuilder getQueryBuilder() {
				return new DenseRankQueryBuilder();
			}

			@Override
			public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
				return PROC_IN_JOB_CSV_HEADER;
			}

			@Override
			public Map<String, String> getStoredProcedureParam() {
				// Each string declares the SQL parameters for its type: a limit and a name for
				// procedures, plus a temporary-dataset flag for jobs; the limit names match those
				// in getStoredProcedureDenseRankStatements.
				if (spParam == null) {
					spParam = new HashMap<String, String>();
					spParam.put(ResultElementType.JCL_PROCEDURE.name(),
							" @ProcLimit INT, " + JCL_PROC_PARAMETER_NAME + " VARCHAR(64)");
					spParam.put(
							ResultElementType.JCL_JOB.name(),
							"  @DisplayTempDatasets INT, @JCLLimit INT, @JCLName VARCHAR(64)");
				}
				return spParam;
			}

			@Override
			public Map<String, String> getStoredProcedureWhereClause() {
				if (spWhereClause == null) {

					spWhereClause = new HashMap<String, String>();
					// The condition holds for every row when @ProcName is the wildcard '%',
					// written with doubled quotes; otherwise UPPER(ProcName) is followed by the
					// procedure marker.
					spWhereClause.put(ResultElementType.JCL_PROCEDURE.name(),
							new StringBuilder(
									" (@ProcName = \'\'%\'\' or UPPER(ProcName) ").append(PROC_LIKE_OR_IN_MARKER).append(")").toString());

					// Jobs get the same name test followed by a temporary-dataset test: with
					// @DisplayTempDatasets=0 a row passes only if IsTemp is not 1 or is NULL, so
					// IsTemp=1 is dropped, and with 1 every row passes this part.
					spWhereClause.put(ResultElementType.JCL_JOB.name(),
							new StringBuilder(" (@JCLName = \'\'%\'\' or UPPER(JobName) ").append(JOB_LIKE_OR_IN_MARKER)
							.append(") AND ((@DisplayTempDatasets=0 AND (IsTemp<>1 OR IsTemp IS NULL)) OR (@DisplayTempDatasets=1)) ").toString());
				}
				return spWhereClause;
			}

			@Override
			public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
				// A new map is built on each call; each element type is ranked on its name column
				// and capped by the limit parameter declared for it, @ProcLimit or @JCLLimit.
				return new HashMap<String, DenseRankStatement>() {
					private static final long serialVersionUID = 1L;
					{
						put(ResultElementType.JCL_PROCEDURE.name(), new DenseRankStatement.Builder()
								.tableColumnName(DatabaseMetadata.PROC_EXEC_IN_STEP.getName()).limitParamName(" @ProcLimit ").create());
						put(ResultElementType.JCL_JOB.name(),
								new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.JOB_NAME.getName())
								.limitParamName(" @JCLLimit ").create());
					}
				};
			}

			@Override
			public Map<String, String> getStoredProcedureOrderBy() {
				// Procedures sort by ProcName and jobs by JobName, the same columns the where
				// clauses test.
				if (spOrderBy == null) {
					spOrderBy = new HashMap<String, String>();
					spOrderBy.put(ResultElementType.JCL_PROCEDURE.name(), "ProcName");
					spOrderBy.put(ResultElementType.JCL_JOB.name(), "JobName");
				}
				return spOrderBy;
			}

			@Override
			public String getProcedurePrefix() {
				// Appends ProcInJob to the inherited prefix; String.valueOf turns a null prefix
				// into the text null instead of throwing.
				return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("ProcInJob").toString();
			}

			@Override
			protected void initElemTypeToElemNameColumnsMap() {
				// Maps every element type shown in results to the column holding its display name;
				// PROJECT_INFO maps to its own enum name rather than a DatabaseMetadata column.
				elemTypeToElemNameColumns.put(ResultElementType.JCL_PROCEDURE, DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
				elemTypeToElemNameColumns.put(ResultElementType.JCL_JOB, DatabaseMetadata.JOB_NAME.getName());
				elemTypeToElemNameColumns.put(ResultElementType.DDNAME, DatabaseMetadata.DD_NAME.getName());
				elemTypeToElemNameColumns.put(ResultElementType.DATASET, DatabaseMetadata.DATASET_NAME.getName());
				elemTypeToElemNameColumns.put(ResultElementType.JCL_STEP, DatabaseMetadata.STEP_NAME.getName());
				elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
			}

			@Override
			public boolean hasReorderResultsAction() {
				return false;
			}

			@Override
			public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry) {
				return new JobWithMemberLabelProvider(imgRegistry);
			}

			@Override
			protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
				// Only JCL_JOB gets a parameter generator, a
				// DatasetJobFilterEntryParameterGenerator; JCL_PROCEDURE has no entry in this map,
				// and a new map is built on each call.
				Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap =
						new HashMap<String, FilterEntryParameterGenerator>();
				getFilterEntryParameterGeneratorMap.put(ResultElementType.JCL_JOB.name(),
						new DatasetJobFilterEntryParameterGenerator());
				return getFilterEntryParameterGeneratorMap;
			}
}
