/*
 * Describes the DDCL usage analysis to the UI and query layer: it builds the filter from the
 * selected inputs, a list of element types read from each project's database, and the SQL
 * fragments, stored-procedure parameter declarations and dense-rank statement that the query
 * builder combines. Both initialize and getFilter fill typesMap through
 * setAllTypesRestrictionList, and getFilter then reads that map to turn a single input type id
 * into its display name. initialize also publishes the map and the single-project UI flags in the
 * shared state. The static spParam and spWhereClause maps are built on first use and shared by all
 * instances.
 */
package com.ez.analysis.mainframe.usage.ddcl;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.analysis.config.inputs.EZAMNode;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.model.segments.EZSourceDDCLElementIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UI descriptor for DDCL Usage Analysis
 * 
 *
 */
public class DDCLDescriptor extends DenseRankDescriptorAdapter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	   private static final Logger L = LoggerFactory.getLogger(DDCLDescriptor.class);

  public static final String MAINFRAME_DDCL_USAGE = "com.ez.analysis.mainframe.usage.ddcl";
  private static final String DDCL_USAGE_FILTERS_FILE_NAME = "DDCLUsageFilters.properties";

  /**
   * Built lazily on the first call of its getter and then reused by every descriptor instance.
   */
  private static Map<String, String> spParam;
  private static Map<String, String> spWhereClause;

  /**
   * Maps a type id, as a string, to its display name, with the ALL_TYPES entry first.
   */
  protected LinkedHashMap<String, String> typesMap; // set when initialize is called
  public static final String ALL_TYPES = "any";
  
  public DDCLDescriptor(DDCLUsageAnalysis analysis) {
    super(analysis.getType());
    this.id = MAINFRAME_DDCL_USAGE;
    this.action = new UsageAction(this);
    this.state = new State();
  }

  @Override
  public void initialize() {
    super.initialize();
    // Built only once per descriptor here; getFilter rebuilds it on each call.
    if (this.typesMap == null) {
    		List<ProjectInfo> inputProjects = (List<ProjectInfo>) state.getData().get("PROJECT_LIST");
    		setAllTypesRestrictionList(inputProjects);
    }
    // These string keys are how the UI reads the type list and the project-selection flags from
    // the state.
    state.getData().put("all types that restrict the search", typesMap);
    // Only one project may be selected, which matches DDCLAnalysisFilter requiring inputs from a
    // single project.
    state.getData().put("allow multiple project selection in project list", false);
    state.getData().put("show project selection list", false);
  }

  private void setAllTypesRestrictionList(List<ProjectInfo> prjsList) {
	  // A fresh map replaces any earlier one, so the entries reflect only the projects passed in.
	  typesMap = new LinkedHashMap<String, String>();
	  // LinkedHashMap keeps insertion order, so "any" stays first and is followed by each
	  // project's types in name order.
	  typesMap.put(ALL_TYPES, Messages.getString(DDCLDescriptor.class, "any.type"));
	  IMFConnectionService service  = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
	for (ProjectInfo pi : prjsList) {
		// Types are merged across projects; if two projects report the same id, the later name
		// overwrites the earlier one.
		IMFProjectHandler ph = service.getProjectHandler(pi.getName(), null);
		try {
			// The query runs under a shared lock, with a NullProgressMonitor, so no progress is
			// reported.
			ph.executeWithLock(ph, new IMFRunnable() {
			      public void run(EZSourceConnection conn, IProgressMonitor monitor) {
			        try {
			          // Column 0 is the type id and column 1 the name; only ids above 0 are read,
			          // sorted by name for the drop-down.
			          String types[][] = conn.executeSQL("select id, Name from dDCLDDsType where id > 0 order by Name");
			          if (types != null) {
			        	  for (String cols[] : types) {					          
				              typesMap.put(cols[0], cols[1]);
				          }
			          }
			        } catch (Throwable t) {
			          // Query errors are logged and swallowed, leaving the map with "any" plus
			          // whatever was already added.
			          L.error("could not get element types", t);
			        }
			      }
			    }, LockType.Shared, new NullProgressMonitor());		    
		    	    
		  } catch (InterruptedException e) {
			  // Lock errors are logged and the loop moves on to the next project.
			  L.error("", e);
		  } catch (Exception e) {
			  L.error("error at executing of report", e);
		  }
	}
  }
  
  @Override
  protected void initTreeProvider() {
    this.resultsTreeProvider = new DDCLTreeProvider(this);
  }

  @Override
  public String getId() {
    return DDCLDescriptor.MAINFRAME_DDCL_USAGE;
  }

  @Override
  protected UsageStateAdapter createNewState() {
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> objTypes) {
    // Called before the null check, so the default patterns are computed even when there are no
    // inputs.
    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
    if (objTypes == null)
      return new DDCLFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
    
    // Collects the distinct type ids of the inputs: a DDCL element node gives its segment's type,
    // an IDMS record the fixed 3 and an IDMS set the fixed 10. For example, two records and one
    // set give {3, 10}.
    Set<Integer> types = new HashSet<Integer>();
    for (EZObjectType objType : objTypes) {
      if (objType instanceof EZAMNode) {
    		EZEntityID entity = objType.getEntID();
    	    // Nodes without a DDCL element segment add no type.
    	    if (entity != null && entity.getSegment(EZSourceDDCLElementIDSg.class) != null) {
    	    	EZSourceDDCLElementIDSg sg = (EZSourceDDCLElementIDSg) entity.getSegment(EZSourceDDCLElementIDSg.class);
    	    	types.add(sg.getType());
    	    }	
      } else if (objType instanceof EZSourceIDMSRecord) {
		// record
    	  types.add(3);
      } else if (objType instanceof EZSourceIDMSSet) {
  		types.add(10);
  	}
    }
    
    // The type filter is preset only when every typed input shares one id; {3, 10} skips this
    // block.
    if (types.size() == 1) {    
    	List<ProjectInfo> inputProjects = (List<ProjectInfo>) state.getData().get("PROJECT_LIST");
   		// Without a project list in the state, the projects are taken from the inputs, using the
   		// PROJECT_INFO property first and the project segment second, each project added once.
   		if (inputProjects == null) {
   			inputProjects = new ArrayList<ProjectInfo>();
   			for (EZObjectType objType : objTypes) {
   				ProjectInfo pi = (ProjectInfo) objType.getProperty("PROJECT_INFO");
   				if (pi == null) {
   	   				EZSourceProjectIDSg prjSg = (EZSourceProjectIDSg) objType.getEntID().getSegment(EZSourceProjectIDSg.class);
   	   				pi = prjSg.getProjectInfo();
   				}
   				if (pi != null) {
   					if (!inputProjects.contains(pi)) {
   						inputProjects.add(pi);
   					}
   				}
   			}
   		} 		
        // Rebuilds typesMap for these projects so the lookup below can find the id's display name.
        setAllTypesRestrictionList(inputProjects);
        	
    	// Converted to a string to match the map keys read from the SQL result; for example, type
    	// 3 becomes "3".
    	String ddclElemType = String.valueOf(types.iterator().next());
    	String typeName = typesMap.get(ddclElemType);
    	// An id that no project database returned leaves the patterns unchanged, so DDCLFilter
    	// falls back to "any".
    	if (typeName != null) {
    		defaultPatterns.put(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY, new StringBuilder(typeName));
    		// DDCLFilter reads this id as the combo value whenever the category pattern is not
    		// empty.
    		defaultPatterns.put(ResultElementType.DDCL_ELEMENT_TYPE_ID, new StringBuilder(ddclElemType));
    	}
    }
    // An empty pattern map is passed as null.
    return new DDCLFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
  }

  @Override
  public RowHeaderInfo getRowHeaderInfo() {
    RowHeaderInfo res = DatabaseMetadata.DDCL_HEADER_INFO;
    return res;
  }

  @Override
  public String getFileName() {
    return DDCL_USAGE_FILTERS_FILE_NAME;
  }

  @Override
  public boolean hasReorderResultsAction() {
    return true;
  }

  @Override
  protected void initElemTypeToElemNameColumnsMap() {
    // Maps each result element type to the column that holds its display name; PROJECT_INFO uses
    // its own enum name.
    elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT_NAME, DatabaseMetadata.DDCL_ELEM_NAME.getName());
    elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY, DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION.getName());
    elemTypeToElemNameColumns.put(ResultElementType.DDCL_PROPERTY_NAME, DatabaseMetadata.DDCL_PROPERTY_NAME.getName());
    elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
  }
  
  /**
   * CSV columns per result element type: the project name for PROJECT_INFO, and the element and
   * property columns together under DDCL_ELEMENT_NAME.
   */
  public static final Map<String, List<ColumnInfo>> DDCL_TABLE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {

    {
      List<ColumnInfo> list = new ArrayList<ColumnInfo>();
      put(ResultElementType.PROJECT_INFO.name(), list);
      list.add(DatabaseMetadata.PROJECT_NAME);
      
      // === ddcl element ===
      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.DDCL_ELEMENT_NAME.name(), list);
      list.add(DatabaseMetadata.DDCL_ELEM_NAME);
      list.add(DatabaseMetadata.DDCL_ELEM_ID);
      list.add(DatabaseMetadata.DDCL_CREATE_DATE);
      list.add(DatabaseMetadata.DDCL_UPDATE_DATE);
      list.add(DatabaseMetadata.DDCL_PATH);
      list.add(DatabaseMetadata.DDCL_START_ROW);
      list.add(DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION);
      // === ddcl property ===
      list.add(DatabaseMetadata.DDCL_PROPERTY_NAME);
      list.add(DatabaseMetadata.DDCL_PROPERTY_ID);
      list.add(DatabaseMetadata.DDCL_PROPERTY_PATH);
      list.add(DatabaseMetadata.DDCL_PROPERTY_START_ROW);
      list = new ArrayList<ColumnInfo>();

    }
  };

  @Override
  public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
    return DDCL_TABLE_CSV_HEADER;
  }

  @Override
  public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
    // A new map on each call, with one statement that ranks over element name and id and is
    // limited by the @ddclElemLimit parameter.
    return new HashMap<String, DenseRankStatement>() {
      private static final long serialVersionUID = 1L;
      {
        put(ResultElementType.DDCL_ELEMENT_NAME.name(),
            new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.DDCL_ELEM_NAME.getName()//
                .concat(",")//
                .concat(DatabaseMetadata.DDCL_ELEM_ID.getName()))
                .limitParamName(" @ddclElemLimit ").create());
      }
    };
  }

  @Override
  public Map<String, String> getStoredProcedureWhereClause() {
    if (spWhereClause == null) {
      spWhereClause = new HashMap<String, String>();
      // A name of '%' makes the clause true for every row; otherwise the name is matched through
      // the inherited marker. The doubled quotes become single quotes once the fragment sits
      // inside a quoted SQL string.
      spWhereClause.put(ResultElementType.DDCL_ELEMENT_NAME.name(),
          new StringBuilder(" (")
          .append("@ddclElemName = ''%'' or ")
              .append("DDCLElemName")
              .append(" ")
              .append(DDCL_ELEM_NAME_LIKE_OR_IN_MARKER)
          .append(")")
            .toString());
      // The value 'any' turns off the type condition; any other value is matched with LIKE against
      // DdsTypeId, which is the type id that DDCLFilter puts in "value from combo".
      spWhereClause.put(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY.name(),
          new StringBuilder()
              .append(" ")
              .append("((@ddclElemType = ''any'') OR (DdsTypeId like @ddclElemType)) ")
            .toString());
    }
    return spWhereClause;
  }

  @Override
  public Map<String, String> getStoredProcedureParam() {
    if (spParam == null) {
      spParam = new HashMap<String, String>();
      // These declarations must use the same parameter names as the where clauses, the dense-rank
      // limit and the DynamicProcParamName in DDCLFilter.
      spParam.put(ResultElementType.DDCL_ELEMENT_NAME.name(),
          new StringBuilder(" ")
              .append("@ddclElemLimit")
              .append(" ")
              .append("INT,")
              .append(" ")
              .append("@ddclElemName")
              .append(" ")
              .append("VARCHAR")
              .append("(")
              .append("64")
              .append(")")
            .toString());
      spParam.put(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY.name(),
          new StringBuilder(" ")
              .append("@ddclElemType")
              .append(" ")
              .append("VARCHAR")
              .append("(")
              .append("64")
              .append(")")
            .toString());
    }
    return spParam;
  }
  
  @Override
  protected AbstractQueryBuilder getQueryBuilder() {
    return new DenseRankQueryBuilder();
  }

  @Override
  public String getDatabaseViewName() {
    return "EZViewer_Usage_DDCL";
  }

	@Override
	public String getProcedurePrefix() {
		// String.valueOf turns a null super prefix into "null"; a prefix "X_" gives
		// "X_DDCL_Dictionary_Elements".
		return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("DDCL_Dictionary_Elements").toString();
	}

	@Override
	public boolean hasAnnotationsFilterAction() {
		return false;
	}
  
}
