/*
 * Builds the DAL analysis filter as three entries added in order: DAL, PROGRAM and STMT_TYPE. Each
 * entry starts with a limit of 50 and its default pattern from the given map. Each gets a limit
 * validator at attribute index 3, read from its own preference key. Each also gets the stored
 * procedure parameter names that DALDescriptor declares and the columns to select. PROGRAM also
 * carries @Ancestor and alias searching. STMT_TYPE is edited through a dialog and defaults to all
 * statements.
 */
package com.ez.analysis.mainframe.usage.dal;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filters regarding the DAL usage analysis
 */
public class DALFilter extends FilterData {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * The default limit value
   */
  private static final int DEFAULT_LIMIT_VALUE = 50;

  /**
   * Creates the DAL usage filters
   * 
   * @param defaultPatterns
   */
  public DALFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
    int limit = DEFAULT_LIMIT_VALUE;
    // Every entry gets its own validator and preference key, so the DAL, program and statement
    // type limits are kept apart.
    Validator<Integer> limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, //
        null, 0, "DALUsageDALLimit", 0); //$NON-NLS-1$
    entries = new ArrayList<FilterEntry>();
    FilterEntry e = makeFilterEntry(ResultElementType.DAL, defaultPatterns, limit);
    addColumnsForDAL(e);
    e.setValidator(3, limitValidator);
    // Must match the @DAL pattern parameter declared and tested in DALDescriptor.
    e.put("DynamicProcParamName", "@DAL"); //$NON-NLS-1$ //$NON-NLS-2$
    entries.add(e);

    limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, //
        null, 0, "DALUsageProgramLimit", 0); //$NON-NLS-1$
    e = makeFilterEntry(ResultElementType.PROGRAM, defaultPatterns, limit);
    // The flag is stored as the string "true", not as a Boolean.
    e.put("must search aliases", Boolean.toString(true)); //$NON-NLS-1$
    addColumnsForProgram(e);
    e.put("DynamicProcParamName", "@Program"); //$NON-NLS-1$ //$NON-NLS-2$
    e.setValidator(3, limitValidator);
    // Second parameter for the same entry, matching @Ancestor in DALDescriptor's PROGRAM where
    // clause.
    e.put("DynamicProcParamNameSecond", "@Ancestor"); //$NON-NLS-1$ //$NON-NLS-2$
    entries.add(e);

    limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, //
        null, 0, "DALUsageStmtTypeLimit", 0); //$NON-NLS-1$
    e = makeFilterEntry(ResultElementType.STMT_TYPE, defaultPatterns, limit);
    e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true)); //$NON-NLS-1$
    e.put("DynamicProcParamName", "@StatementType"); //$NON-NLS-1$ //$NON-NLS-2$
    // Overwrites attribute index 2 with the cell editor's all-statements default, whatever
    // makeFilterEntry put there.
    e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
    e.setValidator(3, limitValidator);
    addColumnsForStmt(e);
    entries.add(e);
  }

  /**
   * Marks selected columns for program usage.
   * 
   * @param e
   */
  private void addColumnsForProgram(FilterEntry e) {
    e.put(DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName());
    e.put(DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName());
    e.put(DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName());
    e.put(DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName());
    e.put(DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName());
    e.put(DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName());
    e.put(DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName());
    addMandatoryColumns(e);
    // The ancestor column is added after the mandatory columns, so it is present alongside them
    // for the @Ancestor test.
    e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
  }

  /**
   * Marks selected columns for DAL usage.
   * 
   * @param e
   */
  private void addColumnsForDAL(FilterEntry e) {
    e.put(DatabaseMetadata.RESOURCE_ID.getName(), DatabaseMetadata.RESOURCE_ID.getName());
    e.put(DatabaseMetadata.RESOURCE_NAME.getName(), DatabaseMetadata.RESOURCE_NAME.getName());
    // Besides id and name, the occurrence id column is selected for each DAL hit.
    e.put(DatabaseMetadata.RESOURCE_OCCURID.getName(), DatabaseMetadata.RESOURCE_OCCURID.getName());
    addMandatoryColumns(e);
  }

}
