/*
 * Describes the DDCL dictionary usage action for the analysis browser, built from a
 * DDCLDictionaryUsageAnalysis. It supplies the filter, tree provider, header and CSV column
 * layout. It also supplies the SQL fragments that the dense-rank query builder assembles into
 * stored procedures over the EZViewer_Usage_DDCL_Dictionary view. Three result groups share these
 * fragments: DDCL element names, DDCL elements and programs. Parameter names in
 * getStoredProcedureParam must match the names used in the where clauses and dense-rank
 * statements. The where-clause and parameter maps are static and built lazily on first use, so
 * every instance shares them.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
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

public class DDCLDictionaryDescriptor extends DenseRankDescriptorAdapter {

   /**
    * The copyright notice.
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n\u00a9 Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

   /** The action ID for this action. */
   public static final String MAINFRAME_DDCL_DICTIONARY_USAGE = "com.ez.analysis.mainframe.usage.dictionary.usage.ddcl";

   /**
    * The name of the file used for filtering for usage dictionary descriptors.
    */
   private static final String DDCL_DICTIONARY_USAGE_FILTERS_FILE_NAME = "DDCLDictionaryUsageFilters.properties";

   /**
    * Marker strings from FilterData are appended directly after a column name in the conditions
    * below, so their text completes each test.
    */
   private static final String DDCL_ELEM_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DDCL_ELEMENT);
   private static final String DDCL_ELEM_NAME_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.DDCL_ELEMENT_NAME);
   /**
    * Both names start with '#', the SQL Server form for a local temporary table. They serve as the
    * cache tables of the DDCL element and program dense-rank statements and are queried by the
    * EXISTS tests.
    */
   private static final String DDCL_CACHE_TABLE = "#temporaryDdcls";
   private static final String PROGRAM_CACHE_TABLE = "#temporaryPrograms";
   /**
    * This condition is shared by the DDCL element where clause and the EXISTS test run against the
    * DDCL cache table.
    */
   private static final String DDCL_ELEMENT_CONDITIONS =
      (new StringBuilder(" usedInElementName ").append(DDCL_ELEM_LIKE_OR_IN_MARKER)).toString();
   private static final String PROGRAM_CONDITIONS = (new StringBuilder(" ProgramName ").append(PROGRAM_LIKE_OR_IN_MARKER)).toString();

   /**
    * It is null until the first getStoredProcedureParam call fills it, then reused by every
    * instance.
    */
   private static Map<String, String> spParam;

   /**
    * It is null until the first getStoredProcedureWhereClause call fills it, then reused by every
    * instance.
    */
   private static Map<String, String> spWhereClause;


   /**
    * Constructor
    * 
    * @param analysis the analysis
    */
   public DDCLDictionaryDescriptor(final DDCLDictionaryUsageAnalysis analysis) {
      super(analysis.getType());
      // The constructor sets the id, action and a fresh State. It uses the analysis only for its
      // type.
      id = MAINFRAME_DDCL_DICTIONARY_USAGE;
      action = new UsageAction(this);
      state = new State();
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public void initialize() {
      super.initialize();
      // Both flags are stored under literal keys in the state data map, so readers of that map
      // must use the same strings.
      state.getData().put("allow multiple project selection in project list", false);
      // don't show the project selection list
      state.getData().put("show project selection list", false);
   }


   @Override
   protected void initTreeProvider() {
      resultsTreeProvider = new DDCLDictionaryTreeProvider(this);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public String getId() {
      return MAINFRAME_DDCL_DICTIONARY_USAGE;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   protected UsageStateAdapter createNewState() {
      return new State();
   }


   /**
    * {@inheritDoc}
    */
   @Override
   protected FilterData getFilter(final List<EZObjectType> objTypes) {
      Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
      // An empty pattern map is passed as null, so the filter gets no default patterns instead of
      // an empty map.
      return new DDCLDictionaryFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public RowHeaderInfo getRowHeaderInfo() {
      RowHeaderInfo res = DatabaseMetadata.DDCL_DICTIONARY_HEADER_INFO;
      return res;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public String getFileName() {
      return DDCL_DICTIONARY_USAGE_FILTERS_FILE_NAME;
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public boolean hasReorderResultsAction() {
      return true;
   }


   @Override
   protected void initElemTypeToElemNameColumnsMap() {
      // Maps each result element type to the column that holds its display name. STMT_SOURCE_INFO
      // reuses the program name column and DDCL_PROPERTY_SOURCE_INFO reuses the property name
      // column. PROJECT_INFO maps to its own enum name, not to a view column.
      elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT_NAME, DatabaseMetadata.DDCL_ELEMENT_NAME_USED.getName());
      elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT, DatabaseMetadata.USED_IN_ELEMENT_NAME.getName());
      elemTypeToElemNameColumns.put(ResultElementType.DDCL_PROPERTY_NAME, DatabaseMetadata.USED_IN_DDCL_PROPERTY_NAME.getName());
      elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, DatabaseMetadata.PRG_NAME.getName());
      elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, DatabaseMetadata.STMT_TYPE_NAME.getName());
      elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, DatabaseMetadata.PRG_NAME.getName());
      elemTypeToElemNameColumns.put(ResultElementType.DDCL_PROPERTY_SOURCE_INFO, DatabaseMetadata.USED_IN_DDCL_PROPERTY_NAME.getName());
      elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
   }

   /** The DDCL dictionary usage columns with their order in the csv. */
   public static final Map<String, List<ColumnInfo>> DDCL_DICTIONARY_TABLE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {

      {
         // The list reference is stored before it is filled, which works because the map holds the
         // same list object. The variable is then pointed at a new list for each group.
         List<ColumnInfo> list = new ArrayList<>();
         put(ResultElementType.PROJECT_INFO.name(), list);
         list.add(DatabaseMetadata.PROJECT_NAME);

         list = new ArrayList<>();
         put(ResultElementType.DDCL_ELEMENT_NAME.name(), list);
         list.add(DatabaseMetadata.DDCL_ELEMENT_ID_USED);
         list.add(DatabaseMetadata.DDCL_ELEMENT_NAME_USED);
         list.add(DatabaseMetadata.DDCL_ELEMENT_DESCR_USED);
         list.add(DatabaseMetadata.DDCL_ALIAS);
         list.add(DatabaseMetadata.DDCL_ELEMENT_USED_SI_START_ROW);
         list.add(DatabaseMetadata.DDCL_ELEMENT_USED_SI_END_ROW);
         list.add(DatabaseMetadata.DDCL_ELEMENT_USED_SI_START_COL);
         list.add(DatabaseMetadata.DDCL_ELEMENT_USED_SI_END_COL);
         list.add(DatabaseMetadata.DDCL_ELEMENT_USED_SI_FILE);

         list = new ArrayList<>();
         put(ResultElementType.DDCL_ELEMENT.name(), list);
         list.add(DatabaseMetadata.DDCL_ELEM_ID);
         list.add(DatabaseMetadata.USED_IN_ELEMENT_NAME);
         list.add(DatabaseMetadata.USED_IN_DDCL_ELEMENT_DESCR);
         list.add(DatabaseMetadata.DDCL_START_ROW);
         list.add(DatabaseMetadata.DDCL_END_ROW);
         list.add(DatabaseMetadata.DDCL_START_COL);
         list.add(DatabaseMetadata.DDCL_END_COL);

         list = new ArrayList<>();
         put(ResultElementType.DDCL_PROPERTY_NAME.name(), list);
         list.add(DatabaseMetadata.USED_IN_DDCL_PROPERTY_NAME);
         list.add(DatabaseMetadata.DDCL_ELEM_FILE_NAME);
         list.add(DatabaseMetadata.DDCL_FILE_PATH);
         list.add(DatabaseMetadata.DDCL_PROPERTY_START_ROW);
         list.add(DatabaseMetadata.DDCL_PROPERTY_END_ROW);
         list.add(DatabaseMetadata.DDCL_PROPERTY_START_COL);
         list.add(DatabaseMetadata.DDCL_PROPERTY_END_COL);

         list = new ArrayList<>();
         put(ResultElementType.PROGRAM.name(), list);
         list.add(DatabaseMetadata.PRG_ID);
         list.add(DatabaseMetadata.PRG_TYPE_ID);
         list.add(DatabaseMetadata.PRG_PATH);
         list.add(DatabaseMetadata.PRG_START_ROW);
         list.add(DatabaseMetadata.PRG_START_COL);
         list.add(DatabaseMetadata.PRG_END_ROW);
         list.add(DatabaseMetadata.PRG_END_COL);

         list = new ArrayList<>();
         put(ResultElementType.STMT_TYPE.name(), list);
         list.add(DatabaseMetadata.STMT_DESC);
         list.add(DatabaseMetadata.STMT_START_ROW);
         list.add(DatabaseMetadata.STMT_START_COL);
         list.add(DatabaseMetadata.STMT_END_ROW);
         list.add(DatabaseMetadata.STMT_END_COL);
      }
   };


   @Override
   public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
      // It returns the shared static map itself, so changes made by a caller would affect every
      // descriptor.
      return DDCL_DICTIONARY_TABLE_CSV_HEADER;
   }


   @Override
   protected AbstractQueryBuilder getQueryBuilder() {
      return new DenseRankQueryBuilder();
   }


   @Override
   public String getDatabaseViewName() {
      return "EZViewer_Usage_DDCL_Dictionary";
   }


   @Override
   public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
      // Unlike the where-clause and parameter maps, this map is rebuilt on every call.
      return new HashMap<String, DenseRankStatement>() {

         private static final long serialVersionUID = 1L;
         {
            // The test is skipped when @ddclElemName is the match-all pattern. Otherwise it
            // requires a matching row in the DDCL cache table. The doubled quotes give a quoted
            // '%' once the text sits inside a quoted SQL string. The @@@@ token is left in place
            // for the query builder.
            String ddclElementCountTest = (new StringBuilder(" AND (@ddclElemName =''%'' OR EXISTS (SELECT * FROM "))
               .append(DDCL_CACHE_TABLE)
               .append(" WHERE ")
               .append(DDCL_ELEMENT_CONDITIONS)
               .append("@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@")
               .append("))")
               .toString();
            // This mirrors the DDCL test, checking @Program against the program cache table.
            String programCountTest = (new StringBuilder(" AND (@Program=''%'' OR EXISTS (SELECT * FROM "))
               .append(PROGRAM_CACHE_TABLE)
               .append(" WHERE ")
               .append(PROGRAM_CONDITIONS)
               .append("@@@@ADDITIONAL_DENSE_RANK_EQUALITY_CONDITIONS@@@@")
               .append("))")
               .toString();
            // The element-name group has no cache table or group dependency, only its column and
            // limit parameter. The spaces around the parameter name are part of the string.
            put(ResultElementType.DDCL_ELEMENT_NAME.name(), new DenseRankStatement.Builder()
               .tableColumnName(DatabaseMetadata.DDCL_ELEMENT_NAME_USED.getName())
               .limitParamName(" @ddclElemLimit ")
               .create());

            // The program group keeps only rows where usedInElementName is null and caches them in
            // the program table. When the DDCL element group is also filtered, that group's EXISTS
            // test is attached as a dependency.
            DenseRankStatement denseRankStatement = new DenseRankStatement.Builder()
               .tableColumnName(DatabaseMetadata.PRG_NAME.getName())
               .tempTableName(PROGRAM_CACHE_TABLE)
               .additionalCacheTableCondition(" usedInElementName is null ")
               .additionalCondition(" usedInElementName is null ")
               .limitParamName("@ProgramLimit")
               .additionalGroupDependencies(new HashMap<String, String>() {

                  {
                     put(ResultElementType.DDCL_ELEMENT.name(), ddclElementCountTest);
                  }
               })
               .create();
            put(ResultElementType.PROGRAM.name(), denseRankStatement);
            // This is the DDCL element counterpart of the program statement. It keeps rows where
            // ProgramName is null, caches them in the DDCL table, and depends on the program
            // EXISTS test. Its limit parameter is @ddclElemLimit1, to stay distinct from
            // @ddclElemLimit.
            denseRankStatement = new DenseRankStatement.Builder()
               .tableColumnName(DatabaseMetadata.USED_IN_ELEMENT_NAME.getName())
               .tempTableName(DDCL_CACHE_TABLE)
               .additionalCacheTableCondition(" ProgramName is null ")
               .additionalCondition(" ProgramName is null ")
               .limitParamName("@ddclElemLimit1")
               .additionalGroupDependencies(new HashMap<String, String>() {

                  {
                     put(ResultElementType.PROGRAM.name(), programCountTest);
                  }
               })
               .create();
            put(ResultElementType.DDCL_ELEMENT.name(), denseRankStatement);
         }
      };
   }


   @Override
   public Map<String, String> getStoredProcedureWhereClause() {
      if (spWhereClause == null) {
         spWhereClause = new HashMap<>();
         // The element-name clause tests the usedName column against @usedDdclElemName, and a '%'
         // value matches every row.
         spWhereClause.put(ResultElementType.DDCL_ELEMENT_NAME.name(), (new StringBuilder(" (@usedDdclElemName = ''%'' or usedName "))
            .append(DDCL_ELEM_NAME_LIKE_OR_IN_MARKER)
            .append(")")
            .toString());
         // The program and DDCL element clauses each exclude the other group's rows through an IS
         // NULL test. They end with a @@@@GROUP_CONDITIONS@@@@ token for the builder to fill.
         spWhereClause.put(ResultElementType.PROGRAM.name(), (new StringBuilder("((@Program = ''%'' or ")).append(PROGRAM_CONDITIONS)
            .append(") and usedInElementName is null ")
            .append("@@@@GROUP_CONDITIONS@@@@")
            .append(")")
            .toString());
         spWhereClause.put(ResultElementType.DDCL_ELEMENT.name(), (new StringBuilder("((@ddclElemName = ''%'' or "))
            .append(DDCL_ELEMENT_CONDITIONS)
            .append(") and ProgramName is null ")
            .append("@@@@GROUP_CONDITIONS@@@@")
            .append(")")
            .toString());
      }
      return spWhereClause;
   }


   @Override
   public Map<String, String> getStoredProcedureParam() {
      if (spParam == null) {
         spParam = new HashMap<>();
         // Each entry declares the limit and name parameters that the matching where clause and
         // dense-rank statement reference; renaming one side alone breaks the generated procedure.
         spParam.put(ResultElementType.DDCL_ELEMENT_NAME.name(), " @ddclElemLimit INT, @usedDdclElemName VARCHAR(64)");
         spParam.put(ResultElementType.DDCL_ELEMENT.name(), " @ddclElemLimit1 INT, @ddclElemName VARCHAR(64)");
         spParam.put(ResultElementType.PROGRAM.name(), "@ProgramLimit INT, @Program VARCHAR(255)");
      }
      return spParam;
   }


   @Override
   public String getProcedurePrefix() {
      // String.valueOf makes a null parent prefix appear as the text "null" before the DDCL
      // suffix.
      return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("DDCL_Dictionary_Usage").toString();
   }


   @Override
   public boolean hasAnnotationsFilterAction() {
      return true;
   }
}
