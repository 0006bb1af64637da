package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.FormatInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.internal.GuiErrorLog;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.queries.StoredProcDetail;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsLabelProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.analysisbrowser.actions.DescriptorAdapter;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IResultViewer;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.NonBlockingOperationHandle;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.ezsource.connection.ServerType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.Pair;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class UsageDescriptorAdapter extends DescriptorAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n" + //$NON-NLS-1$
			"5737-B16\n" + //$NON-NLS-1$
			"© Copyright Example Corp. 2003, 2023.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(UsageDescriptorAdapter.class);

	protected static final String PROCEDURE_NAME_PREFIX = "EZViewer_Dyn_";

	/** These are reserved words for parameters. */
	public static final String PARAM_MARKER = "@";

	public static final String PROGRAM_PARAMETER_NAME = "@Program";
	public static final String JOB_PARAMETER_NAME = "@JCLName";
	public static final String DD_PARAMETER_NAME = "@DDName";
	public static final String DS_PARAMETER_NAME = "@DSName";
	public static final String DS_MEMBER_PARAMETER_NAME = "@DSMemberName";
	public static final String STEP_PARAMETER_NAME = "@StepName";
	public static final String ADABAS_VIEW_PARAMETER_NAME = "@AdabasViewName";
	public static final String ADABAS_DB_PARAMETER_NAME = "@AdabasDB";
	public static final String ADABAS_FILE_PARAMETER_NAME = "@AdabasFile";
	public static final String DAL_PARAM = "@DAL";
	public static final String DBI_PARAM = "@DBI";
	public static final String DDCL_ELEM_PARAM = "@ddclElemName";
	public static final String DDCL_ELEM_NAME_PARAM = "@usedDdclElemName";
	public static final String DDCL_ELEM_FILE_PARAM = "@ddclElemFileName";
	public static final String FILE_PARAMETER_NAME = "@File";
	public static final String MQ_QUEUE_PARAMETER_NAME = "@Queue";
	public static final String MQ_MANAGER_PARAMETER_NAME = "@ManagerQueue";
	public static final String INCLUDE_PARAMETER_NAME = "@Include";
	public static final String IDMS_RECORD_PARAM_NAME = "@Record";
	public static final String IDMS_SET_PARAM_NAME = "@Set";
	public static final String STATEMENT_TYPE_PARAM = "@StatementType";
	public static final String ANCESTOR_NAME_PARAM = "@Ancestor";

	/** Like or in markers */
	public static final String PROGRAM_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.PROGRAM);
	public static final String STATEMENT_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.STMT_TYPE);
	public static final String VARIABLE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.VARIABLE);
	protected static final String INCLUDE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.INCLUDE);
	protected static final String SQL_TABLE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.SQL_TABLE);
	protected static final String DATACOM_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DATACOM);
	protected static final String SQL_TABLE_FIELD_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.SQL_FIELD_TABLE);
	protected static final String ANCESTOR_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.PROGRAM, "LIKE_OR_IN_SECOND");
	protected static final String JOB_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.JCL_JOB);
	protected static final String STEP_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.JCL_STEP);
	protected static final String DD_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DDNAME);
	protected static final String DS_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DATASET);
	protected static final String DS_MEMBER_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DATASET, "LIKE_OR_IN_SECOND");
	protected static final String MQ_MANAGER_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.MQ_MANAGER);
	protected static final String MQ_QUEUE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.MQ_QUEUE);
	protected static final String IDMS_SET_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IDMS_SET);
	protected static final String IDMS_RECORD_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IDMS_RECORD);
	protected static final String DDCL_ELEM_NAME_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DDCL_ELEMENT_NAME);
	protected static final String DDCL_ELEM_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DDCL_ELEMENT);
	protected static final String DDCL_ELEM_FILE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DDCL_ELEMENT_FILE_NAME);
	protected static final String IMSDB_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IMSDB);
	protected static final String STMT_TYPE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.STMT_TYPE);
	protected static final String ADABAS_DB_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.ADABAS_DB);
	protected static final String ADABAS_FILE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.ADABAS_FILE);
	protected static final String ADABAS_VIEW_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.ADABAS_VIEW);
	protected static final String IMSDB_DATABASE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IMSDB_DATABASE);
	protected static final String IMSDB_SEGMENT_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IMSDB_SEGMENT);
	protected static final String IMSDB_FIELD_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IMSDB_FIELD);
	protected static final String IMSDB_SEARCH_FIELD_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.IMSDB_SEARCH_FIELD);
	protected static final String CTRLM_JOB_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.CTRLM_JOB);
	protected static final String CTRLM_APPLICATION_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.CTRLM_APPLICATION);
	protected static final String CTRLM_FOLDER_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.CTRLM_FOLDER);

	private UsageViewer viewer = null;
	protected UsageStateAdapter state = null;
	protected Map<ResultElementType, String> elemTypeToElemNameColumns = new HashMap<ResultElementType, String>();
	protected ResultsTreeProvider resultsTreeProvider;
	protected Map<ResultElementType, Pair<String, List<ResultElementType>>> csvFileSuffixMap = null;
	protected CsvExportDescriptor csvExportDescriptor = null;

	protected IProgressMonitor monitor;

	public UsageDescriptorAdapter(EZAnalysisType at) {
		super(at);
	}

	public void initialize() {
		initTreeProvider();
		initElemTypeToElemNameColumnsMap();
		initializeCSVSuffixes();
		initializeCsvExportDescriptor();
	}

	// initialization methods specific for each plugin

	/**
	 * Creates the result tree provider specific for the plugin.
	 */
	protected abstract void initTreeProvider();

	/**
	 * Creates the mapping between {@link ResultElementType} (that corespond to one
	 * level in the tree viewer) and the columns (equivalent to QUERY RESULT
	 * columns) that must be displayed in filter dialog.
	 */
	protected abstract void initElemTypeToElemNameColumnsMap();

	/**
	 * Initializes the mapping between {@link ResultElementType} (that describes the
	 * levels in the tree viewer and describes filter levels) and the csv file names
	 * suffix [and column headers].
	 */
	protected void initializeCSVSuffixes() {
	}

	/**
	 * Initializes csv titles
	 */
	protected void initializeCsvExportDescriptor() {

	}

	/**
	 * 
	 * Update viewer with the state
	 * 
	 * @param state state to set
	 */
	public void setState(UsageStateAdapter state) {
		this.state = state;
		if (viewer != null) {
			viewer.update(null);
		}
	}

	@Override
	public UsageStateAdapter getState() {
		return state;
	}

	public boolean isEmbedded() {
		return true;
	}

	public void loadState(String arg0) {
	}

	public String persistState() {
		return null;
	}

	public IResultViewer getResultViewer() {
		if (viewer == null) {
			viewer = new UsageViewer(this);
		}
		return viewer;
	}

	/**
	 * Runs the usage query for every input project into shared recordsets, then installs a fresh
	 * state and refreshes the viewer. Progress is split into 1000 units, spread evenly across the
	 * projects. If the projects list is null or empty, the built state is never installed, so the
	 * previous state stays visible.
	 */
	public void createState(IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 1000);
		this.monitor = monitor;
		if (!monitor.isCanceled()) {
			UsageStateAdapter newState = createNewState();
			// The context is read from the current state, so setState must have been called before
			// this; a null state fails here.
			Map<String, Object> contextData = state.getData();

			// The projects entry is copied over first and then replaced by an empty list when it
			// is null, so the new state never holds null under this key.
			newState.getData().put("projects", contextData.get("projects"));
			if (contextData.get("projects") == null) {
				newState.getData().put("projects", new ArrayList<ProjectInfo>());
			}

			FilterData filter = (FilterData) contextData.get("FilterData");
			List<EZObjectType> objTypes = (List<EZObjectType>) contextData.get("ANALYSIS_TYPE_INPUTS");
			List<ProjectInfo> inputProjects = (List<ProjectInfo>) contextData.get("PROJECT_LIST");

			// An explicit project list wins. Otherwise one is derived from the analysis inputs,
			// keeping each project once and in input order. The list is written back into the
			// current context so later runs reuse it.
			if (objTypes != null && inputProjects == null) {
				inputProjects = new ArrayList<ProjectInfo>();
				for (EZObjectType objType : objTypes) {
					ProjectInfo pi = (ProjectInfo) objType.getProperty("PROJECT_INFO");
					if (pi == null) {
						// AccessSources input
						EZSourceProjectIDSg prjSg = objType.getEntID().getSegment(EZSourceProjectIDSg.class);
						pi = prjSg.getProjectInfo();
					}
					if (pi != null && !inputProjects.contains(pi)) {
						inputProjects.add(pi);
					}
				}
				contextData.put("PROJECT_LIST", inputProjects);
			}

			if (filter == null) {
				filter = getFilter(objTypes);
			}

			newState.getData().put("PROJECT_LIST", inputProjects);

			// set enable limits state
			Boolean enableLimits = (Boolean) contextData.get("EnableLimitsState");
			// A null value makes setEnableLimits store the preference value in the current state,
			// which is then read back. After this step the new state always holds a non-null flag.
			if (enableLimits == null) {
				setEnableLimits(enableLimits);
				enableLimits = (Boolean) contextData.get("EnableLimitsState");
			}
			newState.getData().put("EnableLimitsState", enableLimits);

			newState.getData().put("FilterData", filter);

			// The filter and limit flag are stored before this early return, yet the new state is
			// then dropped because setState is never reached.
			if (inputProjects == null || inputProjects.isEmpty()) {
				// if no projectinfo input available -> cannot create usage state
				L.debug("no projectinfo input available when creating state");
				return;
			}

			Map<String, SerializationHandler> tempSHMap = null;

			// Results are skipped only when NOT_COMPUTE_USAGE_RESULTS is present and true; a
			// missing key means compute now. Otherwise computing waits for the filter button.
			if (!monitor.isCanceled()
					&& (!contextData.containsKey("NOT_COMPUTE_USAGE_RESULTS") || !(Boolean) contextData.get("NOT_COMPUTE_USAGE_RESULTS"))) {

				long jobStartTime = System.currentTimeMillis();

				L.info("{} - start time: {}", getAnalysisType().toString(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));

				tempSHMap = new HashMap<String, SerializationHandler>();
				// This is integer division, e.g. 3 projects give 333 units each and 1 unit is
				// never reported. With more than 1000 projects each share is 0.
				int workPerProject = 1000 / inputProjects.size();

				// main serialization handler
				SerializationHandler sh = new SerializationHandler(SerializationHandler.getFile(), getRowHeaderInfo(), FormatInfo.getDefault());
				// Every project writes into these same handlers, so the results of all projects
				// end up in one file per recordset key.
				tempSHMap.put("RECORDSET", sh);

				Map<String, List<Integer>> tempParamForAdditionalSP = new HashMap<String, List<Integer>>();

				if (mustRunAdditionalSP()) {
					// serialization handlers for additional stored procedures
					for (String key : getAdditionalSpMap().keySet()) {
						StoredProcDetail spd = getAdditionalSpMap().get(key);
						ColumnInfo paramType = spd.getParamType();
						if (paramType != null) {
							// Each distinct parameter column gets one slot, seeded with null.
							// fillState on the main recordset is expected to fill it, and
							// runAdditionalQueries skips any slot that stays null.
							if (!tempParamForAdditionalSP.containsKey(paramType.getName())) {
								tempParamForAdditionalSP.put(paramType.getName(), null);
							}
						}

						SerializationHandler spSH = new SerializationHandler(SerializationHandler.getFile(), spd.getRowHeaderInfo(), FormatInfo.getDefault());
						tempSHMap.put(key, spSH);
					}
				}

				RuntimeException e = null;
				boolean oneOk = false;

				for (Iterator<ProjectInfo> it = inputProjects.iterator(); !monitor.isCanceled() && it.hasNext();) {
					ProjectInfo pi = it.next();
					try {
						// The current state is passed as the action context. Note that newState is
						// received by the callee's parameter named state, which is where
						// IS_CANCELED is written.
						computeResultsPerProject(pi, state, newState, tempSHMap, tempParamForAdditionalSP, filter, monitor.newChild(workPerProject));
						oneOk = true;
					} catch (RuntimeException ee) {
						L.debug("Unexpected error.", ee);
						e = ee;
					}
				}

				// A failed project does not stop the others. The last runtime error is rethrown
				// only when no project succeeded.
				if (!oneOk && e != null) {
					throw e;
				}

				long jobDuration = System.currentTimeMillis() - jobStartTime;
				L.info("{} - duration: {} ms.", getAnalysisType().toString(), jobDuration);

			} else {
				L.debug("computes results when user press filter button");
			}

			// The names of the filter entries in use are stored on the new state even when
			// computing was deferred.
			newState.getData().put("last executed entries, only in use entries", getEntryInUseNames(filter));

			RecordsetProviderBuilder recProBuilder = new RecordsetProviderBuilder();
			// tempSHMap is null when computing was cancelled or deferred, so the built provider
			// then holds no recordsets.
			if (tempSHMap != null) {
				for (String key : tempSHMap.keySet()) {
					recProBuilder.addRecordset(key, tempSHMap.get(key));
				}
			}

			newState.setRecordsets(recProBuilder.build());
			setState(newState);
		}
		// Reached on every path, including cancellation and the early return, so the parent
		// monitor always completes.
		monitor.setWorkRemaining(0);
	}

	/**
	 * get the executed entry in the last filter used
	 * 
	 * @param filter the last filter used
	 * @return the names of the entries in use
	 */
	protected List<String> getEntryInUseNames(FilterData filter) {

		List<String> list = new ArrayList<String>();
		// Only entries flagged as in use contribute, in filter order; the result is empty when
		// none are. A null filter throws here.
		for (FilterEntry entry : filter.getEntries()) {
			if (entry.isEntryInUse()) {
				String name = entry.get("filterEntryName");
				list.add(name);
			}
		}

		return list;
	}

	/**
	 * This method will create a new filter for the plugin
	 * 
	 * @param objTypes the objects selected in the AccessSourceTree (contains
	 *                 information about project)
	 * @return the provider for the new filter
	 */
	protected abstract FilterData getFilter(List<EZObjectType> objTypes);

	/**
	 * Populates the tempSHMap with entities obtained as result of executing
	 * procedures.
	 * 
	 * @param pi                         the ProjectInfo for the project that will be
	 *                                   analyzed
	 * @param context                    the context data of this job
	 * @param state                      the state
	 * @param tempSHMap                  the map containing serialization handlers
	 * @param tempParamForAdditionalSP   the collections of parameters for
	 *                                   additional stored procedures
	 * @param filter                     filter to use
	 * @param pmonitor                   the progress monitor
	 */
	protected void computeResultsPerProject(final ProjectInfo pi, final IActionContext context, final UsageStateAdapter state,
			final Map<String, SerializationHandler> tempSHMap, final Map<String, List<Integer>> tempParamForAdditionalSP, final FilterData filter,
			IProgressMonitor pmonitor) {
		// The 100 units split as 90 for the locked run; the remaining 10 are closed off by
		// setWorkRemaining(0).
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		if (!monitor.isCanceled()) {
			String prjName = pi.getName();
			try {
				// The dbEngine info value is unboxed here, so a project without it fails before
				// its project handler is opened.
				final ServerType dbEngine = ServerType.findByValue((Integer) pi.getInfo().get("dbEngine"));
				L.debug("will open project {}", prjName);

				IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
				IMFProjectHandler ph = service.getProjectHandler(prjName, null);

				Map<String, FilterEntryParameterGenerator> filterEntryParameterGeneratorMap = getFilterEntryParameterGeneratorMap();
				// The parameters are computed per project because they depend on the project's
				// engine. completeWithSpecificParameters then appends the plugin specific values
				// to the same list.
				List<String> paramsList = filter.getParameters(filterEntryParameterGeneratorMap, dbEngine);
				filter.completeWithSpecificParameters(paramsList);
				final String[] params = paramsList.toArray(new String[0]);

				if (!monitor.isCanceled()) {
					// The callback runs under a shared project lock. The procedure is created and
					// queried inside it, so both use the same connection.
					ph.executeWithLock(ph, new IMFRunnable() {

						public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
							SubMonitor sm = SubMonitor.convert(pmonitor, 120);
							if (!sm.isCanceled()) {
								// Without a cache the run goes ahead directly. When a cache is
								// needed but prepareCache returns false, the project is skipped
								// and only a warning is logged.
								boolean ok = !useCache() || Utils.prepareCache(conn, getDatabaseViewName(), sm.newChild(20));
								if (ok) {
									if (!sm.isCanceled()) {
										// This charges 10 units to the outer monitor captured from
										// the enclosing method, not to sm.
										Pair<String, String> spPair = createDynamicProc(pi, ph, filter, monitor.newChild(10));
										final String sql = spPair.getSecond();
										switch (dbEngine) {
										// On SQL Server the script is executed on every run. On
										// Db2 and Db2 for z/OS it runs only when a procedure of
										// that name is missing from the catalog, so a procedure
										// already there is reused as it stands. On any other
										// engine nothing is created.
										case SqlServer: {
											conn.executeUpdate(sql);
											break;
										}
										case Db2:
										case Db2Z: {
											final boolean exists = storedProcedureExists(conn, dbEngine, spPair.getFirst());
											if (!exists) {
												conn.executeUpdate(sql);
											}
											break;
										}
										default:
											break;
										}

										UsageDescriptorAdapter.L.debug("after verify and insert if not exists dynamic proc: {}", spPair.getFirst());
										queryForData(pi, tempSHMap, tempParamForAdditionalSP, filter, params, spPair.getFirst(), conn, sm.newChild(100));
									}
								} else {
									UsageDescriptorAdapter.L.warn("Cache already in progress. Retry later.");
								}
							}
						}

					}, LockType.Shared, monitor.newChild(90));

				}

				// The cancel flag goes into the state passed by the caller, which is the new state
				// when called from createState.
				if (monitor.isCanceled()) {
					state.getData().put("IS_CANCELED", true);
				}
				monitor.setWorkRemaining(0);
				monitor.done();

			} catch (Exception e) {
				L.error("while computing results", e);
				GuiErrorLog.err(e.getMessage(), e);
			}
		}
	}

	/**
	 * Looks the procedure up in the Db2 or Db2 for z/OS catalog, comparing the schema and name in
	 * upper case. A missing schema throws. Any engine other than these two fails the assertion.
	 */
	private static boolean storedProcedureExists(final EZSourceConnection conn, final ServerType dbEngine, final String spName) {
		boolean result = true;

		final String schema = conn.getProjectInfo().getDatabaseInfo().getSchema();
		if (schema == null) {
			String projectName = conn.getProjectInfo().getProjectName();
			L.error("schema name is NULL for project: {}; please check settings!", projectName);
			throw new RuntimeException(Messages.getString(UsageDescriptorAdapter.class, "noSchema.exception", new String[] { projectName }));
		}

		String sql = null;
		switch (dbEngine) {
		case Db2:
			// The schema and name are pasted into the SQL text and their quotes are not escaped.
			sql = String.format("SELECT ROUTINENAME FROM SYSCAT.ROUTINES WHERE ROUTINESCHEMA = UPPER('%s') and ROUTINETYPE='P' and ROUTINENAME=UPPER('%s')", schema, spName);
			break;
		case Db2Z:
			sql = String.format("SELECT NAME FROM SYSIBM.SYSROUTINES WHERE SCHEMA = UPPER('%s') and ROUTINETYPE='P' and NAME=UPPER('%s')", schema, spName);
			break;
		default:
			break;
		}
		Assert.isNotNull(sql);
		
		String[][] res = conn.executeSQL(sql);
		// A null result, no rows, or a null first cell all mean the procedure does not exist.
		if (res == null || res.length == 0 || res[0][0] == null) {
			result = false;
		}

		return result;
	}

	/**
	 * Populates the tempSHMap with entities obtained as result of executing
	 * procedures.
	 * 
	 * @param pi                         the ProjectInfo for the project that will be
	 *                                   analyzed
	 * @param tempSHMap                  the ( recordset names -> serialization
	 *                                   handler )
	 * @param tempParamForAdditionalSP   the collections of parameters for
	 *                                   additional stored procedures
	 * @param filter                     filter to use
	 * @param params                     parameters for the procedures
	 * @param procName                   the stored procedure name
	 * @param conn                       represent a connection to a source
	 * @param pmonitor                   the progress monitor
	 */
	protected void queryForData(final ProjectInfo pi, final Map<String, SerializationHandler> tempSHMap, final Map<String, List<Integer>> tempParamForAdditionalSP,
			final FilterData filter, final Object[] params, final String procName, final EZSourceConnection conn, IProgressMonitor pmonitor) {

		// Per run, the 100 units are spent as 10 after the call, 70 for the main recordset and 40
		// for the additional ones, with any remainder reset to 40 before those.
		SubMonitor sm = SubMonitor.convert(pmonitor);
		sm.setTaskName(Messages.getString(UsageDescriptorAdapter.class, "query.for.data"));

		Set<String> tempTables = new HashSet<String>();
		try {
			// For each entry in use, its first and second temp tables are filled in a transaction
			// of their own, committed before the main call. An empty table name means the entry
			// uses no table. A missing name throws, since isEmpty is called on it.
			for (Iterator<FilterEntry> iterator = filter.getEntries().iterator(); iterator.hasNext();) {
				final FilterEntry e = iterator.next();
				if (e.isEntryInUse()) {
					conn.beginTransaction();
					final String tempTableName = e.get("TempTableName");
					if (!tempTableName.isEmpty()) {
						L.trace("create temp table for {}", e.get("filterEntryName"));
						String values = e.get("TempTableValues");
						// Alias expansion applies to the first table's values only.
						if (e.mustSolveAliases()) {
							values = addParamFromAliases(conn, values);
						}

						tempTables.add(tempTableName);
						prepareTempTables(conn, tempTableName, values);
					}
					final String secTempTableName = e.get("TempTableNameSecond");
					if (!secTempTableName.isEmpty()) {
						L.trace("create second temp table for {}", e.get("filterEntryName"));
						String values = e.get("TempTableValuesSecond");
						tempTables.add(secTempTableName);
						prepareTempTables(conn, secTempTableName, values);
					}
					conn.voteCommitTransaction();
					conn.endTransaction();
				}

			}

			conn.beginTransaction();

			final int estimatedRowNumber = filter.getEstimatedRowNumber();
			L.trace("calling {} with params {} ", procName, Arrays.asList(params));
			// The procedure is called with a batch size of 200. A null total row count from the
			// handle falls back to the filter's estimate, which serves for progress.
			NonBlockingOperationHandle resultHandler = conn.beginNonTransactionalStoredProc(procName, params, 200);

			Integer rowNumber = resultHandler.totalRowsCount();
			if (rowNumber == null) {
				rowNumber = estimatedRowNumber;
			}

			L.trace("done call");
			sm.worked(10);
			// fillState on the main recordset also fills tempParamForAdditionalSP. This is why the
			// additional procedures must run after it and before the slots are reset.
			SerializationHandler sh = tempSHMap.get("RECORDSET");
			fillState(sh, resultHandler, pi, tempParamForAdditionalSP, sm.newChild(70), rowNumber);
			sm.setWorkRemaining(40);
			resultHandler.close();

			runAdditionalQueries(pi, tempSHMap, tempParamForAdditionalSP, sm.newChild(40), conn, estimatedRowNumber, filter);
			// The slots are reset to null after each project. Values collected for one project are
			// therefore never passed to the next project's additional procedures.
			if (tempParamForAdditionalSP != null) {
				for (String key : tempParamForAdditionalSP.keySet()) {
					tempParamForAdditionalSP.put(key, null);
				}
			}
			conn.voteCommitTransaction();
		} catch (Exception e) {
			L.error("while fetching results", e);
			GuiErrorLog.err(e.getMessage(), e);
		} finally {
			conn.endTransaction();
			if (tempTables != null && tempTables.size() > 0) {
				conn.beginTransaction();
				for (String tbl : tempTables) {
					try {
						conn.executeUpdate("drop table " + tbl);
					} catch (Exception e) {

					}
				}
				conn.voteCommitTransaction();
				conn.endTransaction();
			}
		}
	}

	/**
	 * Appends to the comma separated names every alias of any program that has one of those names
	 * as an alias. For example "A" becomes "A, B" when A and B alias the same program. A single
	 * name is matched with LIKE, so wildcards in it apply. Several names go through an exact IN
	 * via a temp table.
	 */
	private String addParamFromAliases(final EZSourceConnection conn, String values) {
		String[] vals = values.split(",");
		String[][] pVals = new String[vals.length][1];
		int j = 0;
		for (String v : vals) {
			pVals[j][0] = v.trim();
			j++;
		}
		String[][] results = null;
		// j is always at least 1, because split returns at least one element.
		if (j == 1) {
			// quotes are doubled so the value stays a SQL string literal
			String q = String.format("select DISTINCT AliasName from ProgramAliases where programID in   " + "(select ProgramId from ProgramAliases where AliasName like '%s' )", values.trim().replace("'", "''"));
			results = conn.executeSQL(q);
		} else {
			if (j > 1) {
				ServerType dbengine = conn.getProjectInfo().getDbEngine();
				final String tempTbl = Utils.getTempTableName(dbengine, "string_param_temp_aliases");

				String createTempSql = null;
				switch (dbengine) {
				case SqlServer:
					createTempSql = new StringBuilder("create table ").append(tempTbl).append(" (name varchar(255))").toString();
					break;
				case Db2:
					createTempSql = new StringBuilder(" DECLARE GLOBAL TEMPORARY TABLE ").append(tempTbl).toString();
					createTempSql += "( name VARGRAPHIC(255) NOT NULL) ";
					createTempSql += " WITH REPLACE ON COMMIT PRESERVE ROWS NOT LOGGED ";
					break;
				case Db2Z:
					createTempSql = new StringBuilder(" DECLARE GLOBAL TEMPORARY TABLE ").append(tempTbl).toString();
					createTempSql += "( name VARGRAPHIC(255) NOT NULL) CCSID UNICODE ";
					createTempSql += " ON COMMIT PRESERVE ROWS NOT LOGGED";
					break;

				default:
					break;
				}
				Assert.isNotNull(createTempSql);

				conn.executeUpdate(createTempSql);

				List<EZSourceDataType> param = new ArrayList<EZSourceDataType>();
				param.add(EZSourceDataType.String);

				conn.insertBatch(tempTbl, pVals, param);

				// This temp table is dropped only on success. A failure before the drop leaves it
				// behind, although on Db2 the WITH REPLACE clause lets it be declared again.
				String q = String.format("select DISTINCT AliasName from ProgramAliases where programID in    " + "(select ProgramId from ProgramAliases where AliasName   " + "in (select * from %s ))", tempTbl);

				results = conn.executeSQL(q);
				conn.executeUpdate("drop table " + tempTbl);
			}
		}
		if (results != null) {
			for (String[] result : results) {
				// Each alias is appended without trimming and without removing duplicates, and the
				// original names stay at the front.
				values = values.concat(", ".concat(result[0]));
			}
			return values;
		}
		return values;

	}

	/**
	 * Creates a one column name table and loads it with the trimmed, comma separated values. A Db2
	 * for z/OS table cannot be redeclared on the same connection until it is dropped, because its
	 * declaration has no WITH REPLACE. Any engine other than SQL Server, Db2 and Db2 for z/OS
	 * fails the assertion.
	 */
	private void prepareTempTables(final EZSourceConnection conn, final String tempTableName, String values) {
		ServerType dbengine = conn.getProjectInfo().getDbEngine();
		// create temp table
		String createTempSql = null;
		switch (dbengine) {
		case SqlServer:
			createTempSql = new StringBuilder("create table ").append(tempTableName).append(" (name varchar(255))").toString();
			break;
		case Db2:
			createTempSql = new StringBuilder(" DECLARE GLOBAL TEMPORARY TABLE ").append(tempTableName).toString();
			createTempSql += " ( name VARGRAPHIC(255) NOT NULL) ";
			createTempSql += " WITH REPLACE ON COMMIT PRESERVE ROWS NOT LOGGED ";
			break;
		case Db2Z:
			createTempSql = new StringBuilder(" DECLARE GLOBAL TEMPORARY TABLE ").append(tempTableName).toString();
			createTempSql += " ( name VARGRAPHIC(255) NOT NULL) ";
			createTempSql += " CCSID UNICODE ";
			createTempSql += " ON COMMIT PRESERVE ROWS NOT LOGGED ";
			break;

		default:
			break;
		}
		Assert.isNotNull(createTempSql);

		conn.executeUpdate(createTempSql);

		List<EZSourceDataType> param = new ArrayList<EZSourceDataType>();
		param.add(EZSourceDataType.String);

		// Values are split on every comma with no quoting, so a name that contains a comma becomes
		// two rows.
		String[] vals = values.split(",");
		String[][] pVals = new String[vals.length][1];
		int j = 0;
		for (String v : vals) {
			pVals[j][0] = v.trim();
			j++;
		}

		conn.insertBatch(tempTableName, pVals, param);
	}

	protected Pair<String, String> createDynamicProc(ProjectInfo pInfo, IMFProjectHandler ph, FilterData filter, IProgressMonitor pmonitor) {

		// The monitor is converted only to take ownership of it; no work is ever reported on it.
		SubMonitor.convert(pmonitor, 100);

		AbstractQueryBuilder qb = getQueryBuilder();
		// makeSP returns the procedure name first and its creation SQL second.
		Pair<String, String> spPair = qb.makeSP(this, pInfo, filter.getEntries());
		String procName = spPair.getFirst();

		L.debug("procedure name: {}", procName);
		return spPair;
	}

	/**
	 * Run additional query when needed
	 * 
	 * @param pi                       the ProjectInfo for the project that will be
	 *                                 analyzed
	 * @param tempSHMap                the ( recordset names -> serialization
	 *                                 handler )
	 * @param tempParamForAdditionalSP the collections of parameters for additional
	 *                                 stored procedures
	 * @param pmonitor                 monitor
	 * @param conn                     connection to the data base
	 * @param estimatedRowNumber       estimated row number
	 * @param filter                   filter to use
	 */
	private void runAdditionalQueries(ProjectInfo pi, Map<String, SerializationHandler> tempSHMap, Map<String, List<Integer>> tempParamForAdditionalSP, IProgressMonitor pmonitor,
			EZSourceConnection conn, int estimatedRowNumber, FilterData filter) {
		// Each additional procedure gets 10 units. The procedure is skipped when its parameter
		// slot is still null. Unlike the setup loop, getParamType must not be null here.
		if (!pmonitor.isCanceled() && mustRunAdditionalSP()) {
			SubMonitor monitor = SubMonitor.convert(pmonitor, 10 * getAdditionalSpMap().size());
			for (String key : getAdditionalSpMap().keySet()) {
				StoredProcDetail spd = getAdditionalSpMap().get(key);
				String spName = spd.getSpName();
				L.debug("run stored procedure: {}", spName);
				String ci = spd.getParamType().getName();
				List<Integer> paramList = tempParamForAdditionalSP.get(ci);
				if (paramList != null) {

					List<EZSourceDataType> types = new ArrayList<EZSourceDataType>();

					// One Integer type is added per collected value, so the types line up with
					// paramList element by element.
					for (Integer integer : paramList) {
						types.add(EZSourceDataType.Integer);
					}
					String[] procParam = null;
					List<Pair<ResultElementType, Integer>> ppe = spd.getProcParamEntries();
					if (ppe != null) {
						List<String> procParams = new ArrayList<String>();
						for (Pair<ResultElementType, Integer> pair : ppe) {
							// A placeholder entry passes its number as a literal. Every other
							// entry takes the value at that index from the filter entry of that
							// element type, processed the same way as the filter parameters.
							if (ResultElementType.FAKE_NON_FILTER_SP_PARAM.equals(pair.getFirst())) {
								procParams.add(String.valueOf(pair.getSecond()));
							} else {
								FilterEntry entry = filter.getEntry(pair.getFirst());
								String value = entry.getValidAttribute(pair.getSecond());
								String processedValue = filter.processSQLParameter(value, entry.useTempTable()).getSecond();
								procParams.add(processedValue);
							}

						}
						procParam = procParams.toArray(new String[0]);
					}
					NonBlockingOperationHandle resultHandler = conn.beginNonTransactionalStoredProc(spName, procParam, types, paramList, 200);
					Integer rowNumber = resultHandler.totalRowsCount();
					if (rowNumber == null) {
						rowNumber = estimatedRowNumber;
					}
					SerializationHandler sh = tempSHMap.get(key);
					// A null collection map is passed, so the additional recordsets never feed
					// further parameters.
					fillState(sh, resultHandler, pi, null, monitor.newChild(10), rowNumber);
					resultHandler.close();
				}
			}
		}
	}

	/**
	 * Fills the state with serialization handlers, according to mapping between
	 * ResultElementType and columns (from query results)
	 * 
	 * @param sh                         the serialization handler
	 * @param resultHandler              the result handler
	 * @param pi                         the project info
	 * @param paramsToCollect            the parameters to collect for additional
	 *                                   stored procedures
	 * @param pmonitor                   the progress monitor
	 */
	private void fillState(SerializationHandler sh, NonBlockingOperationHandle resultHandler, ProjectInfo pi, Map<String, List<Integer>> paramsToCollect, IProgressMonitor pmonitor) {
		// 200 is used as the row estimate whenever the caller has none.
		fillState(sh, resultHandler, pi, paramsToCollect, pmonitor, 200);
	}

	/**
	 * Fills the state with serialization handlers, according to mapping between
	 * ResultElementType and columns (from query results)
	 * 
	 * @param sh                         the serialization handler
	 * @param resultHandler              the result handler
	 * @param pi                         the project info
	 * @param paramsToCollect            the parameters to collect for additional
	 *                                   stored procedures
	 * @param pmonitor                   the progress monitor
	 * @param estimatedRowNumber         estimated row number
	 */
	protected void fillState(SerializationHandler sh, NonBlockingOperationHandle resultHandler, ProjectInfo pi, Map<String, List<Integer>> paramsToCollect, IProgressMonitor pmonitor,
			int estimatedRowNumber) {

		if (!pmonitor.isCanceled()) {
			final SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
			monitor.setTaskName(Messages.getString(this.getClass(), "compute.results", new String[] { pi.getName() }));

			L.trace("before load recordset");
			sh.write(resultHandler, pi, paramsToCollect, monitor.newChild(100), estimatedRowNumber);
			monitor.setWorkRemaining(0);
		}
	}

	/**
	 * This method will get the database view name
	 * 
	 * @return the database view name
	 */
	public abstract String getDatabaseViewName();

	/**
	 * Creates a mapping for the filter condition-clause (WHERE clause).
	 * 
	 * @return the map
	 */
	public abstract Map<String, String> getStoredProcedureWhereClause();

	/**
	 * Creates a map of strings. The key is the DB column used to filter and the
	 * value is the parameter list
	 * 
	 * @return the map
	 */
	public abstract Map<String, String> getStoredProcedureParam();

	/**
	 * Creates a map of strings. The key is the DB column used to order and the
	 * value is the ordering list (comma separated)
	 * 
	 * @return the map
	 */
	public abstract Map<String, String> getStoredProcedureOrderBy();

	/**
	 * Create new stored procedure details select based on entries
	 * need by some results type that have additional columns
	 * 
	 * @return the map, or null when not used
	 */
	
	public Map<String, String> getStoredProcedureDetailsSelect() {
		return null;
	}
	
	/**
	 * Create a new Usage State Adapter
	 * 
	 * @return an instance of UsageStateAdapter
	 */
	protected abstract UsageStateAdapter createNewState();

	/**
	 * This method will get the headers for the serialization file
	 * 
	 * @return an instance of RowHeaderInfo
	 */
	public abstract RowHeaderInfo getRowHeaderInfo();

	/**
	 * This method will get the file name for the current step
	 * 
	 * @return the file name with the path
	 */
	public abstract String getFileName();

	/**
	 * Gets the mapping between {@link ResultElementType} and the columns (from the
	 * query result)
	 * 
	 * @return the map
	 */
	public Map<ResultElementType, String> getElemTypeToElemNameColumnsMap() {
		return elemTypeToElemNameColumns;
	}

	/**
	 * This method will return the CSV columns
	 * 
	 * @return the CSV columns mapping, or null when not used
	 */
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return null;
	}

	/**
	 * This method will return the tree provider for the current step
	 * 
	 * @return the tree provider object
	 */
	public ResultsTreeProvider getTreeProvider() {
		return this.resultsTreeProvider;
	}

	public boolean hasReorderResultsAction() {
		return true;
	}

	/**
	 * Gets the mapping between csv suffixes for each result element type in tree
	 * viewer.
	 * 
	 * @return the csv suffix map
	 */
	public Map<ResultElementType, Pair<String, List<ResultElementType>>> getCSVFileSuffixMap() {
		return csvFileSuffixMap;
	}

	/**
	 * Gets the CSV titles
	 * 
	 * @return the csv export descriptor
	 */
	public CsvExportDescriptor getCsvExportDescriptor() {
		return csvExportDescriptor;
	}

	/**
	 * Tells if we have more than one project
	 * 
	 * @return true if more than one project is in the state
	 */
	public boolean hasManyProjects() {
		// This reads the current state, so the answer reflects the last installed project list; a
		// null state throws.
		List<ProjectInfo> prjList = (List<ProjectInfo>) state.getData().get("PROJECT_LIST");
		if (prjList != null && prjList.size() > 1) {
			return true;
		}

		return false;
	}

	/**
	 * Get the query builder for the specific plugin
	 * 
	 * @return the query builder
	 */
	abstract protected AbstractQueryBuilder getQueryBuilder();

	/**
	 * Indicates the default expansion level for the tree viewer: -1 means fully
	 * expanded; 0 means fully collapsed...
	 * 
	 * @return the expand default level
	 */
	public int getDefaultExpandLevel() {
		return -1;
	}

	/**
	 * 
	 * @return the procedure name prefix
	 */
	public String getProcedurePrefix() {
		return PROCEDURE_NAME_PREFIX;
	}

	/**
	 * Cancel the job by user request.
	 */
	public void cancel() {
		L.debug("canceled forced");
		if (monitor != null) {
			monitor.setCanceled(true);
		}
	}

	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		return null;
	}

	public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry) {
		return new ResultsLabelProvider(imgRegistry);
	}

	public boolean mustRunAdditionalSP() {
		if (getAdditionalSpMap() != null) {
			return true;
		}
		return false;
	}

	public Map<String, StoredProcDetail> getAdditionalSpMap() {
		return null;
	}

	public RecordsetProvider getRecordsetProvider(String key) {
		LinkedHashMap<String, RecordsetProvider> recordSetProviders = (LinkedHashMap<String, RecordsetProvider>) getState().getData().get("ALL_RECORDSETS");
		return recordSetProviders != null ? recordSetProviders.get(key) : null;
	}

	protected boolean useCache() {
		return false;
	}

	/**
	 * Set enable limits if NULL take the value from Preferences
	 */
	public void setEnableLimits(Boolean enableLimits) {
		// A null value is replaced by the "limit query results" preference. The result is always
		// stored on the current state, not on any new one.
		if (enableLimits == null) {
			IPreferenceStore store = PreferencesUtils.getPreferenceStore();
			enableLimits = store.getBoolean("limit query results");
		}

		state.getData().put("EnableLimitsState", enableLimits);
	}

	/**
	 * Return enable limits value
	 * 
	 * @return the enable limits value
	 */
	public boolean isEnableLimits() {
		Boolean enableState = (Boolean) state.getData().get("EnableLimitsState");
		if (enableState == null) {
			// The value logged here is always null, because the preference is read only
			// afterwards.
			L.warn("enableLimits not set, use limits from preferences: {}", enableState);

			setEnableLimits(enableState);
			enableState = (Boolean) state.getData().get("EnableLimitsState");
		}

		return enableState;
	}

	public boolean hasAnnotationsFilterAction() {
		return true;
	}
	
	@Override
	public void dispose() {
		if (viewer != null) {
			viewer.close();
		}
	}

	/**
	 * A stored LEVELS_ORDER is returned unchanged. Otherwise the order is rebuilt from the in-use
	 * filter entries, adjusted for the project level and for plugin extras, and not cached.
	 */
	public List<ResultElementType> computeLevelsOrder() {
		List<ResultElementType> elementTypes = (List<ResultElementType>) getState().getData().get("LEVELS_ORDER");

		if (elementTypes == null) {
			elementTypes = new ArrayList<ResultElementType>();
			FilterData fd = (FilterData) getState().getData().get("FilterData");
			List<FilterEntry> entries = fd.getEntries();
			for (FilterEntry entry : entries) {
				if (entry.isEntryInUse()) {
					String type = entry.get("filterEntryName");
					elementTypes.add(ResultElementType.valueOfName(type));
				}
			}

			completeLevelsOrderWithProjectLvl(elementTypes);

			addLevelNotInFilter(elementTypes);
			return elementTypes;
		} else {
			return elementTypes;
		}
	}

	/**
	 * The project level is kept, and put first, only when the state holds more than one project;
	 * otherwise it is removed.
	 */
	private void completeLevelsOrderWithProjectLvl(List<ResultElementType> list) {
		if (list.contains(ResultElementType.PROJECT_INFO) && !hasManyProjects()) {
			list.remove(ResultElementType.PROJECT_INFO);
		}
		if (!list.contains(ResultElementType.PROJECT_INFO) && hasManyProjects()) {
			list.add(0, ResultElementType.PROJECT_INFO); // insert at first level
		}
	}

	protected void addLevelNotInFilter(List<ResultElementType> list) {
	}
}
