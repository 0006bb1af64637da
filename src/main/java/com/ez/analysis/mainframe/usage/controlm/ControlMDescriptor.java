/*
 * Describes the Control-M structure results view on top of the dense rank descriptor. It names the
 * database view, builds the SQL fragments used for the stored procedure, and maps result element
 * types to name columns and CSV headers. For each of the job, application and folder levels, three
 * pieces line up by element type name: a limit and name pattern parameter pair, a where clause on
 * the upper-cased name column, and a dense rank statement that caps rows by the matching limit.
 */
package com.ez.analysis.mainframe.usage.controlm;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descriptor class for ControlM Structure Analysis which is the same in UI as ControlM Usage
 *
 */
public class ControlMDescriptor extends DenseRankDescriptorAdapter {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    private static final Logger L = LoggerFactory.getLogger(ControlMDescriptor.class);
    /**
     * Column names taken from the shared metadata and reused in the where clauses, the rank
     * statements and the name column map.
     */
    private static final String JOB_NAME = DatabaseMetadata.CTRLM_JOB.getName();
    private static final String APPLICATION_NAME = DatabaseMetadata.CTRLM_APPLICATION.getName();
    private static final String FOLDER_NAME = DatabaseMetadata.CTRLM_FOLDER.getName();
    protected static final String CTRLM_PARAMETER_NAME = "@Ctrlm"; //$NON-NLS-1$
    /**
     * Stored procedure parameter names. ControlMFilter stores these on each filter entry as
     * DynamicProcParamName, so renaming one here changes both sides.
     */
    protected static final String JOB_PARAMETER_NAME = "@CtrlmJob"; //$NON-NLS-1$
    protected static final String APPLICATION_PARAMETER_NAME = "@CtrlmApplication"; //$NON-NLS-1$
    protected static final String FOLDER_PARAMETER_NAME = "@CtrlmFolder"; //$NON-NLS-1$
    public static final String MAINFRAME_CTRLM_STRUCTURE = "com.ez.analysis.mainframe.usage.controlm";
    private static final String CTRLM_USAGE_FILTERS_FILE_NAME = "CtrlMStructureFilters.properties";

    /**
     * CSV header columns keyed by element type name. PROJECT_INFO has the project name, and
     * CTRLM_APPLICATION has the application, folder and job columns in that order; there is no key
     * for job or folder on their own.
     */
    public static final Map<String, List<ColumnInfo>> CTRLM_STRUCTURE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
        {
            List<ColumnInfo> list = new ArrayList<>();
            put(ResultElementType.PROJECT_INFO.name(), list);
            list.add(DatabaseMetadata.PROJECT_NAME);

            // The variable is reassigned so that the second put holds a fresh list rather than
            // adding to the project list.
            list = new ArrayList<>();
            put(ResultElementType.CTRLM_APPLICATION.name(), list);
            list.add(DatabaseMetadata.CTRLM_APPLICATION);
            list.add(DatabaseMetadata.CTRLM_FOLDER);
            list.add(DatabaseMetadata.CTRLM_JOB);
        }
    };

    /**
     * Built lazily and held statically, so every descriptor instance shares the map from the first
     * build, as does the where clause map below.
     */
    private static Map<String, String> spParam;

    private static Map<String, String> spWhereClause;

    public ControlMDescriptor(ControlMAnalysis analysis) {
        // The fields id, action and state are inherited. The state is seeded here, and
        // createNewState produces further instances of the same class.
        super(analysis.getType());
        id = MAINFRAME_CTRLM_STRUCTURE;
        action = new UsageAction(this);
        state = new State();
    }

    @Override
    protected void initTreeProvider() {
        // The results tree comes from a ControlMTreeProvider bound to this descriptor.
        resultsTreeProvider = new ControlMTreeProvider(this);
    }

    @Override
    protected UsageStateAdapter createNewState() {
        return new State();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected FilterData getFilter(List<EZObjectType> objTypes) {
        Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);
        // Unlike the Cobol descriptor, processInputs gets only the inputs here. An empty pattern
        // map becomes null before it reaches the filter.
        return new ControlMFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
    }

    @Override
    public RowHeaderInfo getRowHeaderInfo() {
        return DatabaseMetadata.CTRLM_HEADER_INFO;
    }

    @Override
    public String getDatabaseViewName() {
        return "EZViewer_Usage_CTM";
    }

    @Override
    public Map<String, String> getStoredProcedureParam() {
        // Built once. Each entry declares an INT row limit followed by a VARCHAR(64) name pattern;
        // for example, the job entry is " @JobLimit INT, @CtrlmJob VARCHAR(64)".
        if (spParam == null) {
            L.debug("adding filter parameters");
            spParam = new HashMap<>();
            // in : jobName, applicationName, folderName
            spParam.put(ResultElementType.CTRLM_JOB.name(), " @JobLimit INT, " + JOB_PARAMETER_NAME + " VARCHAR(64)");
            spParam.put(ResultElementType.CTRLM_APPLICATION.name(),
                    " @ApplicationLimit INT, " + APPLICATION_PARAMETER_NAME + " VARCHAR(64)");
            spParam.put(ResultElementType.CTRLM_FOLDER.name(),
                    " @FolderLimit INT, " + FOLDER_PARAMETER_NAME + " VARCHAR(64) ");
        }
        return spParam;
    }

    @Override
    public Map<String, String> getStoredProcedureWhereClause() {
        // Each clause lets every row through when its pattern parameter equals '%'. Otherwise it
        // tests the upper-cased name column through the inherited LIKE_OR_IN marker, giving for
        // jobs " (@CtrlmJob = ''%'' or UPPER(<job column>) <marker>)".
        if (spWhereClause == null) {
            spWhereClause = new HashMap<>();
            spWhereClause.put(ResultElementType.CTRLM_JOB.name(),
                    new StringBuilder(" (") //$NON-NLS-1$
                            .append(JOB_PARAMETER_NAME).append(" = ''%'' or ") //$NON-NLS-1$
                            .append("UPPER(") //$NON-NLS-1$
                            .append(JOB_NAME).append(") ") //$NON-NLS-1$
                            .append(CTRLM_JOB_LIKE_OR_IN_MARKER).append(")") //$NON-NLS-1$
                            .toString());
            spWhereClause.put(ResultElementType.CTRLM_APPLICATION.name(),
                    new StringBuilder(" (") //$NON-NLS-1$
                            .append(APPLICATION_PARAMETER_NAME).append(" = ''%'' or ") //$NON-NLS-1$
                            .append("UPPER(") //$NON-NLS-1$
                            .append(APPLICATION_NAME).append(") ") //$NON-NLS-1$
                            .append(CTRLM_APPLICATION_LIKE_OR_IN_MARKER).append(")") //$NON-NLS-1$
                            .toString());
            spWhereClause.put(ResultElementType.CTRLM_FOLDER.name(),
                    new StringBuilder(" (") //$NON-NLS-1$
                            .append(FOLDER_PARAMETER_NAME).append(" = ''%'' or ") //$NON-NLS-1$
                            .append("UPPER(") //$NON-NLS-1$
                            .append(FOLDER_NAME).append(") ") //$NON-NLS-1$
                            .append(CTRLM_FOLDER_LIKE_OR_IN_MARKER).append(")") //$NON-NLS-1$
                            .toString());
        }
        return spWhereClause;
    }


    @Override
    public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
        // Unlike the two maps above, this one is rebuilt on every call. Each statement ranks by a
        // name column and caps rows with the limit parameter declared in getStoredProcedureParam,
        // for example JOB_NAME with @JobLimit.
        return new HashMap<String, DenseRankStatement>() {
            private static final long serialVersionUID = 1L;

            {
                // ControlM
                put(ResultElementType.CTRLM_JOB.name(),
                        new DenseRankStatement.Builder()
                                .tableColumnName(JOB_NAME)
                                .limitParamName(" @JobLimit ") //$NON-NLS-1$
                                .create());

                put(ResultElementType.CTRLM_APPLICATION.name(),
                        new DenseRankStatement.Builder()
                                .tableColumnName(APPLICATION_NAME)
                                .limitParamName(" @ApplicationLimit ") //$NON-NLS-1$
                                .create());

                put(ResultElementType.CTRLM_FOLDER.name(),
                        new DenseRankStatement.Builder()
                                .tableColumnName(FOLDER_NAME)
                                .limitParamName(" @FolderLimit ") //$NON-NLS-1$
                                .create());
            }
        };
    }

    @Override
    public String getFileName() {
        return CTRLM_USAGE_FILTERS_FILE_NAME;
    }

    @Override
    protected void initElemTypeToElemNameColumnsMap() {
        // Maps each element type to the column holding its name. PROJECT_INFO maps to its own enum
        // name rather than to a metadata column.
        elemTypeToElemNameColumns.put(ResultElementType.CTRLM_JOB, JOB_NAME);
        elemTypeToElemNameColumns.put(ResultElementType.CTRLM_APPLICATION, APPLICATION_NAME);
        elemTypeToElemNameColumns.put(ResultElementType.CTRLM_FOLDER, FOLDER_NAME);
        elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
    }

    @Override
    protected AbstractQueryBuilder getQueryBuilder() {
        // The dense rank query builder pairs with the rank statements supplied above.
        return new DenseRankQueryBuilder();
    }


    @Override
    public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
        return CTRLM_STRUCTURE_CSV_HEADER;
    }

    @Override
    public String getProcedurePrefix() {
        // The result is the parent's prefix, with a null turned into text by String.valueOf,
        // followed by ControlM_Structure.
        return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("ControlM_Structure").toString();  //$NON-NLS-1$
    }

    /**
     * Reordering results and filtering by annotations are both switched off for this view.
     */
    @Override
    public boolean hasReorderResultsAction() {
        return false;
    }

    @Override
    public boolean hasAnnotationsFilterAction() {
        return false;
    }

}
