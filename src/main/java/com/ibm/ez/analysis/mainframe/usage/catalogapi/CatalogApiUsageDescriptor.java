package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import com.ez.analysis.base.projects.service.IProjectsService;
import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.FormatInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.RecordsetProviderBuilder;
import com.ez.analysis.mainframe.usage.adapters.SerializationHandler;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.internal.GuiErrorLog;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.queries.CatalogApiUsageQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.NonBlockingOperationHandle;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.ezsource.connection.ServerType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ibm.ez.analysis.api.model.ApiInterface;
import com.ibm.ez.analysis.api.model.ApiTargetType;
import com.ibm.ez.analysis.api.model.IAPIFillerService;
import com.ibm.ez.analysis.api.model.Node;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descriptor for the API usage analysis type
 */
public class CatalogApiUsageDescriptor extends UsageDescriptorAdapter {

	private static final String ASTERISK = "*";

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //
			"5737-B16\n" + //
			"© Copyright Example Vendor 2003, 2021.\n" + //
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //
			"restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static final Logger L = LoggerFactory.getLogger(CatalogApiUsageDescriptor.class);
	
	static final String API_NODES_MAP = "apiNodes";
	
	static final String API_SEARCH_MAP = "apiResPart";

	public static final String MAINFRAME_API_USAGE = "com.ibm.ez.analysis.mainframe.usage.catalogapi";

	private static final String CATALOG_API_USAGE_FILTERS_FILE_NAME = "CatalogApiUsageFilters.properties";

	// used in the structure for CSV export
	static final Map<String, List<ColumnInfo>> CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			List<ColumnInfo> list;
			// store info for ResultElementType.PROJECT_INFO
			list = new ArrayList<>();
			put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			// store info for ResultElementType.CATALOG_API
			list = new ArrayList<>();
			put(ResultElementType.CATALOG_API.name(), list);
			list.add(DatabaseMetadata.CATALOG_API_NAME);

			// store info for ResultElementType.CATALOG_SERVICE
			list = new ArrayList<>();
			put(ResultElementType.CATALOG_SERVICE.name(), list);
			list.add(DatabaseMetadata.CATALOG_SERVICE_NAME);

			// store info for ResultElementType.CATALOG_TARGET
			list = new ArrayList<>();
			put(ResultElementType.CATALOG_TARGET.name(), list);
			list.add(DatabaseMetadata.CATALOG_TARGET_ID);
			list.add(DatabaseMetadata.CATALOG_TARGET_NAME);
			list.add(DatabaseMetadata.CATALOG_TARGET_TYPE);
			list.add(DatabaseMetadata.CATALOG_TARGET_TYPE_ID);
			list.add(DatabaseMetadata.CATALOG_TARGET_PATH);
		}
	};

	/**
	 * Constructor
	 */
	public CatalogApiUsageDescriptor(AbstractUsageAnalysis analysis) {
		super(analysis.getType());
		this.id = MAINFRAME_API_USAGE;
		this.action = new UsageAction(this);
		this.state = new State();
	}

	/**
	 * initialize the descriptor
	 */
	@Override
	public void initialize() {
		super.initialize();
		// Limits are disabled for this analysis; createState also stores FALSE for the limit
		// state.
		state.getData().put("disable_limits", Boolean.TRUE);
	}

	/**
	 * initialize the "ResultsTreeProvider"
	 */
	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new CatalogApiUsageTreeProvider(this);
	}

	/**
	 * initialize the "elemTypeToElemNameColumns"
	 */
	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
		elemTypeToElemNameColumns.put(ResultElementType.CATALOG_API,
				DatabaseMetadata.CATALOG_API_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.CATALOG_SERVICE,
				DatabaseMetadata.CATALOG_SERVICE_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.CATALOG_TARGET,
				DatabaseMetadata.CATALOG_TARGET_NAME.getName());
	}

	/**
	 * get the viewers filters
	 * 
	 * @param objTypes list of input objects
	 * @return filter data
	 */
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		// compute filter values
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
		// An empty pattern map is passed as null, so the filter is built without default patterns.
		return new CatalogApiFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public String getDatabaseViewName() {
		return null;
	}
	

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		return null;
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		return null;
	}
	
	@Override
	public Map<String, String> getStoredProcedureOrderBy() {
		return null;
	}

	/**
	 * this description cannot have limits enabled
	 * 
	 */
	@Override
	public boolean isEnableLimits() {
		return false;
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.CATALOG_API_HEADER_INFO;
	}

	@Override
	public String getFileName() {
		return CATALOG_API_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new CatalogApiUsageQueryBuilder();
	}

	/**
	 * returns new instance of {@link State}
	 */
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}
	
	/***
	 * creates the state with an additional API search step before querying the projects
	 */
	@Override
	public void createState(IProgressMonitor pmonitor) {
		SubMonitor monitor = SubMonitor.convert(pmonitor, 1000);
		this.monitor = monitor;
		if (!monitor.isCanceled()) {
			UsageStateAdapter newState = createNewState();
			Map<String, Object> contextData = state.getData();

			// check for existing filter data
			FilterData filter = (FilterData) contextData.get("FilterData");
			if (filter == null) {
				@SuppressWarnings("unchecked")
				List<EZObjectType> objTypes = (List<EZObjectType>) contextData
						.get("ANALYSIS_TYPE_INPUTS");
				filter = getFilter(objTypes);
			}
			newState.getData().put("FilterData", filter);

			@SuppressWarnings("unchecked")
			List<ProjectInfo> allProjects = (List<ProjectInfo>) contextData.get("projects");
			if (allProjects == null) {
				// get project list from service
				L.trace("load projects list from service");
				IProjectsService service = (IProjectsService) ServiceUtils.getService(IProjectsService.class);
				allProjects = service.getProjects();
				Collections.sort(allProjects);
			}
			newState.getData().put("projects", allProjects);
			
			@SuppressWarnings("unchecked")
			List<ProjectInfo> inputProjects = (List<ProjectInfo>) contextData
					.get("PROJECT_LIST");
			if (inputProjects == null) {
				L.trace("compute input project list");
				@SuppressWarnings("unchecked")
				List<EZObjectType> objTypes = (List<EZObjectType>) contextData
						.get("ANALYSIS_TYPE_INPUTS");
				inputProjects = com.ez.mainframe.gui.utils.Utils.computeInputProjectList(objTypes);
			}

			if (inputProjects == null) {
				inputProjects = new ArrayList<>();
			}
			newState.getData().put("PROJECT_LIST", inputProjects);

			// always computes results without limits
			Boolean enableLimits = Boolean.FALSE;
			newState.getData().put("EnableLimitsState", enableLimits);

			Map<String, SerializationHandler> tempSHMap = null;

			Boolean notComputeResults = (Boolean) contextData.get("NOT_COMPUTE_USAGE_RESULTS");
			// With no input projects, computing is suppressed for this run, but the stored flag is
			// reset to FALSE so a later run computes. If the key was absent before, hasKey becomes
			// true once this put is done, and notComputeResults is true, so nothing is computed.
			if (inputProjects.isEmpty()) {
				// if there are no projects available, results are not computed
				notComputeResults = true;
				contextData.put("NOT_COMPUTE_USAGE_RESULTS", Boolean.FALSE);
			}

			boolean hasKey = contextData.containsKey("NOT_COMPUTE_USAGE_RESULTS");
			L.trace("notcomputeResults={}, NotComputeKey={}", notComputeResults, hasKey);
			// Results are computed when the flag was never set or is FALSE. A stored TRUE means
			// computing is deferred until the user presses the filter button.
			if (!monitor.isCanceled() && (!hasKey || !notComputeResults)) {
				long jobStartTime = System.currentTimeMillis();
				L.info("{} - start time: {}", getAnalysisType().toString(),
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));

				// first search in API model for filtered entries and then in other projects catalogs
				tempSHMap = new HashMap<>();
				
				searchThrouthAPI(newState, filter);
				
				@SuppressWarnings("unchecked")
				Map<Integer, String[]> apiFilter = (Map<Integer, String[]>) newState.getData().get(API_SEARCH_MAP);
					
				if (apiFilter != null && !apiFilter.isEmpty()) {
											
					// for each project
					int workPerProject = 1_000 / inputProjects.size();
					// One serialization handler is shared by all projects, so every project's rows
					// go into a single recordset. The mangler prefixes each row with the API
					// values looked up by ID.
					SerializationHandler sh = new SerializationHandler(SerializationHandler.getFile(), 
							getRowHeaderInfo(), FormatInfo.getDefault(), new APIRowMangler(apiFilter));
					tempSHMap.put("RECORDSET", sh);

					@SuppressWarnings("unused")
					Map<String, List<Integer>> tempParamForAdditionalSP = null;
					
					RuntimeException e = null;
					boolean oneOk = false;
					
					// A failure in one project does not stop the others. The last exception is
					// rethrown only when every project failed.
					for (Iterator<ProjectInfo> it = inputProjects.iterator(); !monitor.isCanceled() && it.hasNext();) {
						ProjectInfo pi = it.next();
						try {
							computeResultsPerProject(pi, state, newState, tempSHMap, tempParamForAdditionalSP,
									filter,		monitor.newChild(workPerProject));
							oneOk = true;
						} catch (RuntimeException ee) {
							L.debug("Unexpected error.", ee);
							e = ee;
						}
					}
					if(!oneOk && e != null) {
						throw e;
					}
				} else {
					L.debug("no data filtered from API model. search will not continue in projects");
				}
				long jobDuration = System.currentTimeMillis() - jobStartTime;
				L.info("{} - duration: {} ms.", getAnalysisType().toString(), jobDuration);
			} else {
				L.debug("computes results when user press filter button");
			}

			// This runs even when computing was skipped, so the state always records which entries
			// were in use.
			newState.getData().put("last executed entries, only in use entries", getEntryInUseNames(filter));

			RecordsetProviderBuilder recProBuilder = new RecordsetProviderBuilder();
			if (tempSHMap != null) {
				for (String key : tempSHMap.keySet()) {
					recProBuilder.addRecordset(key, tempSHMap.get(key));
				}
			}
			newState.setRecordsets(recProBuilder.build());
			setState(newState);
		}
		monitor.setWorkRemaining(0);
	}
	
	/**
	 * find in API catalog data model objects filtered by APIs and Services names
	 * @param newState where final result are stored
	 * @param filter data with use entries
	 */
	private void searchThrouthAPI(final UsageStateAdapter newState, final FilterData filter) {

		L.trace("search in API model for filtered entries");
		
		Map<Integer, String[]> apiFilter = new HashMap<>();
		Map<Integer, Node> nodes = new HashMap<>();

		IAPIFillerService service = (IAPIFillerService) ServiceUtils.getService(IAPIFillerService.class);
		
		if(service != null) {
			// Both entries are read unconditionally, so the filter must provide CATALOG_API and
			// CATALOG_SERVICE entries.
			FilterEntry apiFilters = filter.getEntry(ResultElementType.CATALOG_API);		
			List<String> apiNames = null;
			
			if(apiFilters.isEntryInUse()) {
				apiNames = new ArrayList<>();
				String tmp = apiFilters.get("Filter");
				// The filter text is comma separated. Blank parts are dropped, so "a, ,b" gives
				// [a, b]. An entry that is in use but empty leaves an empty list, which matches
				// every name.
				if(!tmp.isEmpty()) {
					String[] parts = tmp.split(",");
					for (String part : parts) {
						if(!part.trim().isEmpty()) {
							apiNames.add(part.trim());
						}
					}
				}
			}
			
			FilterEntry servFilters = filter.getEntry(ResultElementType.CATALOG_SERVICE);
			
			List<String> servNames = null;
			
			if(servFilters.isEntryInUse()) {
				servNames = new ArrayList<>();
				String tmp = servFilters.get("Filter");
				if(!tmp.isEmpty()) {
					String[] parts = tmp.split(",");
					for (String part : parts) {
						if(!part.trim().isEmpty()) {
							servNames.add(part.trim());
						}
					}
				}
			}
			
			L.debug("apiNames={}", apiNames);
			L.debug("servNames={}", servNames);
			
			Collection<ApiInterface> apis = service.getAPIs();
			int i = 1;
			if(apis != null) {
				for (ApiInterface apiInterface : apis) {
					
					// Every element returned by the service is assumed to be a Node; any other
					// type throws ClassCastException.
					Node node = (Node) apiInterface;

					switch(node.getType()) {
					case API:
						boolean cont = true;
						if(apiNames != null) {
							// filters APIs
							if(!apiNames.isEmpty()) {
								// checks filters
								cont = apiNames.contains(node.getName());
								// Wildcard matching applies only when the filter holds a single
								// name. With two or more names, only exact matches count, even if
								// a name contains '*'.
								if(!cont && apiNames.size() == 1) {
									cont = checkFilterAsterisk(apiNames, node.getName());
								}
							}
						} else {
							// APIs not in use, checks services
							cont = servNames != null;
						}
						
						if(cont) {
							// add service(s) exposed by the API
							for (Node s : node.getChildren()) {
								// The counter i is handed in as the ID and is advanced only when
								// the service is accepted. This keeps the IDs 1, 2, 3... dense and
								// identical across apiFilter and nodes.
								boolean add = checkService(apiFilter, i, s, servNames);

								if (add) {
									nodes.put(i, s);
									i++;
								} else {
									L.debug("API {} is ignored as not exposing at least a filtered service", node.getName());
								}
							}
						} else {
							L.debug("API {} is filtered by name", node.getName());
						}
						break;
					case SERVICE:
						if(servNames != null) {
							boolean added = false;
							String apiName = null;
							// filters services
							if(apiNames != null && !apiNames.isEmpty()) {
								// checks parent APIs filter
								if(node.getParent() != null) {
									apiName = ((Node)node.getParent()).getName();
									added = apiNames.contains(apiName);
								}
							} else {
								// APIs are not in use, do nothing
								added = true;
							}
							
							if(added) {
								// check service filter
								added = checkService(apiFilter, i, node, servNames);
							} else {
								L.trace("service {} ignored because is exposed by a filtered API {}", node.getName(),
										apiName);
							}

							if (added) {
								nodes.put(i, node);
								i++;
							}
						}
						break;
					default:
						break;
					}
				}
			} else {
				L.debug("no APIs from model");
			}
		} else {
			L.debug("API Catalog service is null");
		}
		
		newState.getData().put(API_SEARCH_MAP, apiFilter);
		newState.getData().put(API_NODES_MAP, nodes);
		L.trace("filtered nodes={}", nodes);
	}

	/**
	 * evaluate if name matches some filter with an asterisk '*'
	 * @param names of filter
	 * @param name of an Service or API
	 * @return <code>true</code> if matches at least one among names
	 */
	private boolean checkFilterAsterisk(List<String> names, String name) {
		boolean cont = false;
		for (String an : names) {
			// The length check keeps a lone "*" out of this branch, since substring(1, 0) would
			// throw. A lone "*" instead matches through the "ends with" branch with an empty
			// suffix, so it accepts every name.
			if(an.length() > 1 && an.startsWith(ASTERISK) && an.endsWith(ASTERISK)
					&& name.contains(an.substring(1, an.length()-1))) {
				// compare "contains"
				cont = true;
			} else if(an.startsWith(ASTERISK) && name.endsWith(an.substring(1))) {
				// compare "ends with"
				cont = true;
			} else if(an.endsWith(ASTERISK) && name.startsWith(an.substring(0, an.length()-1))) {
				// compare "starts with"
				cont = true;
			}
		}
		return cont;
	}

	/**
	 * evaluate if the service name is accepted by filter
	 * @param apiFilter map to store APIName, ServiceName and Targets from services that match filter
	 * @param i offset
	 * @param n Service node
	 * @param servNames to be compared
	 * @return <code>true</code> if ServiceName matches the filters
	 */
	private boolean checkService(Map<Integer, String[]> apiFilter, int i, Node n, List<String> servNames) {

		boolean ret = false;
		boolean cont = true;

		String servName = n.getName();

		if (servNames != null && !servNames.isEmpty()) {
			cont = servNames.contains(servName);
			if (!cont && servNames.size() == 1) {
				cont = checkFilterAsterisk(servNames, servName);
			}
		}

		if (cont) {
			// fill the APIName field containing name of parent API or
			// original impl API name
			String apiName = n.getType().equals(ApiInterface.Type.API) ? servName
					: n.getParent() != null ? ((Node) n.getParent()).getName() : "";
			// fill structure
			ApiTargetType targetType = n.getTargetType();
			// Only program and IMS transaction targets are recorded, because the temp table has a
			// column for just these two kinds. Any other target type returns false, so the counter
			// is not advanced and the node is not stored.
			if (targetType.equals(ApiTargetType.PROGRAM) || targetType.equals(ApiTargetType.IMS_TRANSACTION)) {
				// The entry layout is {ID, API name, service name, target type, target}. The key
				// and the first element are both the running counter, so the ID can be written to
				// the temp table and later resolved back in APIRowMangler.
				apiFilter.put(i, new String[] { String.valueOf(i), apiName, servName, targetType.name(),
						(String) n.getInfo().get("target") });
				ret = true;
			} else {
				L.debug("unsupported target type: {}", targetType);
			}
		} else {
			L.debug("service {} is filtered", servName);
		}
		return ret;
	}

	/**
	 * queries the project for the targets of the services found in API model
	 */
	@Override
	protected void computeResultsPerProject(final ProjectInfo pi, final IActionContext context, 
			final UsageStateAdapter state,
			final Map<String, SerializationHandler> tempSHMap, final Map<String, List<Integer>> tempParamForAdditionalSP,
			final FilterData filter, IProgressMonitor pmonitor) {

		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		if(!monitor.isCanceled()) {
			
			final String prjName = pi.getName();

			// prepare query
			try {
				L.debug("search targets in project {}", prjName);
				
				IMFConnectionService service = (IMFConnectionService) ServiceUtils
						.getService(IMFConnectionService.class);
				IMFProjectHandler ph = service.getProjectHandler(prjName, null);

				ServerType dbEngine = ServerType.findByValue((Integer) pi.getInfo().get("dbEngine"));
				Map<String, FilterEntryParameterGenerator> filterEntryParameterGeneratorMap = getFilterEntryParameterGeneratorMap();
				List<String> paramsList = filter.getParameters(filterEntryParameterGeneratorMap, dbEngine);

				filter.completeWithSpecificParameters(paramsList);
				final String[] params = paramsList.toArray(new String[0]);

				@SuppressWarnings("unchecked")
				Map<Integer, String[]> apiFilter = (Map<Integer, String[]>) state.getData().get(API_SEARCH_MAP);

				if (!monitor.isCanceled()) {
					ph.executeWithLock(ph, new IMFRunnable() {
						
						@Override
						public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
							SubMonitor sm = SubMonitor.convert(pmonitor, 120);
							if(!sm.isCanceled()) {
								queryForData(pi, tempSHMap, tempParamForAdditionalSP, filter, params,
										"EZViewer_Usage_API", apiFilter.values(), 
										conn, sm.newChild(100));
							}
						}
					}, LockType.Shared, monitor.newChild(90));
				}

				// Cancellation is recorded in the state so the caller can tell the results are
				// partial.
				if(monitor.isCanceled()) {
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
	 * fills a temp table with the targets found in API model, calls the usage stored procedure and writes its
	 * results
	 */
	protected void queryForData(final ProjectInfo pi, final Map<String, SerializationHandler> tempSHMap,
			final Map<String, List<Integer>> tempParamForAdditionalSP, final FilterData filter, final String[] params,
			final String procName, final Collection<String[]> apiSearchResults, final EZSourceConnection conn,
			IProgressMonitor pmonitor) {
		
		SubMonitor sm = SubMonitor.convert(pmonitor);
		sm.setTaskName(Messages.getString(CatalogApiUsageDescriptor.class, "query.for.data"));
		
		ServerType dbEngine = ServerType.findByValue((Integer) pi.getInfo().get("dbEngine"));

		String tempTable = com.ez.mainframe.data.utils.Utils.getTempTableName(dbEngine, "tempAPI ");
		// populate temp table with program and IMS transaction targets
		conn.beginTransaction();
		String createTempSql = null;
		try {
			switch (dbEngine) {
			case SqlServer:
				createTempSql = new StringBuilder("create table ").append(tempTable).toString();
				createTempSql += " (ID int not null, "; //$NON-NLS-1$
				createTempSql += "prgName varchar(250), "; //$NON-NLS-1$
				createTempSql += "imsTran varchar(250))"; //$NON-NLS-1$

				break;
			case Db2:
				createTempSql = new StringBuilder(" DECLARE GLOBAL TEMPORARY TABLE ").append(tempTable).toString();
				createTempSql += "( ID INTEGER NOT NULL, "; //$NON-NLS-1$
				createTempSql += "prgName VARGRAPHIC(250), "; //$NON-NLS-1$
				createTempSql += "imsTran VARGRAPHIC(250)) "; //$NON-NLS-1$
				createTempSql += " WITH REPLACE ON COMMIT PRESERVE ROWS NOT LOGGED "; //$NON-NLS-1$
				break;
			case Db2Z:
				createTempSql = new StringBuilder(" DECLARE GLOBAL TEMPORARY TABLE ").append(tempTable).toString();
				createTempSql += "( ID INTEGER NOT NULL, "; //$NON-NLS-1$
				createTempSql += "prgName VARGRAPHIC(250), "; //$NON-NLS-1$
				createTempSql += "imsTran VARGRAPHIC(250)) "; //$NON-NLS-1$
				createTempSql += " CCSID UNICODE "; //$NON-NLS-1$
				createTempSql += " ON COMMIT PRESERVE ROWS NOT LOGGED "; //$NON-NLS-1$
				break;
			default:
				break;
			}
			// Only SqlServer, Db2 and Db2Z are handled. Any other engine leaves the SQL null and
			// fails here before anything is executed.
			Assert.isNotNull(createTempSql);
			conn.executeUpdate(createTempSql);

			// pop temp table
			List<EZSourceDataType> param = new ArrayList<>();
			param.add(EZSourceDataType.Integer);
			param.add(EZSourceDataType.String);
			param.add(EZSourceDataType.String);
			int j = 0;
			// Each row is {ID, program, IMS transaction}, and only the column matching the target
			// type is filled; the other stays null. Rows with any other type keep both target
			// columns null, but checkService never stores such rows.
			String[][] pVals = new String[apiSearchResults.size()][3];
			for (String[] v : apiSearchResults) {
				pVals[j][0] = v[0]; // ID
				// v[2] = name
				String type = v[3]; // target type
				if (ApiTargetType.PROGRAM.name().equalsIgnoreCase(type)) {
					pVals[j][1] = v[4].trim(); // target
				} else if (ApiTargetType.IMS_TRANSACTION.name().equalsIgnoreCase(type)) {
					pVals[j][2] = v[4].trim(); // target
				}
				// ignore other types
				L.trace("tempTable value: {}", Arrays.toString(pVals[j]));
				j++;
			}
			conn.insertBatch(tempTable, pVals, param);
			
			// issue a force "commit" on temp table
			conn.voteCommitTransaction();
			conn.endTransaction();
			int estimatedRowNumber = filter.getEstimatedRowNumber();
			
			conn.beginTransaction();
			// call the usage stored procedure
			L.trace("calling {}", procName);
			NonBlockingOperationHandle resultHandler = conn.beginNonTransactionalStoredProc(procName, null, 2000);
			Integer rowNumber = resultHandler.totalRowsCount();
			// When the driver cannot report a row count, the filter's estimate is used for
			// progress.
			if(rowNumber == null) {
				rowNumber = estimatedRowNumber;
			}
			L.trace("done call");

			// process data
			sm.worked(10);
			SerializationHandler sh = tempSHMap.get("RECORDSET");
			fillState(sh, resultHandler, pi, tempParamForAdditionalSP, sm.newChild(70), rowNumber);
			sm.setWorkRemaining(40);

			resultHandler.close();
			L.trace("after write data");
			if (tempParamForAdditionalSP != null) {
				for (String key : tempParamForAdditionalSP.keySet()) {
					tempParamForAdditionalSP.put(key, null);
				}
			}
		} catch (Exception e) {
			L.error("while fetching results", e);
			GuiErrorLog.err(e.getMessage(), e);
		} finally {
			// The procedure transaction is always rolled back, whether or not it succeeded. This
			// step only reads results into the handler, so there is nothing to keep.
			conn.voteRollbackTransaction();
			conn.endTransaction();
		}

		// drop temp table created previously
		try {
			conn.beginTransaction();
			conn.executeUpdate(new StringBuilder("drop table ").append(tempTable).toString());
			conn.voteCommitTransaction();
			conn.endTransaction();
		} catch (Exception e) {
			L.error("while droping temp table", e);
			GuiErrorLog.err(e.getMessage(), e);
		}
	}

	/**
	 * copy rows from a {@code NonBlockingOperationHandle} into the serialization handler
	 * 
	 * @param sh                  serialization handler
	 * @param resultHandler       stored procedure result wrapper
	 * @param pi                  current project
	 * @param paramsToCollect     parameters to collect
	 * @param pmonitor            monitor
	 * @param estimatedRowNumber  estimated number of rows
	 */
	@Override
	protected void fillState(final SerializationHandler sh, final NonBlockingOperationHandle resultHandler, final ProjectInfo pi, 
			Map<String, List<Integer>> paramsToCollect,
			IProgressMonitor pmonitor, int estimatedRowNumber) {
		if (!pmonitor.isCanceled()) {
			SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
			monitor.setTaskName(Messages.getString(this.getClass(), "compute.results", new String[] { pi.getName() }));

			L.trace("before load recordset");
			sh.write(resultHandler, pi, paramsToCollect, monitor.newChild(100), estimatedRowNumber);
			monitor.setWorkRemaining(0);
		}
	}

	@Override
	protected void addLevelNotInFilter(List<ResultElementType> list) {
		list.add(ResultElementType.CATALOG_TARGET);
	}

	/**
	 * CSV edit method - provide a structure that holds for each type of result element the information from the
	 * database structure. It is used to create the correct file for CSV export, based on the current result tree
	 * structure
	 * 
	 * @return the column information for each type of result element
	 */
	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return CSV_HEADER;
	}
	
	/**
	 * Retrieves the list of the each valid entry name
	 * @param filter this filter contains the entry values
	 * @return list of valid entry names
	 */
	@Override
	protected List<String> getEntryInUseNames(FilterData filter) {
		List<String> list = new ArrayList<String>();
		for (FilterEntry entry : ((CatalogApiFilter) filter).getEntries4CSV()) {
			if (entry.isEntryInUse()) { // add only names of valid (in use) entries
				String name = entry.get("filterEntryName");
				list.add(name);
			}
		}
		return list;
	}
	
	/**
	 * adds values from API search to the row
	 */
	@SuppressWarnings("unused")
	public class APIRowMangler implements SerializationHandler.RowMangler {
		public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + "5737-B16\n"
				+ "© Copyright Example Vendor 2003, 2017.\n"
				+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
				+ "restricted by GSA ADP Schedule Contract with Example Vendor.";

		Map<Integer, String[]> apiResults;

		public APIRowMangler(Map<Integer, String[]> apiFilter) {
			apiResults = apiFilter;
		}

		@Override
		public String[] mangle(String[] rawRow) {
			// The output row always has 13 slots: four from the API search entry (ID, API name,
			// service name, target type) and up to nine copied from the raw row after its ID
			// column. If the stored procedure ever returns more than ten columns, the copy loop
			// below overflows this array.
			String ret[] = new String[13];
			String rowID = rawRow[0];
			// The first raw column holds the ID that checkService stored as the key of apiResults,
			// so the stored procedure must echo the temp table ID back. An ID missing from the map
			// yields null here, and the loop below then throws NullPointerException.
			String[] apis = apiResults.get(Integer.valueOf(rowID));
			// id, apiName, serviceName, targetType
			for (int i = 0; i < 4; i++) {
				ret[i] = apis[i];
			}
			// copy other data
			for (int i = 1; i < rawRow.length; i++) {
				// Raw column 1 lands in slot 4, right after the four API values. For example, a
				// raw row of length 10 fills slots 4 to 12.
				ret[i + 3] = rawRow[i];
			}
			L.trace("row={}", Arrays.toString(ret));
			return ret;
		}
	}
}
