/*
 * Describes the files-in-DDCL usage analysis to the shared dense-rank usage framework. The
 * constructor fixes the id, action and initial state. The overridden hooks then supply the results
 * tree provider, the input filter, the CSV columns per element type, the name column per element
 * type, and the SQL pieces for the stored procedure: the dense-rank statements, the where clauses
 * and the parameter declarations, all keyed by ResultElementType name. DDCL_ELEMENT_FILE_NAME and
 * DDCL_ELEMENT_NAME are the two levels that carry their own limit and name parameters.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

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

public class FilesInDDCLDescriptor extends DenseRankDescriptorAdapter
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";
  
  public static final String MAINFRAME_FILES_IN_DDCL_USAGE = "com.ez.analysis.mainframe.usage.filesInDdcl";
  private static final String FILES_IN_DDCL_USAGE_FILTERS_FILE_NAME = "FilesInDDCLUsageFilters.properties";

  /**
   * Parameter declarations per element type. The map is built on the first getStoredProcedureParam
   * call and then shared by every instance.
   */
  private static Map<String, String> spParam;
  /**
   * Where-clause text per element type. It is built on the first getStoredProcedureWhereClause
   * call and shared the same way.
   */
  private static Map<String, String> spWhereClause;

  /**
   * CSV columns per element type name, in export order. The double-brace initializer makes an
   * anonymous HashMap subclass.
   */
  public static final Map<String, List<ColumnInfo>> FILES_IN_DDCL_TABLE_CSV_HEADER = new HashMap<String, List<ColumnInfo>>()
  {
    {
      List<ColumnInfo> list = new ArrayList<>();
      // The list is put in the map before it is filled; the map holds the same list object, so the
      // adds below show up in the map.
      put(ResultElementType.PROJECT_INFO.name(), list);
      list.add(DatabaseMetadata.PROJECT_NAME);
      
      list = new ArrayList<>();
      put(ResultElementType.DDCL_ELEMENT_FILE_NAME.name(), list);
      list.add(DatabaseMetadata.DDCL_ELEM_FILE_NAME);
      list.add(DatabaseMetadata.DDCL_ELEM_FILE_ID);
      list.add(DatabaseMetadata.DDCL_ELEMENT_FILE_START_ROW);
      list.add(DatabaseMetadata.DDCL_ELEMENT_FILE_END_ROW);
      list.add(DatabaseMetadata.DDCL_ELEMENT_FILE_START_COL);
      list.add(DatabaseMetadata.DDCL_ELEMENT_FILE_END_COL);
      list.add(DatabaseMetadata.DDCL_FILE_PATH);

      list = new ArrayList<>();
      put(ResultElementType.DDCL_ELEMENT_NAME.name(), list);
      list.add(DatabaseMetadata.DDCL_ELEM_NAME);
      list.add(DatabaseMetadata.DDCL_ELEM_ID);
      list.add(DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION);
      list.add(DatabaseMetadata.DDCL_ELEM_TYPE_ID);
      list.add(DatabaseMetadata.DDCL_START_ROW);
      list.add(DatabaseMetadata.DDCL_END_ROW);
      list.add(DatabaseMetadata.DDCL_START_COL);
      list.add(DatabaseMetadata.DDCL_END_COL);
      list.add(DatabaseMetadata.DDCL_PATH);
      list.add(DatabaseMetadata.DDCL_PROPERTY_NAME);
      list.add(DatabaseMetadata.DDCL_PROPERTY_ID);
      list.add(DatabaseMetadata.DDCL_PROPERTY_PATH);
      list.add(DatabaseMetadata.DDCL_PROPERTY_START_ROW);
      list.add(DatabaseMetadata.DDCL_PROPERTY_END_ROW);
      list.add(DatabaseMetadata.DDCL_PROPERTY_START_COL);
      list.add(DatabaseMetadata.DDCL_PROPERTY_END_COL);
    }
  };
  
  /**
   * Creates a new analysis descriptor
   * 
   * @param analysis
   *          the analysis to describe
   */
  public FilesInDDCLDescriptor(FilesInDDCLUsageAnalysis analysis)
  {
    super(analysis.getType());
    id = com.ez.analysis.mainframe.usage.filesInDdcl.FilesInDDCLDescriptor.MAINFRAME_FILES_IN_DDCL_USAGE;
    action = new UsageAction(this);
    // This is the initial state; createNewState builds a fresh one each time it is called.
    state = new State();
  }
  
  @Override
  protected void initTreeProvider()
  {
    resultsTreeProvider = new FilesInDDCLTreeProvider(this);
  }  

  @Override
  public String getId()
  {
    return MAINFRAME_FILES_IN_DDCL_USAGE;
  }

  @Override
  protected UsageStateAdapter createNewState()
  {
    return new State();
  }

  @Override
  protected FilterData getFilter(List<EZObjectType> objTypes)
  {
    Map<ResultElementType, StringBuilder> defaultPatterns;
    // Only DDCL file-name patterns are taken from the inputs. An empty result is passed on as null
    // rather than as an empty map.
    defaultPatterns = Utils.processInputs(objTypes, new ResultElementType[] {ResultElementType.DDCL_ELEMENT_FILE_NAME});
    return new FilesInDDCLFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
  }

  @Override
  public RowHeaderInfo getRowHeaderInfo()
  {
    // The shared constant is returned itself, so callers see one common object.
    RowHeaderInfo res = DatabaseMetadata.FILES_IN_DDCL_HEADER_INFO;
    return res;
  }

  @Override
  public String getFileName()
  {
    return FILES_IN_DDCL_USAGE_FILTERS_FILE_NAME;
  }

  @Override
  protected void initElemTypeToElemNameColumnsMap()
  {
    elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT_FILE_NAME, DatabaseMetadata.DDCL_ELEM_FILE_NAME.getName());
    elemTypeToElemNameColumns.put(ResultElementType.DDCL_ELEMENT_NAME, DatabaseMetadata.DDCL_ELEM_NAME.getName());
    elemTypeToElemNameColumns.put(ResultElementType.DDCL_PROPERTY_NAME, DatabaseMetadata.DDCL_PROPERTY_NAME.getName());
    // PROJECT_INFO maps to its own enum name and not to a DatabaseMetadata column, matching the
    // key used in the CSV header map.
    elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
  }

  @Override
  public Map<String, List<ColumnInfo>> getCSVColumnInfo()
  {
    return FILES_IN_DDCL_TABLE_CSV_HEADER;
  }

  @Override
  public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements()
  {
    // A new map is built on each call. serialVersionUID is declared because HashMap is
    // Serializable.
    return new HashMap<String, DenseRankStatement>()
    {
      private static final long serialVersionUID = 1L;
      {
        // These limit names match the INT parameters that getStoredProcedureParam declares,
        // @ddclElemFileLimit and @ddclElemLimit.
        put(ResultElementType.DDCL_ELEMENT_FILE_NAME.name(),
            new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.DDCL_ELEM_FILE_NAME.getName()).limitParamName(" @ddclElemFileLimit ").create());
        put(ResultElementType.DDCL_ELEMENT_NAME.name(),
            new DenseRankStatement.Builder().tableColumnName(DatabaseMetadata.DDCL_ELEM_NAME.getName()).limitParamName(" @ddclElemLimit ").create());
      }
    };
  }
  
  @Override
  public Map<String, String> getStoredProcedureWhereClause()
  {
    if (spWhereClause == null)
    {
      spWhereClause = new HashMap<String, String>();
      
      // A name parameter equal to the % wildcard lets every row through; otherwise the FileName
      // column is tested with the inherited DDCL_ELEM_FILE_LIKE_OR_IN_MARKER text.
      spWhereClause.put(ResultElementType.DDCL_ELEMENT_FILE_NAME.name(), 
          new StringBuilder(" (@ddclElemFileName = ''%'' or FileName ").append(DDCL_ELEM_FILE_LIKE_OR_IN_MARKER).append(")").toString());

      spWhereClause.put(ResultElementType.DDCL_ELEMENT_NAME.name(), 
          new StringBuilder(" (@ddclElemName = ''%'' or ddclElemName ").append(DDCL_ELEM_NAME_LIKE_OR_IN_MARKER).append(")").toString());      
      
    }
    return spWhereClause;
  }

  @Override
  public Map<String, String> getStoredProcedureParam()
  {
    if (spParam == null)
    {
      spParam = new HashMap<String, String>();
      
      // Names are declared as VARCHAR(64), so name parameters are typed to 64 characters in the
      // procedure.
      spParam.put(ResultElementType.DDCL_ELEMENT_FILE_NAME.name(), " @ddclElemFileLimit INT, @ddclElemFileName VARCHAR(64)");

      spParam.put(ResultElementType.DDCL_ELEMENT_NAME.name(), " @ddclElemLimit INT, @ddclElemName VARCHAR(64)");

    }
    return spParam;
  }

  @Override
  protected AbstractQueryBuilder getQueryBuilder()
  {
    return new DenseRankQueryBuilder();
  }

  @Override
  public String getDatabaseViewName()
  {
    return "EZViewer_Usage_FilesInDDCL";    
  }

  @Override
  public String getProcedurePrefix()
  {
    // The procedure name is the inherited prefix followed by "FilesInDDCL".
    return super.getProcedurePrefix()+"FilesInDDCL";
  }

  @Override
  public boolean hasAnnotationsFilterAction()
  {
    return false;
  }
}
