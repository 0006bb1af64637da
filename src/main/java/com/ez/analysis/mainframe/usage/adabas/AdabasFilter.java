/*
 * Builds the filter entries shown for the Adabas usage analysis, one per element type in the order
 * database, file, view, program and statement type. Each entry gets default patterns from the
 * inputs, a limit of 50, a validator in slot 3, its procedure parameter name(s) and the result
 * columns it carries. Its parameter names match those declared by the descriptor's
 * stored-procedure parameter map.
 */
package com.ez.analysis.mainframe.usage.adabas;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

public class AdabasFilter extends FilterData {

    /**
     * Used as the starting limit for all five entries.
     */
    private static final int DEFAULT_LIMIT_VALUE = 50;

    public AdabasFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
        int limit = DEFAULT_LIMIT_VALUE;

        // Each validator is tied to a named preference. The database and file entries share this
        // one, so they share the "ADABASUsageADABASLimit" key.
        Validator<Integer> limitValidator = new IntRangePreferenceValidator(50, null, 0, "ADABASUsageADABASLimit", 0);

        entries = new ArrayList<FilterEntry>();
        FilterEntry e = makeFilterEntry(ResultElementType.ADABAS_DB, defaultPatterns, limit);
        // Must match a pattern parameter in the descriptor's stored-procedure parameters, here
        // @AdabasDB.
        e.put("DynamicProcParamName", "@AdabasDB");
        e.setValidator(3, limitValidator);
        addColumnsForAdabasDB(e);
        entries.add(e);

        e = makeFilterEntry(ResultElementType.ADABAS_FILE, defaultPatterns, limit);
        e.put("DynamicProcParamName", "@AdabasFile");
        e.setValidator(3, limitValidator);
        addColumnsForAdabasFile(e);
        entries.add(e);

        // View, program and statement type each get a validator with their own preference key.
        limitValidator = new IntRangePreferenceValidator(50, null, 0, "ADABASUsageADABASViewLimit", 0);
        e = makeFilterEntry(ResultElementType.ADABAS_VIEW, defaultPatterns, limit);
        e.put("DynamicProcParamName", "@AdabasViewName");
        e.setValidator(3, limitValidator);
        addColumnsForAdabasView(e);
        entries.add(e);

        limitValidator = new IntRangePreferenceValidator(50, null, 0, "ADABASUsageProgramLimit", 0);
        e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
        // Only the program entry sets the alias-search flag and a second parameter, @Ancestor, for
        // the ancestor half of the program WHERE clause.
        e.put("must search aliases", Boolean.toString(true));
        e.put("DynamicProcParamName", "@Program");
        e.put("DynamicProcParamNameSecond", "@Ancestor");
        e.setValidator(3, limitValidator);
        addColumnsForProgram(e);
        entries.add(e);

        limitValidator = new IntRangePreferenceValidator(50, null, 0, "ADABASUsageStmtTypeLimit", 0);
        e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
        // The statement entry is edited through a dialog and starts with the default statement
        // value from the statement cell editor.
        e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
        e.put("DynamicProcParamName", "@StatementType");
        e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
        e.setValidator(3, limitValidator);
        addColumnsForStmt(e);
        entries.add(e);
    }

    private void addColumnsForAdabasFile(FilterEntry e) {
        // Each column is stored with its own name as both key and value.
        e.put(DatabaseMetadata.ADABAS_FILE.getName(), DatabaseMetadata.ADABAS_FILE.getName());
        e.put(DatabaseMetadata.ADABAS_FILE_ID.getName(), DatabaseMetadata.ADABAS_FILE_ID.getName());
        addMandatoryColumns(e);
    }

    private void addColumnsForAdabasDB(FilterEntry e) {
        e.put(DatabaseMetadata.ADABAS_DB.getName(), DatabaseMetadata.ADABAS_DB.getName());
        addMandatoryColumns(e);
    }

    private void addColumnsForAdabasView(FilterEntry e) {
        e.put(DatabaseMetadata.ADABAS_VIEW.getName(), DatabaseMetadata.ADABAS_VIEW.getName());
        e.put(DatabaseMetadata.ADABAS_NATURAL_VIEW.getName(), DatabaseMetadata.ADABAS_NATURAL_VIEW.getName());
        e.put(DatabaseMetadata.ADABAS_VIEW_PATH.getName(), DatabaseMetadata.ADABAS_VIEW_PATH.getName());
        e.put(DatabaseMetadata.ADABAS_VIEW_SOURCE.getName(), DatabaseMetadata.ADABAS_VIEW_SOURCE.getName());
        e.put(DatabaseMetadata.ADABAS_VIEW_START_ROW.getName(), DatabaseMetadata.ADABAS_VIEW_START_ROW.getName());
        e.put(DatabaseMetadata.ADABAS_VIEW_START_COL.getName(), DatabaseMetadata.ADABAS_VIEW_START_COL.getName());

        addMandatoryColumns(e);
    }

    private void addColumnsForProgram(FilterEntry e) {
        e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
        e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
        e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
        e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
        e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
        e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
        e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
        // Mandatory columns are added before the ancestor column in this entry, while the other
        // entries end with them.
        addMandatoryColumns(e);
        // Provides the ancestor column that the @Ancestor condition in the program WHERE clause
        // filters on.
        e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
    }

}
