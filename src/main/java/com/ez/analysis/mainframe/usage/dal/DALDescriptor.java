/*
 * Describes the DAL usage analysis to the shared usage framework: the database view it reads, the
 * stored procedure parameter declarations and WHERE fragments, dense-rank limits, CSV columns, and
 * the filter and tree objects shown to the user. The constructor sets the id, action and state,
 * and the framework then calls the overridden hooks. The parameter, where-clause and dense-rank
 * maps all use the keys DAL, PROGRAM and STMT_TYPE. The parameter names they use (@DAL, @Program,
 * @Ancestor, @StatementType and the limit names) match the ones DALFilter puts on its entries. The
 * parameter and where-clause maps are built once into static fields, while the dense-rank and
 * generator maps are rebuilt on each call.
 */
package com.ez.analysis.mainframe.usage.dal;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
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

/**
 * Describes the DAL usage analysis
 */
public class DALDescriptor extends DenseRankDescriptorAdapter {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private static final String DAL_PARAM_LIMIT = "@DALLimit"; //$NON-NLS-1$

  /** Name of the column in the database */
  private static final String DAL_COLUMN = DatabaseMetadata.RESOURCE_NAME.getName();

  /** Name of the program parameter, starting with @, in the stored procedure */
  private static final String PROGRAM_PARAM = "@Program"; //$NON-NLS-1$

  /** Name of the program limit parameter for dense rank<br>
   * 
   * @see DenseRankStatement */
  private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit"; //$NON-NLS-1$

  /** Name of the program column in the database */
  private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();

  /** Name of the ancestor program column in the database */
  private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();

  /** Name of the statement type limit parameter, starting with @, in the stored procedure */
  private static final String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeLimit"; //$NON-NLS-1$

  /** Name of the column in the database */
  private static final String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_DESC.getName();

  /**
   * To identify DAL usage analysis
   */
  public static final String MAINFRAME_DAL_USAGE = "com.ez.analysis.mainframe.usage.dal"; //$NON-NLS-1$

  /**
   * Properties file name, used to load filters.
   */
  private static final String DAL_USAGE_FILTERS_FILE_NAME = "DALUsageFilters.properties"; //$NON-NLS-1$

  /**
   * DAL like OR in marker
   */
  private static final String DAL_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DAL);

  /**
   * Description of the columns to be added in the CSV file
   */
  @SuppressWarnings("serial")
  public static final Map<String, List<ColumnInfo>> DAL_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
    {
      // Each list is put into the map before it is filled; the map holds the same list reference,
      // so the later adds still land in it, and reassigning list then starts the next group.
      List<ColumnInfo> list = new ArrayList<ColumnInfo>();
      put(ResultElementType.PROJECT_INFO.name(), list);
      list.add(DatabaseMetadata.PROJECT_NAME);

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.DAL.name(), list);
      list.add(DatabaseMetadata.RESOURCE_ID);
      list.add(DatabaseMetadata.RESOURCE_NAME);

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.STMT_TYPE.name(), list);
      list.add(DatabaseMetadata.STMT_DESC);
      list.add(DatabaseMetadata.STMT_PATH_STR);
      list.add(DatabaseMetadata.STMT_START_ROW);
      list.add(DatabaseMetadata.STMT_START_COL);
      list.add(DatabaseMetadata.STMT_END_ROW);
      list.add(DatabaseMetadata.STMT_END_COL);

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.PROGRAM.name(), list);
      list.add(DatabaseMetadata.PRG_ID);
      list.add(DatabaseMetadata.PRG_NAME);
      list.add(DatabaseMetadata.PRG_TYPE_ID);
      list.add(DatabaseMetadata.PRG_PATH);
    }
  };

  /**
   * Filled on the first call to getStoredProcedureParam and then reused by every descriptor
   * instance, since the field is static.
   */
  private static Map<String, String> spParam;

  /**
   * Filled on the first call to getStoredProcedureWhereClause and shared by all instances in the
   * same way as spParam.
   */
  private static Map<String, String> spWhereClause;

  /**
   * Creates the descriptor for the given analysis
   */
  public DALDescriptor(DALUsageAnalysis analysis) {
    // The analysis passes its type to the base class; the analysis object itself is not kept here.
    super(analysis.getType());
    // This id is the same constant that DALUsageAnalysis and State return, which ties the three
    // together.
    id = MAINFRAME_DAL_USAGE;
    action = new UsageAction(this);
    state = new State();
  }

  @Override
  protected void initTreeProvider() {
    resultsTreeProvider = new DALTreeProvider(this);
  }

  @Override
  protected UsageStateAdapter createNewState() {
    // Returns a fresh State each time, so states are not shared between callers.
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> objTypes) {
    // An empty pattern map is passed on as null rather than as an empty map.
    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
    return new DALFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
  }

  @Override
  public RowHeaderInfo getRowHeaderInfo() {
    return DatabaseMetadata.DAL_HEADER_INFO;
  } // end of getRowHeaderInfo()

  /**
   * @return the name of the view in the database holding DAL information
   */
  @Override
  public String getDatabaseViewName() {
    return "EZViewer_Usage_DAL"; //$NON-NLS-1$
  } // end of getDatabaseViewName()

  @Override
  public Map<String, String> getStoredProcedureParam() {
    // Each element type declares an INT limit and a VARCHAR pattern; PROGRAM also declares
    // @Ancestor, which its where clause and filter entry use as a second parameter.
    if (spParam == null) {
      spParam = new HashMap<String, String>();
      spParam.put(ResultElementType.DAL.name(), " @DALLimit INT, @DAL VARCHAR(64)");// $NON-NLS-1$
      spParam.put(ResultElementType.PROGRAM.name(), " @ProgramLimit INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)"); //$NON-NLS-1$
      spParam.put(ResultElementType.STMT_TYPE.name(), " @StatementTypeLimit INT, @StatementType VARCHAR(64) "); //$NON-NLS-1$
    }
    return spParam;
  }

  @Override
  public Map<String, String> getStoredProcedureWhereClause() {
    if (spWhereClause == null) {
      spWhereClause = new HashMap<String, String>();
      // A pattern equal to % matches every row without testing the column; otherwise the
      // upper-cased column is tested against the element type's marker, e.g. " (@DAL = ''%'' or
      // UPPER(<resource name column>) <marker>)".
      spWhereClause.put(ResultElementType.DAL.name(),
          new StringBuilder(" (@DAL = ''%'' or UPPER(").append(DAL_COLUMN).append(") ").append(DAL_LIKE_OR_IN_MARKER) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
              .append(")").toString()); //$NON-NLS-1$
      // Both the program test and the ancestor test must pass; each is skipped when its own
      // parameter is %.
      spWhereClause.put(ResultElementType.PROGRAM.name(),
          new StringBuilder(" ((@Program = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ").append(PROGRAM_LIKE_OR_IN_MARKER) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
              .append(")") //$NON-NLS-1$
              .append(" AND (").append("@Ancestor").append(" = ''%'' or ").append("UPPER(").append(ANCESTOR_NAME_COLUMN).append(") ").append( //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                      ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString()); //$NON-NLS-1$
      // Unlike the other two clauses, this one names the Description column directly instead of
      // using STATEMENT_TYPE_COLUMN.
      spWhereClause.put(ResultElementType.STMT_TYPE.name(), 
          new StringBuilder(" (@StatementType = ''%'' or UPPER(Description) ").append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    return spWhereClause;
  }

  @Override
  public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
    // Builds a new map on every call. Each statement pairs the column to rank by with the limit
    // parameter declared in getStoredProcedureParam.
    return new HashMap<String, DenseRankDescriptorAdapter.DenseRankStatement>() {

      private static final long serialVersionUID = 1L;

      {
        put(ResultElementType.DAL.name(), new DenseRankStatement.Builder().tableColumnName(DAL_COLUMN).limitParamName(" @DALLimit ").create()); //$NON-NLS-1$
        put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder().tableColumnName(PROGRAM_COLUMN).limitParamName(" @ProgramLimit ") //$NON-NLS-1$
            .create());
        put(ResultElementType.STMT_TYPE.name(), new DenseRankStatement.Builder().tableColumnName(STATEMENT_TYPE_COLUMN).limitParamName(" @StatementTypeLimit ") //$NON-NLS-1$
                .create());
      }
    };
  }

  @Override
  public String getFileName() {
    return DAL_USAGE_FILTERS_FILE_NAME;
  }

  @Override
  protected void initElemTypeToElemNameColumnsMap() {
    // STMT_SOURCE_INFO is resolved through the program name column.
    elemTypeToElemNameColumns.put(ResultElementType.DAL, DAL_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_TYPE_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
    // PROJECT_INFO maps to its own enum name rather than to a column from DatabaseMetadata.
    elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
  }

  @Override
  protected AbstractQueryBuilder getQueryBuilder() {
    return new DenseRankQueryBuilder();
  }
  
  @Override
  public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
    // Returns the shared static map itself, so any change a caller makes to it is seen by every
    // descriptor.
    return DAL_CSV_HEADER;
  }
  
  @Override
  public String getProcedurePrefix() {
    // The base prefix with "DAL" appended, which tells this analysis's stored procedures apart
    // from those of other analyses.
    return super.getProcedurePrefix() + "DAL"; //$NON-NLS-1$
  }

  @Override
  protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
    // Only PROGRAM gets a custom generator, the ancestor-aware one, which matches the @Ancestor
    // second parameter declared for that element type.
    Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
    getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
    return getFilterEntryParameterGeneratorMap;
  }

}
