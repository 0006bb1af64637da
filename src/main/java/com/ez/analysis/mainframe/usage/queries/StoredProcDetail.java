/*
 * Holds one stored procedure's description: its name, a column giving its parameter type, the row
 * header of its result, and an optional list pairing result element types with integers. Values
 * are set only in the constructors and read through getters.
 */
package com.ez.analysis.mainframe.usage.queries;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;

/**
 * Holds the details of a stored procedure
 * 
 *
 */
public class StoredProcDetail {

  public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\n" +
              "US Government Users Restricted Rights - Use, duplication or disclosure\n"
              + "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private String spName;
  private ColumnInfo paramType;
  private RowHeaderInfo spRowHeaderInfo;
  private List<Pair<ResultElementType, Integer>> procParamEntries;

  /**
   * Leaves the pair list null, so callers of getProcParamEntries must allow for null.
   */
  public StoredProcDetail(String spName, ColumnInfo paramType, RowHeaderInfo spRowHeaderInfo) {
    this(spName, paramType, spRowHeaderInfo, null);
  }

  /**
   * Keeps the given references as they are; the list is not copied, so later changes by the caller
   * show through getProcParamEntries.
   */
  public StoredProcDetail(String spName, ColumnInfo paramType, RowHeaderInfo spRowHeaderInfo,
      List<Pair<ResultElementType, Integer>> procParamEntries) {
    super();
    this.spName = spName;
    this.paramType = paramType;
    this.spRowHeaderInfo = spRowHeaderInfo;
    this.procParamEntries = procParamEntries;
  }

  public String getSpName() {
    return spName;
  }

  public ColumnInfo getParamType() {
    return paramType;
  }

  public RowHeaderInfo getRowHeaderInfo() {
    return spRowHeaderInfo;
  }

  /**
   * @return the procParamEntries
   */
  public List<Pair<ResultElementType, Integer>> getProcParamEntries() {
    return procParamEntries;
  }

}
