/*
 * Describes the MQ usage analysis to the dense-rank usage framework. For each of four element
 * types (queue manager, queue, program and statement type) it supplies the stored procedure
 * parameter declarations, the WHERE clause fragments, the dense-rank statements and the name
 * columns. All of these are keyed by the ResultElementType name, so entries for one type line up
 * across the maps. The parameter and WHERE clause maps are built on first use and kept in static
 * fields shared by all instances. The filter shown to the user comes from MQFilter, seeded with
 * patterns taken from the selected inputs.
 */
package com.ez.analysis.mainframe.usage.mq;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQ usage descriptor.
 */
public class MQDescriptor extends DenseRankDescriptorAdapter {

  /** COPYRIGHT. */
  public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  /** Logger. */
  private static final Logger L = LoggerFactory.getLogger(MQDescriptor.class);

  /**
   * Each column name is read once from DatabaseMetadata. The WHERE clauses, dense-rank statements
   * and name column map below therefore all refer to the same columns.
   */
  private static final String MQ_MANAGER_COLUMN = DatabaseMetadata.MQ_MANAGER_NAME.getName();
  private static final String MQ_QUEUE_COLUMN = DatabaseMetadata.MQ_QUEUE_NAME.getName();
  private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
  private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
  private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();

  /**
   * Usage analysis id.
   */
  public static final String MAINFRAME_MQ_USAGE = "com.ez.analysis.mainframe.usage.mq";

  /**
   * getFileName returns this name.
   */
  private static final String MQ_USAGE_FILTERS_FILE_NAME = "MQUsageFilters.properties";

  /**
   * CSV export columns for each element type are filled in the instance initializer of an
   * anonymous HashMap subclass. Each list is put into the map before it is filled; this works
   * because the map stores the list reference.
   */
  public static final Map<String, List<ColumnInfo>> MQ_CSV_HEADER =
      new HashMap<String, List<ColumnInfo>>() {
        {
          List<ColumnInfo> list;
          list = new ArrayList<ColumnInfo>();
          put(ResultElementType.PROJECT_INFO.name(), list);
          list.add(DatabaseMetadata.PROJECT_NAME);

          list = new ArrayList<ColumnInfo>();
          put(ResultElementType.MQ_QUEUE.name(), list);
          list.add(DatabaseMetadata.MQ_QUEUE_ID);
          list.add(DatabaseMetadata.MQ_QUEUE_NAME);

          list = new ArrayList<ColumnInfo>();
          put(ResultElementType.MQ_MANAGER.name(), list);
          list.add(DatabaseMetadata.MQ_MANAGER_ID);
          list.add(DatabaseMetadata.MQ_MANAGER_NAME);

          // Statement rows export the description plus the start and end row and column of the
          // statement.
          list = new ArrayList<ColumnInfo>();
          put(ResultElementType.STMT_TYPE.name(), list);
          list.add(DatabaseMetadata.STMT_DESC);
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
   * Cached Stored Procedure parameters (lazily initialized).
   */
  private static Map<String, String> spParam;

  /**
   * Cached stored procedure parameters WHERE clause.
   */
  private static Map<String, String> spWhereClause;

  /**
   * ctor.
   * 
   * @param mqUsageAnalysis
   */
  public MQDescriptor(MQUsageAnalysis mqUsageAnalysis) {
    // The analysis is used only for its type. The id is the same constant that
    // MQUsageAnalysis.getUsageAnalysisId returns, which ties the two together.
    super(mqUsageAnalysis.getType());
    id = MAINFRAME_MQ_USAGE;
    action = new UsageAction(this);
    // This is the same kind of state that createNewState returns later.
    state = new State();
  }

  @Override
  protected void initTreeProvider() {
    resultsTreeProvider = new MQTreeProvider(this);
  }

  @Override
  protected UsageStateAdapter createNewState() {
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> delegateInputs) {
    // Utils.processInputs turns the selected inputs into name patterns for each element type. If
    // none result, null is passed instead of an empty map, so MQFilter receives no default
    // patterns.
    Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(delegateInputs);
    FilterData data = new MQFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
    return data;
  }

  @Override
  public RowHeaderInfo getRowHeaderInfo() {
    return DatabaseMetadata.MQ_HEADER_INFO;
  }

  @Override
  public String getDatabaseViewName() {
    return "EZViewer_Usage_MQ";
  }

  @Override
  public Map<String, String> getStoredProcedureParam() {
    // The map is built on the first call only; later calls return the cached static map. Each
    // value declares a limit INT and a pattern VARCHAR for its type. The program entry also
    // declares @Ancestor, which its WHERE clause uses.
    if (spParam == null) {
      spParam = new HashMap<String, String>();
      spParam.put(ResultElementType.MQ_MANAGER.name(),
          " @ManagerLimit INT, @ManagerQueue VARCHAR(64)");
      spParam.put(ResultElementType.MQ_QUEUE.name(), " @QLimit INT, @Queue VARCHAR(64)");
      spParam.put(ResultElementType.PROGRAM.name(),
          " @ProgramLimit INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)");
      spParam.put(ResultElementType.STMT_TYPE.name(),
          " @StatementDescLimit INT, @StatementType VARCHAR(64) ");
    }
    return spParam;
  }

  @Override
  public Map<String, String> getStoredProcedureWhereClause() {
    // Each clause keeps a row when its pattern parameter equals the match-all '%' (the quotes are
    // written doubled here) or when the upper-cased column passes the inherited LIKE_OR_IN marker.
    // For example, with manager column M the manager clause reads " (@ManagerQueue = ''%'' or
    // UPPER(M) " + marker + ")".
    if (spWhereClause == null) {
      spWhereClause = new HashMap<String, String>();
      // @formatter:off
      spWhereClause.put(ResultElementType.MQ_MANAGER.name(),
          new StringBuilder(" (@ManagerQueue = ''%'' or UPPER(").append(MQ_MANAGER_COLUMN)
              .append(") ").append(MQ_MANAGER_LIKE_OR_IN_MARKER).append(")").toString());
      // The queue clause follows the same pattern as the manager clause, tested against @Queue and
      // the queue name column.
      String clause =
          new StringBuilder(" (@Queue = ''%'' or UPPER(").append(MQ_QUEUE_COLUMN).append(") ")
              .append(MQ_QUEUE_LIKE_OR_IN_MARKER).append(")").toString();
      spWhereClause.put(ResultElementType.MQ_QUEUE.name(), clause);
      // Programs must pass two tests joined by AND: the program name against @Program and the
      // ancestor name against @Ancestor. Each test has its own match-all shortcut.
      spWhereClause.put(ResultElementType.PROGRAM.name(),
          new StringBuilder(" ((@Program = ''%'' or UPPER(").append(PROGRAM_COLUMN).append(") ")
              .append(PROGRAM_LIKE_OR_IN_MARKER).append(")").append(" AND (").append("@Ancestor")
              .append(" = ''%'' or UPPER(").append(ANCESTOR_NAME_COLUMN).append(") ").append(ANCESTOR_LIKE_OR_IN_MARKER)
              .append("))").toString());
      // Statement types are matched by their description column against @StatementType.
      spWhereClause.put(ResultElementType.STMT_TYPE.name(),
          new StringBuilder(" (@StatementType = ''%'' or UPPER(").append(STATEMENT_DESC_COLUMN)
              .append(") ").append(STATEMENT_LIKE_OR_IN_MARKER).append(")").toString());
      // @formatter:on
    }
    return spWhereClause;
  }

  /**
   * When an entry in the filter wants to use the second percentage group of the SP then here must
   * be specified the appropriate statements that generate the DenseRank value for that entry.
   * 
   * @return list of statements
   */
  @Override
  public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
    // Unlike the parameter maps, this map is rebuilt on every call. Each entry ranks one column
    // and uses the limit parameter that getStoredProcedureParam declares under the same key, for
    // example @QLimit for queues.
    return new HashMap<String, DenseRankStatement>() {
      private static final long serialVersionUID = 1L;
      {
        put(ResultElementType.MQ_MANAGER.name(),
            new DenseRankStatement.Builder().tableColumnName(MQ_MANAGER_COLUMN)
                .limitParamName(" @ManagerLimit ").create());
        put(ResultElementType.MQ_QUEUE.name(),
            new DenseRankStatement.Builder().tableColumnName(MQ_QUEUE_COLUMN)
                .limitParamName(" @QLimit ").create());
        put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder()
            .tableColumnName(PROGRAM_COLUMN).limitParamName(" @ProgramLimit ").create());
        put(ResultElementType.STMT_TYPE.name(), new DenseRankStatement.Builder()
            .tableColumnName(STATEMENT_DESC_COLUMN).limitParamName(" @StatementDescLimit ").create());

      }
    };
  }

  @Override
  public String getFileName() {
    // Names the properties file that holds the saved filter settings for this analysis.
    return MQ_USAGE_FILTERS_FILE_NAME;
  }

  @Override
  protected void initElemTypeToElemNameColumnsMap() {
    // Maps each element type to the column that holds its display name. Statement source info
    // reuses the program column. Project info maps to its own type name rather than to a
    // DatabaseMetadata column.
    elemTypeToElemNameColumns.put(ResultElementType.MQ_QUEUE, MQ_QUEUE_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.MQ_MANAGER, MQ_MANAGER_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_DESC_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
    elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO,
        ResultElementType.PROJECT_INFO.name());
  }

  @Override
  protected AbstractQueryBuilder getQueryBuilder() {
    // Queries are built by the dense-rank builder, which uses the dense-rank statements above.
    return new DenseRankQueryBuilder();
  }


  @Override
  public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
    return MQ_CSV_HEADER;
  }

  @Override
  public String getProcedurePrefix() {
    // The MQ suffix is added to whatever prefix the base class returns.
    return super.getProcedurePrefix() + "MQ";
  }

  /**
   * This method will return the filter entry parameter generator script necessary for building
   * "non-relational" filter entries.
   * 
   * @return filter entry parameter generator map
   */
  // @formatter:off 
  @Override
  protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
    // Only the program entry gets a generator. It is the ancestor-aware variant, in line with the
    // @Ancestor parameter and clause above.
    Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap =
        new HashMap<>();
    getFilterEntryParameterGeneratorMap.put(
        ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
    return getFilterEntryParameterGeneratorMap;
  }
  // @formatter:on

}
