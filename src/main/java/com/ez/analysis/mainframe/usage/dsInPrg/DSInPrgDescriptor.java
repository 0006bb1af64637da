/*
 * Describes the data-set-in-program usage analysis for the parent dense-rank framework. It names
 * the database view and the procedure prefix, and for each result element type it supplies the
 * parameters, where-clause fragments, rank limits and CSV columns used to build and export stored
 * procedure results. The constructor sets the id, action and state, and the parent then calls the
 * init and getter methods. The parameter and where-clause maps are built once and kept in static
 * fields shared by all instances, while the dense-rank and filter generator maps are rebuilt on
 * each call. Parameter names declared in getStoredProcedureParam must match those used in the
 * where clauses and in the dense-rank limit names.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.CsvExportDescriptor;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.DatasetFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.ResultsLabelProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;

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
 *  Specific {@link IActionDescriptor} for usage analysis using a data set as input.
 * 
 */
public class DSInPrgDescriptor extends DenseRankDescriptorAdapter {
  
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private final static Logger L = LoggerFactory.getLogger(DSInPrgDescriptor.class);
  
  /**
   * INT procedure parameter: with 0, rows whose IsTemp is 1 are excluded; with 1, temporary and
   * permanent data sets are both kept.
   */
  private static final String DATASET_DISPLAY_TEMP_PARAM = "@DisplayTempDatasets";
  /**
   * Name pattern and row limit for data set results; the limit is also used by the data set
   * dense-rank statement.
   */
  private static final String DATASET_PARAM_NAME = "@DSName";
  private static final String DATASET_PARAM_LIMIT = "@DSLimit";
  private static final String DATASET_COLUMN = DatabaseMetadata.DATASET_NAME.getName();

  /**
   * Pattern compared against the upper-cased data set member name column.
   */
  private static final String DATASET_MEMBER_PARAM_NAME = "@DSMemberName";
  private static final String DATASET_MEMBER_COLUMN = DatabaseMetadata.DATASET_MEMBER_NAME.getName();

  /**
   * Used only as an extra order-by element of the data set dense-rank statement, next to the
   * member column.
   */
  private static final String DATASET_GENERATION_NUMBER_COLUMN = DatabaseMetadata.DATASET_GENERATION_NUMBER.getName();

  private static final String DD_NAME_PARAM = "@DDName";
  private static final String DD_NAME_PARAM_LIMIT = "@DDNameLimit";
  private static final String DD_NAME_COLUMN = DatabaseMetadata.DD_NAME.getName();

  private static final String LOGICAL_NAME_PARAM = "@LogicalName";
  private static final String LOGICAL_NAME_COLUMN = DatabaseMetadata.LOGICAL_NAME.getName();
  /**
   * Placeholder for the logical name test, obtained from FilterData for the LOGICAL_NAME type; the
   * markers for the other types come from the parent class.
   */
  private static final String LOGICAL_NAME_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.LOGICAL_NAME);

  private static final String PROGRAM_PARAM = "@Program";
  private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
  private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();

  private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();

  private static final String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeLimit";
  private static final String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_DESC.getName();

  @SuppressWarnings("nls")
  public static final String MAINFRAME_DATASET_USAGE = "com.ez.analysis.mainframe.usage.datasets";

  /** File name for saving/loading filter data */
  private static final String DATASET_USAGE_FILTERS_FILE_NAME = "DatasetsUsageFilters.properties";

  /** CSV headers. */
  @SuppressWarnings("serial")
  public static final Map<String, List<ColumnInfo>> DATASET_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
    {
      // The keys are ResultElementType names; each list is put into the map before it is filled,
      // which works because the map holds the same list reference.
      List<ColumnInfo> list;

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.PROJECT_INFO.name(), list);
      list.add(DatabaseMetadata.PROJECT_NAME);

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.DATASET.name(), list);
      // Data set columns are taken from DatasetUtils instead of being listed here.
      list.addAll(DatasetUtils.getCsvColumns());

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.DDNAME.name(), list);
      list.add(DatabaseMetadata.DD_NAME);
      list.add(DatabaseMetadata.DD_PATH);
      list.add(DatabaseMetadata.DD_START_ROW);

      list = new ArrayList<ColumnInfo>();
      put(ResultElementType.LOGICAL_NAME.name(), list);
      list.add(DatabaseMetadata.LOGICAL_NAME);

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
      list.add(DatabaseMetadata.PRG_ANCESTOR_ID);
      list.add(DatabaseMetadata.PRG_ANCESTOR);
      list.add(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID);
    }
  };

  /**
   * Both maps are built on the first call of their getters and then reused by every instance,
   * because the fields are static.
   */
  private static Map<String, String> spParam;
  private static Map<String, String> spWhereClause;

  public DSInPrgDescriptor(DSInPrgUsageAnalysis analysis) {
    super(analysis.getType());
    // The id is set after the super call, so it overrides whatever the parent constructor
    // assigned.
    id = MAINFRAME_DATASET_USAGE;
    action = new UsageAction(this);
    state = new State();
  }

  @Override
  protected void initTreeProvider() {
    resultsTreeProvider = new DSInPrgTreeProvider(this);
  }

  @Override
  protected void initializeCsvExportDescriptor() {
    Map<ColumnInfo, CsvExportDescriptor.CsvHandler> handlerMap = new HashMap<ColumnInfo, CsvExportDescriptor.CsvHandler>();
    handlerMap.put(DatabaseMetadata.DATASET_NAME, DatasetUtils.getDatasetNameCsvHandler());
    // Only the data set name column gets a special CSV handler.
    csvExportDescriptor = new CsvExportDescriptor(null, handlerMap);
  }

  @Override
  protected UsageStateAdapter createNewState() {
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> objTypes) {
    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
    // An empty pattern map becomes null, so the filter receives no defaults instead of an empty
    // map.
    return new DSInPrgFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
  }

  @Override
  public RowHeaderInfo getRowHeaderInfo() {
    return DatabaseMetadata.DS_IN_PRG_HEADER_INFO;
  }

  @Override
  public String getDatabaseViewName() {
    return "EZViewer_Usage_DSInPrg";
  }

  @Override
  public Map<String, String> getStoredProcedureParam() {
    // Each value is a comma-separated list of SQL parameter declarations; the names and types must
    // match their use in the where clauses.
    if (spParam == null) {
      spParam = new HashMap<String, String>();
      // result type : Dataset
      spParam.put(ResultElementType.DATASET.name(), " " + DATASET_DISPLAY_TEMP_PARAM + " INT, " + DATASET_PARAM_LIMIT
          + " INT, " + DATASET_PARAM_NAME + " VARCHAR(64), "
          + DATASET_MEMBER_PARAM_NAME + " VARCHAR(64)");
      // result type: DDName
      spParam.put(ResultElementType.DDNAME.name(), " " + DD_NAME_PARAM_LIMIT + " INT, " + DD_NAME_PARAM + " VARCHAR(64)");
      // result type: Logical Name
      spParam.put(ResultElementType.LOGICAL_NAME.name(), " " + LOGICAL_NAME_PARAM + " VARCHAR(64)");
      // result type: Program
      spParam.put(ResultElementType.PROGRAM.name(), " " + PROGRAM_PARAM_LIMIT + " INT, " + PROGRAM_PARAM + " VARCHAR(255),"
          + " @Ancestor VARCHAR(255)");
      // result type: Statement Type
      spParam.put(ResultElementType.STMT_TYPE.name(), " " + STATEMENT_TYPE_PARAM_LIMIT
          + " INT, @StatementType VARCHAR(64) ");
    }

    return spParam;
  }

  @Override
  public Map<String, String> getStoredProcedureWhereClause() {
    // Each fragment passes when its pattern parameter equals the '%' wildcard (written with
    // doubled quotes); otherwise the upper-cased column is tested through the type's marker
    // placeholder.
    if (spWhereClause == null) {
      spWhereClause = new HashMap<String, String>();

      // result type : Dataset
      spWhereClause.put(ResultElementType.DATASET.name(), new StringBuilder()
          .append(" (")
          .append("(DataSetName is null AND " + DATASET_PARAM_NAME + "=''%'' AND DataSetMemberName is null AND "
              + DATASET_MEMBER_PARAM_NAME + " =''%'')")
          .append(" OR ").append("(")
          .append("((" + DATASET_DISPLAY_TEMP_PARAM + "=0 AND (IsTemp IS NULL OR IsTemp<>1)) OR ("
                + DATASET_DISPLAY_TEMP_PARAM + "=1))")
          .append(" AND (").append(DATASET_PARAM_NAME).append(" = ''%'' or UPPER(DataSetName) ")
          .append(DS_LIKE_OR_IN_MARKER).append(")").append(" AND (").append(DATASET_MEMBER_PARAM_NAME)
          .append(" = ''%'' or UPPER(DataSetMemberName) ").append(DS_MEMBER_LIKE_OR_IN_MARKER)
          .append(")").append(")").append(")").toString());

      // result type: DDName
      spWhereClause.put(ResultElementType.DDNAME.name(), new StringBuilder().append(" (")
          .append(DD_NAME_PARAM).append(" = ''%'' or UPPER(DDName) ")
          .append(DD_LIKE_OR_IN_MARKER).append(")").toString());

      // result type: Logical Name
      spWhereClause.put(ResultElementType.LOGICAL_NAME.name(), " ((LogicalName is null AND " + LOGICAL_NAME_PARAM
          + "=''%'') or ( " + LOGICAL_NAME_PARAM + " = ''%'' or UPPER(LogicalName) "
          + LOGICAL_NAME_LIKE_OR_IN_MARKER + "))");

      // result type: Program
      spWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder().append(" (( ").append(PROGRAM_PARAM)
          .append(" = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ").append(PROGRAM_LIKE_OR_IN_MARKER)
          .append(") AND (").append("@Ancestor").append(" = ''%'' or UPPER(").append(ANCESTOR_NAME_COLUMN)
          .append(") ").append(ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString());

      // result type: Statement Type
      spWhereClause.put(ResultElementType.STMT_TYPE.name(), new StringBuilder().append(" (")
          .append("@StatementType = ''%'' or UPPER(Description) ").append(STATEMENT_LIKE_OR_IN_MARKER).append(")")
          .toString());
    }
    return spWhereClause;
  }

  @Override
  public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
    // A new map is built on each call. Logical name gets no rank statement, in line with it having
    // no limit parameter.
    @SuppressWarnings("serial")
    Map<String, DenseRankStatement> denseRank = new HashMap<String, DenseRankStatement>() {
      {
        // Data sets are ranked by name, with member and generation number passed as extra order-by
        // elements; the limit names are padded with spaces as in the parameter declarations.
        put(ResultElementType.DATASET.name(), new DenseRankDescriptorAdapter.DenseRankStatement.Builder()
            .tableColumnName(DATASET_COLUMN)
            .additionalOrderByElements(
                new HashSet<String>(Arrays.asList(DATASET_MEMBER_COLUMN, DATASET_GENERATION_NUMBER_COLUMN)))
            .limitParamName(" " + DATASET_PARAM_LIMIT + " ").create());
        put(ResultElementType.DDNAME.name(),
            new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(DD_NAME_COLUMN)
                .limitParamName(" " + DD_NAME_PARAM_LIMIT + " ").create());
        put(ResultElementType.PROGRAM.name(),
            new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(PROGRAM_COLUMN)
                .limitParamName(" " + PROGRAM_PARAM_LIMIT + " ").create());
        put(ResultElementType.STMT_TYPE.name(),
            new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(STATEMENT_TYPE_COLUMN)
                .limitParamName(" " + STATEMENT_TYPE_PARAM_LIMIT + " ").create());
      }
    };
    return denseRank;
  }

  @Override
  public String getFileName() {
    return DATASET_USAGE_FILTERS_FILE_NAME;
  }

  /**
   * populate {@link #elemTypeToElemNameColumns} with the columns in which the actual names are stored in database
   */
  @Override
  protected void initElemTypeToElemNameColumnsMap() {
    // Maps each element type to the database column holding its display name; STMT_SOURCE_INFO
    // reuses the program column.
    elemTypeToElemNameColumns.put(ResultElementType.DATASET, DATASET_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.DDNAME, DD_NAME_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.LOGICAL_NAME, LOGICAL_NAME_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_TYPE_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
    // PROJECT_INFO maps to its own enum name rather than to a database column.
    elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
  }

  @Override
  protected AbstractQueryBuilder getQueryBuilder() {
    return new DenseRankQueryBuilder();
  }

  @Override
   public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
    return DATASET_CSV_HEADER;
  }

  @Override
  public String getProcedurePrefix() {
    // Appends "DSInPrg" to the parent prefix to form this analysis's procedure name prefix.
    return super.getProcedurePrefix() + "DSInPrg";
  }

  @Override
  protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
    // Only program and data set get generators here: program uses the ancestor-aware one because
    // its where clause also tests @Ancestor.
    Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
    getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(),
        new ProgramWithAncestorFilterEntryParameterGenerator());
    getFilterEntryParameterGeneratorMap.put(ResultElementType.DATASET.name(),
        new DatasetFilterEntryParameterGenerator());
    return getFilterEntryParameterGeneratorMap;
  }
  
  @Override
  public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry) {
	// Uses the general results label provider instead of a type-specific one.
	return new ResultsLabelProvider(imgRegistry);
    }
}
