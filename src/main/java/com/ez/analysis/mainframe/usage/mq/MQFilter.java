package com.ez.analysis.mainframe.usage.mq;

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
 * Provider for filtering MQUsage UI elements.
 * 
 */
public class MQFilter extends FilterData {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /** default limit of rows to be found */
  private static final int DEFAULT_LIMIT_VALUE = 50;

  /**
   * ctor
   * 
   * @param patterns
   */
  public MQFilter(Map<ResultElementType, StringBuilder> patterns) {
    int limit = DEFAULT_LIMIT_VALUE;
    Validator<Integer> limitValidator;
    // here we leave the lowest entry null as we want the use of default value which is zero anyway
    limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0,
        "MQUsageQueueLimit", 0);
    entries = new ArrayList<FilterEntry>();
    FilterEntry e =
        makeFilterEntry(ResultElementType.MQ_QUEUE, patterns, limit);
    // This value names the stored procedure parameter that receives the entry's pattern, and it
    // must match a name declared in MQDescriptor.
    e.put("DynamicProcParamName", "@Queue");
    // Index 3 is the limit column of the entry. The validator must be set before the entry is used
    // so that out-of-range limits fall back to 50.
    e.setValidator(3, limitValidator);
    addColumnsForQueue(e);
    entries.add(e);

    // here we leave the lowest entry null as we want the use of default value which is zero anyway
    limitValidator = new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0,
        "MQUsageManagerLimit", 0);
    e = makeFilterEntry(ResultElementType.MQ_MANAGER, patterns, limit);
    e.put("DynamicProcParamName", "@ManagerQueue");
    e.setValidator(3, limitValidator);
    addColumnsForManager(e);
    entries.add(e);

    // here we leave the lowest entry null as we want the use of default value which is zero anyway
    limitValidator =
        new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "MQUsageProgramLimit", 0);
    e = makeFilterEntry(ResultElementType.PROGRAM, patterns, limit);
    e.put("must search aliases", Boolean.toString(true));
    e.put("DynamicProcParamName", "@Program");
    // The program entry feeds two parameters, matching the program and ancestor clause in
    // MQDescriptor.
    e.put("DynamicProcParamNameSecond", "@Ancestor");
    e.setValidator(3, limitValidator);
    addColumnsForProgram(e);
    entries.add(e);

    // here we leave the lowest entry null as we want the use of default value which is zero anyway
    limitValidator =
        new IntRangePreferenceValidator(DEFAULT_LIMIT_VALUE, null, 0, "MQUsageStmtTypeLimit", 0);
    e = makeFilterEntry(ResultElementType.STMT_TYPE, patterns, limit);
    // mark the entry as custom dialog box for the list of values
    e.put("entry is a text field and opens a dialog for the list of values", Boolean.toString(true));
    e.put("DynamicProcParamName", "@StatementType");
    // default pattern for the statement entry
    e.put(FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT);
    e.setValidator(3, limitValidator);
    addColumnsForStmt(e);
    entries.add(e);

  }

  /**
   * add Manager table columns info
   * 
   * @param e
   */
  private void addColumnsForManager(FilterEntry e) {
    e.put(DatabaseMetadata.MQ_MANAGER_ID.getName(), DatabaseMetadata.MQ_MANAGER_ID.getName());
    e.put(DatabaseMetadata.MQ_MANAGER_NAME.getName(), DatabaseMetadata.MQ_MANAGER_NAME.getName());
    addMandatoryColumns(e);
  }

  /**
   * add Queue table columns info
   * 
   * @param e
   */
  private void addColumnsForQueue(FilterEntry e) {
    e.put(DatabaseMetadata.MQ_QUEUE_ID.getName(), DatabaseMetadata.MQ_QUEUE_ID.getName());
    e.put(DatabaseMetadata.MQ_QUEUE_NAME.getName(), DatabaseMetadata.MQ_QUEUE_NAME.getName());
    addMandatoryColumns(e);
  }

  /**
   * add Program table columns info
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
    // The ancestor column is added after the mandatory columns.
    e.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
  }

}
