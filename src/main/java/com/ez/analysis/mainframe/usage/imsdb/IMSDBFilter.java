/*
 * Builds the default filter rows for the IMS DB usage analysis: one entry for IMS DB, one for
 * program and one for statement type, each starting at a limit of 50 with its own range validator
 * on column 3. Each entry holds the database column names it shows, plus the inherited mandatory
 * columns. The IMS DB and program entries also name the stored procedure parameters their values
 * bind to. IMSDBDescriptor creates this filter and passes either the patterns derived from the
 * selected inputs or null when there are none.
 */
package com.ez.analysis.mainframe.usage.imsdb;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filter data for IMS DB usage analysis.
 */
@Deprecated
public class IMSDBFilter extends FilterData {

    public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n" + "© Copyright Examplesoft 2003, 2016.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    /** the default IMSDB limit column configuration */
    private static final int DEFAULT_LIMIT_VALUE = 50;

    /**
     * Constructor.
     * 
     * @param defaultPatterns
     */
    public IMSDBFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
        // All three entries start from this limit, and each validator is built with
        // DEFAULT_LIMIT_VALUE as its first argument, so changing the constant changes both.
        int limit = DEFAULT_LIMIT_VALUE;
        // Limit column validator
        Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "IMSDBUsageIMSDBDatabaseTypeLimit", 0);

        // Entries are appended in a fixed order: IMS DB, then program, then statement type.
        this.entries = new ArrayList<>();
        // create default first filter entry data
        FilterEntry e = makeFilterEntry(ResultElementType.IMSDB, defaultPatterns, limit);
        // Uses the shared constant so this entry names the same @Imsdb parameter that the
        // descriptor declares in its stored procedure signature and where clause.
        e.put("DynamicProcParamName", IMSDBDescriptor.IMSDB_PARAMETER_NAME);
        // validator for the limit column
        e.setValidator(3, limitValidator);
        // Each column added here maps a database column name to itself.
        addColumnsForIMSDB(e);
        entries.add(e);

        // create default second filter entry data
        limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "IMSDBUsageProgramLimit", 0);
        e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
        // The program entry binds two parameters, matching the @Program and @Ancestor pair that
        // the descriptor's program where clause tests.
        e.put("DynamicProcParamName", "@Program");
        e.put("DynamicProcParamNameSecond", "@Ancestor");
        e.setValidator(3, limitValidator);
        addColumnsForProgram(e);
        entries.add(e);

        // create default third filter entry data
        limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "IMSDBUsageStmtTypeLimit", 0);
        // Unlike the other two entries, the statement type entry gets no DynamicProcParamName.
        e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
        e.setValidator(3, limitValidator);
        addColumnsForStmt(e);
        entries.add(e);
    }

    /**
     * Add the filter entry columns for IMS DB.
     * 
     * @param e
     *            the filter entry data
     * 
     */
    private void addColumnsForIMSDB(FilterEntry e) {
        // Besides the ID and name, the IMS DB entry carries the terminal-or-database column.
        e.put(DatabaseMetadata.IMSDB_ID.getName(), DatabaseMetadata.IMSDB_ID.getName());
        e.put(DatabaseMetadata.IMSDB_NAME.getName(), DatabaseMetadata.IMSDB_NAME.getName());
        e.put(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName(), DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName());
        addMandatoryColumns(e);
    }

    /**
     * Add the filter entry columns for Programs.
     * 
     * @param e
     *            the filter entry data
     * 
     */
    private void addColumnsForProgram(FilterEntry e) {
        // The program entry carries the program's ID, name, path and its start and end row and
        // column.
        e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
        e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
        e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
        e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
        e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
        e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
        e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
        addMandatoryColumns(e);
        // The ancestor column is added here because the program filter also matches on the
        // ancestor name.
        e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
    }

    /**
     * Add the filter entry columns.
     * 
     * @param e
     *            the filter entry
     */
    @Override
    protected void addColumnsForStmt(FilterEntry e) {
        // Besides the mandatory columns, the statement entry carries only the statement
        // description, the column the descriptor also uses to name statement type elements.
        e.put(DatabaseMetadata.STMT_DESC.getName(), DatabaseMetadata.STMT_DESC.getName());
        addMandatoryColumns(e);
    }
}
