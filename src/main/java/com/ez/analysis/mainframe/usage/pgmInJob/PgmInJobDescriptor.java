/*
 * Configures the programs-in-job usage analysis for the dense-rank framework. It names the
 * database view, procedure prefix, filter properties file, query builder, and tree and label
 * providers. It also supplies maps, keyed by ResultElementType names, for CSV columns,
 * stored-procedure parameter declarations, WHERE clauses, ORDER BY columns and dense-rank limits.
 * The parameter-name constants tie these together: a limit parameter declared for a type is the
 * one its dense-rank statement binds, and its name parameter is the one its clause tests. The
 * parameter, WHERE and ORDER BY maps are built once per instance and cached. The dataset WHERE
 * entry is rebuilt on every call because it depends on whether limits are enabled.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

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
import com.ez.analysis.mainframe.usage.ui.JobWithMemberLabelProvider;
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
 * Descriptor for Programs Used In Job analysis.
 *
 *
 */
public class PgmInJobDescriptor extends DenseRankDescriptorAdapter
{
    /** Copyright */
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n© Copyright Example Corp. 2003, 2018.\n" //$NON-NLS-1$
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

    private static final Logger L = LoggerFactory.getLogger(PgmInJobDescriptor.class);

    // Stored Procedure parameters constants
    private static final String PROGRAM_PARAM_NAME = "@Program"; //$NON-NLS-1$
    /**
     * Each element type has a name parameter that carries its filter pattern and a limit
     * parameter. getStoredProcedureParam declares both, the WHERE clauses test the name parameter,
     * and getStoredProcedureDenseRankStatements binds the limit parameter to the ranked column.
     */
    private static final String PROGRAM_PARAM_LIMIT = "@PrgLimit"; //$NON-NLS-1$
    /**
     * Column names are taken from DatabaseMetadata, so the dense-rank statements and the
     * element-name column map refer to the same result columns.
     */
    private static final String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
    private static final String ANCESTOR_PARAM_NAME = "@Ancestor"; //$NON-NLS-1$
    private static final String JCL_PARAM_NAME = "@JCLName"; //$NON-NLS-1$
    private static final String JCL_PARAM_LIMIT = "@JCLLimit"; //$NON-NLS-1$
    private static final String JCL_COLUMN = DatabaseMetadata.JOB_NAME.getName();
    private static final String STEP_PARAM_NAME = "@StepName"; //$NON-NLS-1$
    private static final String STEP_PARAM_LIMIT = "@StepLimit"; //$NON-NLS-1$
    private static final String STEP_COLUMN = DatabaseMetadata.STEP_NAME.getName();
    private static final String DD_PARAM_NAME = "@DDName"; //$NON-NLS-1$
    private static final String DD_PARAM_LIMIT = "@DDLimit"; //$NON-NLS-1$
    private static final String DD_COLUMN = DatabaseMetadata.DD_NAME.getName();
    /**
     * Declared as INT and compared only with 0 and 1 in the dataset clause, where it selects
     * between hiding and showing temporary datasets.
     */
    private static final String DISPLAY_TEMP_DATASETS_PARAM_NAME = "@DisplayTempDatasets"; //$NON-NLS-1$
    private static final String DATASET_PARAM_NAME = "@DSName"; //$NON-NLS-1$
    private static final String DATASET_PARAM_LIMIT = "@DSLimit"; //$NON-NLS-1$
    private static final String DATASET_COLUMN = DatabaseMetadata.DATASET_NAME.getName();
    /**
     * The member pattern is tested separately from the dataset name, and the dataset clause
     * requires both patterns to match.
     */
    private static final String DATASET_MEMBER_PARAM_NAME = "@DSMemberName"; //$NON-NLS-1$
    private static final String DATASET_MEMBER_COLUMN = DatabaseMetadata.DATASET_MEMBER_NAME.getName();
    /**
     * Member name and generation number are passed as additional ORDER BY elements for dataset
     * ranking, alongside the dataset name column.
     */
    private static final String DATASET_GENERATION_NUMBER_COLUMN = DatabaseMetadata.DATASET_GENERATION_NUMBER.getName();

    // programs used in job analysis id
    public static final String MAINFRAME_PGM_IN_JOB_USAGE = "com.ez.analysis.mainframe.usage.pgm.job"; //$NON-NLS-1$

    /**
     * Returned by getFileName as the properties file name for this analysis's usage filters.
     */
    private static final String PGM_IN_JOB_USAGE_FILTERS_FILE_NAME = "PgmInJobUsageFilters.properties"; //$NON-NLS-1$

    /** CSV Export content: the columns exported for each result element type */
    private static final Map<String, List<ColumnInfo>> PGM_IN_JOB_CSV_HEADER = new HashMap<String, List<ColumnInfo>>()
    {
        {
            // Instance initializer of an anonymous HashMap subclass. Each block creates a new
            // list, puts it under the element type's enum name, and only then fills it. Adding
            // after put still works because the map holds the same list reference.
            List<ColumnInfo> list = null;

            /*
             * 1. PROJECT_INFO:
             */
            list = new ArrayList<ColumnInfo>();
            put(ResultElementType.PROJECT_INFO.name(), list);
            // the following constants are a predefined array with the necessary info for each info queried
            list.add(DatabaseMetadata.PROJECT_NAME);

            /*
             * 2. PROGRAM:
             */
            list = new ArrayList<ColumnInfo>();
            put(ResultElementType.PROGRAM.name(), list);
            // the following constants are a predefined array with the necessary info for each info queried
            list.add(DatabaseMetadata.PRG_ID);
            list.add(DatabaseMetadata.PRG_NAME);
            list.add(DatabaseMetadata.PRG_TYPE_ID);
            list.add(DatabaseMetadata.PRG_PATH);

            /*
             * 3. JCL_JOB:
             */
            list = new ArrayList<ColumnInfo>();
            put(ResultElementType.JCL_JOB.name(), list);
            // the following constants are a predefined array with the necessary info for each info queried
            list.add(DatabaseMetadata.JOB_ID);
            list.add(DatabaseMetadata.JOB_NAME);
            list.add(DatabaseMetadata.JOB_MEMBER_NAME);
            list.add(DatabaseMetadata.JOB_PATH);

            /*
             * 4. JCL_STEP:
             */
            list = new ArrayList<ColumnInfo>();
            put(ResultElementType.JCL_STEP.name(), list);
            // the following constants are a predefined array with the necessary info for each info queried
            list.add(DatabaseMetadata.STEP_NAME);
            list.add(DatabaseMetadata.STEP_PATH);
            list.add(DatabaseMetadata.STEP_START_ROW);

            /*
             * 5. DDNAME:
             */
            list = new ArrayList<ColumnInfo>();
            put(ResultElementType.DDNAME.name(), list);
            // the following constants are a predefined array with the necessary info for each info queried
            list.add(DatabaseMetadata.DD_NAME);
            list.add(DatabaseMetadata.DD_PATH);
            list.add(DatabaseMetadata.DD_START_ROW);
            list.add(DatabaseMetadata.DD_STATUS); // the status
            list.add(DatabaseMetadata.DD_NORMAL_DISPOSITION); // the normal disposition
            list.add(DatabaseMetadata.DD_ISDUMMY); // dummy or not
            list.add(DatabaseMetadata.DD_OVERRIDE_DDID);

            /*
             * 6. DATASET:
             */
            list = new ArrayList<ColumnInfo>();
            // addAll copies the DatasetUtils columns into this analysis's own new list, so the
            // spool-class entry appended next never alters the list DatasetUtils returned.
            put(ResultElementType.DATASET.name(), list);
            // the following constants are a predefined array with the necessary info for each info queried
            list.addAll(DatasetUtils.getCsvColumns());
            list.add(DatabaseMetadata.SPOOL_DATASET_CLASS); // this should be added at the last column
        }
    };

    /**
     * These caches stay null until the first call to the matching getter and are then reused for
     * the life of this descriptor. The getters return the live maps, not copies.
     */
    private Map<String, String> spParam;
    private Map<String, String> spWhereClause;
    private Map<String, String> spOrderBy;

    /**
     * Constructor
     *
     * @param analysis
     */
    public PgmInJobDescriptor(AbstractAnalysis analysis)
    {
        // The analysis type is passed up to the superclass. The inherited id, action and state
        // fields set next make this descriptor identify as MAINFRAME_PGM_IN_JOB_USAGE.
        super(analysis.getType());
        this.id = MAINFRAME_PGM_IN_JOB_USAGE;
        action = new UsageAction(this);
        // createNewState builds the same State type, so the initial state and any later
        // replacement state match.
        state = new State();
    }

    @Override
    protected void initTreeProvider()
    {
        // The inherited init hook calls this method, and the tree provider receives this
        // descriptor.
        this.resultsTreeProvider = new PgmInJobTreeProvider(this);
    }

    @Override
    protected void initializeCsvExportDescriptor()
    {
        // Only the dataset name column gets a custom CSV handler, taken from DatasetUtils. No
        // other column is given a handler here.
        Map<ColumnInfo, CsvExportDescriptor.CsvHandler> handlerMap = new HashMap<>();
        handlerMap.put( DatabaseMetadata.DATASET_NAME, DatasetUtils.getDatasetNameCsvHandler());
        csvExportDescriptor = new CsvExportDescriptor(null, handlerMap);
    }

    @Override
    protected FilterData getFilter(List<EZObjectType> objTypes)
    {
        // When no selected input yields a default pattern, the empty map is replaced by null
        // before PgmInJobFilter is built, so the filter receives no defaults.
        Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
        PgmInJobFilter pgmInJobFilter = new PgmInJobFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
        return pgmInJobFilter;
    }

    @Override
    public String getDatabaseViewName()
    {
        return "EZViewer_Usage_PgmInJob"; //$NON-NLS-1$
    }

    @Override
    protected UsageStateAdapter createNewState()
    {
        return new State();
    }

    @Override
    public RowHeaderInfo getRowHeaderInfo()
    {
        return DatabaseMetadata.PGM_IN_JOB_HEADER_INFO;
    }

    @Override
    public String getFileName()
    {
        return PGM_IN_JOB_USAGE_FILTERS_FILE_NAME;
    }

    @Override
    protected AbstractQueryBuilder getQueryBuilder()
    {
        // This builder works with getStoredProcedureDenseRankStatements, which supplies the column
        // to rank and the limit parameter for each element type.
        return new DenseRankQueryBuilder();
    }

    @Override
    public Map<String, List<ColumnInfo>> getCSVColumnInfo()
    {
        // Returns the shared static map itself, so any change made by a caller would affect every
        // instance of this descriptor.
        return PGM_IN_JOB_CSV_HEADER;
    }

    @Override
    public Map<String, String> getStoredProcedureParam()
    {
        // build it only once
        if (spParam == null)
        {
            // Each value is a SQL parameter declaration list for one element type, with the INT
            // limit first and the VARCHAR name patterns after it. For JCL_JOB, for example, the
            // value is "@JCLLimit INT, @JCLName VARCHAR(64)". Programs also declare @Ancestor.
            // Datasets also declare the temp-dataset flag before the limit and a member pattern
            // after the name.
            spParam = new HashMap<String, String>();

            // program
            spParam.put(ResultElementType.PROGRAM.name(),
                PROGRAM_PARAM_LIMIT + " INT, " + PROGRAM_PARAM_NAME + " VARCHAR(255), " //$NON-NLS-1$ //$NON-NLS-2$
                    + ANCESTOR_PARAM_NAME + " VARCHAR(255)"); //$NON-NLS-1$

            // jcl job
            spParam.put(ResultElementType.JCL_JOB.name(),
                JCL_PARAM_LIMIT + " INT, " + JCL_PARAM_NAME + " VARCHAR(64)"); //$NON-NLS-1$ //$NON-NLS-2$

            // jcl step
            spParam.put(ResultElementType.JCL_STEP.name(),
                STEP_PARAM_LIMIT + " INT, " + STEP_PARAM_NAME + " VARCHAR(64) "); //$NON-NLS-1$ //$NON-NLS-2$

            // ddnames
            spParam.put(ResultElementType.DDNAME.name(),
                DD_PARAM_LIMIT + " INT, " + DD_PARAM_NAME + " VARCHAR(64) "); //$NON-NLS-1$ //$NON-NLS-2$

            // dataset
            spParam.put(ResultElementType.DATASET.name(),
                DISPLAY_TEMP_DATASETS_PARAM_NAME + " INT, " + DATASET_PARAM_LIMIT + " INT, " + DATASET_PARAM_NAME + " VARCHAR(64), " + DATASET_MEMBER_PARAM_NAME + " VARCHAR(64)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        }

        return spParam;
    }

    @Override
    public Map<String, String> getStoredProcedureWhereClause()
    {
        // built it only once
        if (spWhereClause == null)
        {
            // In each clause, a name parameter equal to the % wildcard makes the OR true, so that
            // type goes unfiltered. Otherwise the upper-cased column is tested through the
            // inherited LIKE_OR_IN marker for that type. For example, @JCLName = % keeps every
            // job. For programs, a row with a null Ancestor passes only when @Ancestor is %, so
            // giving an ancestor pattern drops programs that have no ancestor. DD rows with a null
            // DDName likewise pass only when @DDName is %.
            spWhereClause = new HashMap<String, String>();

            /*
             * Program clause
             */
            spWhereClause.put(ResultElementType.PROGRAM.name(),
                " ((" + PROGRAM_PARAM_NAME + " = ''%'' or UPPER(ProgramName) " + PROGRAM_LIKE_OR_IN_MARKER + ") " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    // compose also the ancestor OR condition for the entire clause
                    + "AND ((Ancestor is null AND " + ANCESTOR_PARAM_NAME + " =''%'') or (" + ANCESTOR_PARAM_NAME + " = ''%'' or UPPER(Ancestor) " + ANCESTOR_LIKE_OR_IN_MARKER + ")))"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

            /*
             * JCL clause
             */
            spWhereClause.put(ResultElementType.JCL_JOB.name(),
                " (" + JCL_PARAM_NAME + " = ''%'' or UPPER(JobName) " + JOB_LIKE_OR_IN_MARKER + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            /*
             * Step clause
             */
            spWhereClause.put(ResultElementType.JCL_STEP.name(),
                " (" + STEP_PARAM_NAME + " = ''%'' or UPPER(StepName) " + STEP_LIKE_OR_IN_MARKER + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            /*
             * DDName clause
             */
            spWhereClause.put(ResultElementType.DDNAME.name(),
                " ((DDName is null AND " + DD_PARAM_NAME + " =''%'') " //$NON-NLS-1$ //$NON-NLS-2$
                    + "or (" + DD_PARAM_NAME + " = ''%'' or UPPER(DDName) " + DD_LIKE_OR_IN_MARKER + "))"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }

        // compute temp dataset clause in case of limits
        String dsTempCondition = ""; //$NON-NLS-1$
        // isEnableLimits is checked on every call, not only the first. Because of that, the
        // dataset clause below is rebuilt each time and follows the current setting, while the
        // other clauses stay cached.
        if (isEnableLimits())
        {
            // With limits on, a temporary dataset row is also kept when the prepare-cache table
            // has no row for the same job, program and step that is non-temporary or has a blank
            // member. DENSE_RANK_TABLE qualifies the outer row's columns. For example, a step
            // whose cached datasets are all temporary members keeps its temporary datasets even
            // when @DisplayTempDatasets is 0.
            dsTempCondition =
                " or not exists( select t.jobId from " + getPrepareCacheTable() + " as t where \r\n" //$NON-NLS-1$ //$NON-NLS-2$
                    + "\t\tt.JobName = " + "DENSE_RANK_TABLE" + ".JobName" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + " and t.ProgramName = " + "DENSE_RANK_TABLE" + ".ProgramName" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + " and t.StepName = " + "DENSE_RANK_TABLE" + ".StepName" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + "\r\n" //$NON-NLS-1$
                    + "\t\t\tand (t.IsTemp <> 1 or ltrim(t.DataSetMemberName) = ''''))"; //$NON-NLS-1$
        }

        /*
         * Datasets clause
         */
        spWhereClause.put(ResultElementType.DATASET.name(),
            " ((DataSetName is null AND " + DATASET_PARAM_NAME + " =''%'' AND (DataSetMemberName is null OR ltrim(DataSetMemberName) = '''') AND " + DATASET_MEMBER_PARAM_NAME + " =''%'') OR (((" + DISPLAY_TEMP_DATASETS_PARAM_NAME + "=0 AND (IsTemp<>1" + dsTempCondition + ")) \n OR (" + DISPLAY_TEMP_DATASETS_PARAM_NAME + "=1))" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                + " AND (" + DATASET_PARAM_NAME + " = ''%'' or UPPER(DataSetName) " + DS_LIKE_OR_IN_MARKER + ")" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                + " AND (" + DATASET_MEMBER_PARAM_NAME + " = ''%'' or UPPER(DataSetMemberName) " + DS_MEMBER_LIKE_OR_IN_MARKER + ")))"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        // The dataset clause has two branches. The first accepts rows with a null dataset name and
        // a null or blank member when both the name and member patterns are %. The second applies
        // the temp rule, where 1 shows all datasets and 0 shows only non-temporary ones plus any
        // allowed by the limits test, and then requires both name and member to match. The map
        // returned is the cached one, and its dataset entry has just been replaced.
        return spWhereClause;
    }

    @Override
    public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements()
    {
        // A new map is built on every call, unlike the cached maps. Each entry names the column to
        // rank and the limit parameter declared in getStoredProcedureParam; JCL_JOB, for example,
        // ranks the job name column against @JCLLimit.
        return new HashMap<String, DenseRankStatement>()
        {
            private static final long serialVersionUID = 1L;

            {
                // we need to apply the limit on those columns, similarly to how it is populated in stored procedures
                put(ResultElementType.PROGRAM.name(), new DenseRankStatement.Builder().tableColumnName(
                    PROGRAM_COLUMN).limitParamName(PROGRAM_PARAM_LIMIT).create());
                put(ResultElementType.JCL_JOB.name(), new DenseRankStatement.Builder().tableColumnName(
                    JCL_COLUMN).limitParamName(JCL_PARAM_LIMIT).create());
                put(ResultElementType.JCL_STEP.name(), new DenseRankStatement.Builder().tableColumnName(
                    STEP_COLUMN).limitParamName(STEP_PARAM_LIMIT).create());
                put(ResultElementType.DDNAME.name(), new DenseRankStatement.Builder().tableColumnName(
                    DD_COLUMN).limitParamName(DD_PARAM_LIMIT).create());
                put(ResultElementType.DATASET.name(), new DenseRankStatement.Builder().tableColumnName(
                    DATASET_COLUMN).additionalOrderByElements(new HashSet<String>(
                    Arrays.asList(DATASET_MEMBER_COLUMN, DATASET_GENERATION_NUMBER_COLUMN))).limitParamName(DATASET_PARAM_LIMIT).create());
            }
        };
    }

    @Override
    public Map<String, String> getStoredProcedureOrderBy()
    {
        // built it only once
        if (spOrderBy == null)
        {
            // These are literal column names, spelled the same way the WHERE clauses spell them.
            // There is one entry per element type, and PROJECT_INFO has none.
            spOrderBy = new HashMap<String, String>();

            spOrderBy.put(ResultElementType.PROGRAM.name(), "ProgramName"); //$NON-NLS-1$
            spOrderBy.put(ResultElementType.JCL_JOB.name(), "JobName"); //$NON-NLS-1$
            spOrderBy.put(ResultElementType.JCL_STEP.name(), "StepName"); //$NON-NLS-1$
            spOrderBy.put(ResultElementType.DDNAME.name(), "DDName"); //$NON-NLS-1$
            spOrderBy.put(ResultElementType.DATASET.name(), "DataSetName"); //$NON-NLS-1$
        }

        return spOrderBy;
    }

    @Override
    public String getProcedurePrefix()
    {
        // Procedure names for this analysis are the inherited prefix followed by PgmInJob.
        return super.getProcedurePrefix() + "PgmInJob"; //$NON-NLS-1$
    }

    @Override
    protected void initElemTypeToElemNameColumnsMap()
    {
        // Each element type maps to the column that holds its name. PROJECT_INFO is the exception
        // and maps to its own enum name instead of a DatabaseMetadata column.
        this.elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
        this.elemTypeToElemNameColumns.put(ResultElementType.JCL_JOB, JCL_COLUMN);
        this.elemTypeToElemNameColumns.put(ResultElementType.JCL_STEP, STEP_COLUMN);
        this.elemTypeToElemNameColumns.put(ResultElementType.DDNAME, DD_COLUMN);
        this.elemTypeToElemNameColumns.put(ResultElementType.DATASET, DATASET_COLUMN);
        this.elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
    }

    @Override
    public boolean hasReorderResultsAction()
    {
        // Reports that this analysis offers no reorder-results action.
        return false;
    }

    @Override
    protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap()
    {
        // Only PROGRAM and DATASET get dedicated generators, and they are the two types whose
        // clauses take more than one pattern parameter. The other types have no entry. A new map
        // is built on each call.
        Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap =
            new HashMap<String, FilterEntryParameterGenerator>();

        getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(),
            new ProgramWithAncestorFilterEntryParameterGenerator());

        getFilterEntryParameterGeneratorMap.put(ResultElementType.DATASET.name(),
            new DatasetFilterEntryParameterGenerator());

        return getFilterEntryParameterGeneratorMap;
    }

    @Override
    public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry)
    {
        // A new label provider is built on each call, using the image registry the caller
        // supplies.
        return new JobWithMemberLabelProvider(imgRegistry);
    }
}
