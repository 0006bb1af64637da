package com.ez.analysis.mainframe.usage.imsdb;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.IMSDBFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.IMSDBQueryBuilder;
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
 * AnalysisBrowser action descriptor for IMS DB usage.
 */
@Deprecated
public class IMSDBDescriptor extends DenseRankDescriptorAdapter {

    public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
            + "© Copyright Examplesoft 2003, 2016.\n" + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    private static final Logger L = LoggerFactory.getLogger(IMSDBDescriptor.class);

    private static final String IMSDB_COLUMN = DatabaseMetadata.IMSDB_NAME.getName();
    private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
    private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
    private static final String STATEMENT_DESC_COLUMN = DatabaseMetadata.STMT_DESC.getName();

    /** the name of the IMS DB input parameter in SP */
    public static final String IMSDB_PARAMETER_NAME = "@Imsdb";

    // the ID of the IMS DB analysis
    public static final String MAINFRAME_IMSDB_USAGE = "com.ez.analysis.mainframe.usage.imsdb";

    // property file name where persist filters
    private static final String IMSDB_USAGE_FILTERS_FILE_NAME = "IMSDBUsageFilters.properties";

    /** the CSV header configuration */
    public static final Map<String, List<ColumnInfo>> IMSDB_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
        {
            // One list per result element type, reused through reassignment; the order of add
            // calls fixes the CSV column order within each group.
            List<ColumnInfo> list = new ArrayList<ColumnInfo>();

            put(ResultElementType.PROJECT_INFO.name(), list);
            list.add(DatabaseMetadata.PROJECT_NAME);

            list = new ArrayList<ColumnInfo>();
            put(ResultElementType.IMSDB.name(), list);
            list.add(DatabaseMetadata.IMSDB_ID);
            list.add(DatabaseMetadata.IMSDB_NAME);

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

    private static Map<String, String> spParam;
    private static Map<String, String> spWhereClause;

    /**
     * Constructor.
     * 
     * @param analysis
     */
    public IMSDBDescriptor(IMSDBUsageAnalysis analysis) {
        // Fields are assigned after super returns, so any superclass constructor logic sees id,
        // action and state still unset.
        super(analysis.getType());
        this.id = MAINFRAME_IMSDB_USAGE;
        this.action = new UsageAction(this);
        this.state = new State();
    }

    /**
     * Initialize the Tree table provider.
     */
    @Override
    protected void initTreeProvider() {
        this.resultsTreeProvider = new IMSDBTreeProvider(this);
    }

    /**
     * {@inheritDoc}
     */
	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

    /**
     * Get the aggregation query filters.
     * 
     * @param objTypes
     * 
     * @return the aggregation query filters
     */
    @Override
    protected FilterData getFilter(List<EZObjectType> objTypes) {
        Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
        // An empty pattern map is passed as null so IMSDBFilter receives no default patterns
        // instead of an empty set.
        return new IMSDBFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
    }

    /**
     * Get the usage table header information like name, id index, etc.
     * 
     * @return the usage table header information
     */
    @Override
    public RowHeaderInfo getRowHeaderInfo() {
        return DatabaseMetadata.IMSDB_HEADER_INFO;
    }

    @Override
    public String getDatabaseViewName() {
        return "EZViewer_Usage_IMSDB";
    }

    /**
     * Get the names and dynamic parameter types of stored procedure dynamic parameters.
     * 
     * @return the names and dynamic parameter types of stored procedure dynamic parameters
     */
    @Override
    public Map<String, String> getStoredProcedureParam() {

        // Built lazily into a static map shared by every descriptor instance. The null check is
        // not synchronized, and callers receive the mutable map itself.
        if (spParam == null) {
            spParam = new HashMap<>();
            // Each key is a ResultElementType name and must match the keys used in the
            // where-clause and dense-rank maps. The limit parameter names must equal those passed
            // to limitParamName below.
            spParam.put(ResultElementType.IMSDB.name(), " @ImsdbLimit INT, " + IMSDB_PARAMETER_NAME + " VARCHAR(64)");
            spParam.put(ResultElementType.PROGRAM.name(), " @ProgramLimit INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)");
            spParam.put(ResultElementType.STMT_TYPE.name(), " @StatementDescLimit INT, @StatementType VARCHAR(64) ");
        }

        return spParam;
    }

    /**
     * Get the where clauses for stored procedure dense rank.
     * 
     * @return the where clauses for stored procedure dense rank.
     */
    @Override
    public Map<String, String> getStoredProcedureWhereClause() {

        // Same lazy static initialization as spParam; the text is built only once per class load.
        if (spWhereClause == null) {
            spWhereClause = new HashMap<>();
            // The doubled quotes suggest this text passes through a formatter that turns '' into a
            // single quote, so the SQL reads @Imsdb = '%'. A value of '%' disables the IMSDB
            // filter; otherwise the marker is replaced with a LIKE or IN test.
            String imsdbClause = new StringBuilder(" (").append(IMSDB_PARAMETER_NAME).append(" = ''%'' or ").append(IMSDB_COLUMN).append(" ")
                    .append(IMSDB_LIKE_OR_IN_MARKER).append(")").toString();
            spWhereClause.put(ResultElementType.IMSDB.name(), imsdbClause);
            // Program and ancestor filters are ANDed, and each is skipped independently when its
            // parameter is '%'. The parameter names must match those declared in
            // getStoredProcedureParam.
            spWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder(" (( ").append("@Program").append(" = ''%'' or ")
                    .append(PROGRAM_COLUMN).append(" ").append(PROGRAM_LIKE_OR_IN_MARKER).append(")").append(" AND (").append("@Ancestor")
                    .append(" = ''%'' or ").append(ANCESTOR_NAME_COLUMN).append(" ").append(ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString());
            // Statement type has no marker and always uses LIKE with the parameter itself, so it
            // supports wildcards but not lists.
            spWhereClause.put(ResultElementType.STMT_TYPE.name(), new StringBuilder(" (").append("@StatementType").append(" = ''%'' or ")
                    .append(STATEMENT_DESC_COLUMN).append(" like ").append("@StatementType").append(")").toString());
        }

        return spWhereClause;
    }

    /**
     * Get the map of SQL statements for stored procedure dense rank.
     * 
     * @return the map of SQL statements for stored procedure dense rank.
     */
    @Override
    public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
        // A fresh anonymous map is returned on each call, so callers may modify it without
        // affecting later calls.
        return new HashMap<String, DenseRankStatement>() {
            /**
             * serial version UID
             */
            private static final long serialVersionUID = 1L;

            {
                put(ResultElementType.IMSDB.name(), new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(IMSDB_COLUMN)
                        .limitParamName(" @ImsdbLimit ").create());
                put(ResultElementType.PROGRAM.name(), new DenseRankDescriptorAdapter.DenseRankStatement.Builder().tableColumnName(PROGRAM_COLUMN)
                        .limitParamName(" @ProgramLimit ").create());
                put(ResultElementType.STMT_TYPE.name(), new DenseRankDescriptorAdapter.DenseRankStatement.Builder()
                        .tableColumnName(STATEMENT_DESC_COLUMN).limitParamName(" @StatementDescLimit ").create());
            }
        };
    }

    /**
     * Get the analysis filters property file name.
     * 
     * @return the analysis filters property file name.
     */
    @Override
    public String getFileName() {
        return IMSDB_USAGE_FILTERS_FILE_NAME;
    }

    /**
     * Initialize a map between result element types and the columns from data base which are used for graphics elements name.
     */
    @Override
    protected void initElemTypeToElemNameColumnsMap() {
        // Maps each element type to the column that names its graphic element. Statement source
        // info reuses the program column, and project info uses its own type name as the key.
        elemTypeToElemNameColumns.put(ResultElementType.IMSDB, IMSDB_COLUMN);
        elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
        elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_DESC_COLUMN);
        elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
        elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbstractQueryBuilder getQueryBuilder() {
        return new IMSDBQueryBuilder();
    }

    @Override
    public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
        return IMSDB_CSV_HEADER;
    }

    /**
     * Get the stored procedure prefix
     * 
     * @return the stored procedure prefix
     */
    @Override
    public String getProcedurePrefix() {
        // String.valueOf turns a null super prefix into the text "null" rather than throwing, and
        // "IMSDB" is always appended.
        return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("IMSDB").toString();
    }

    /**
     * Get a map between filter entry column name and filter entry parameter generator.
     * 
     * @return the map between filter entry column name and its' parameter generator
     */
    @Override
    protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
        // Only IMSDB and PROGRAM get generators; statement-type entries have none in this map.
        Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<String, FilterEntryParameterGenerator>();
        getFilterEntryParameterGeneratorMap.put(ResultElementType.IMSDB.name(), new IMSDBFilterEntryParameterGenerator());
        getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
        return getFilterEntryParameterGeneratorMap;
    }
}
