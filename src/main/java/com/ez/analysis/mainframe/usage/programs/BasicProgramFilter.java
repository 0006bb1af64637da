/*
 * Base filter for program usage analyses, which subclasses fill with FilterEntry items through the
 * abstract add methods. It supplies the common mapping of program columns for entries and puts the
 * subclass's program type id at the front of the query parameter list. Subclasses also give the
 * preference key for the result limit, and a default limit of 10 is kept as a constant.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BasicProgramFilter extends FilterData {

  static final public String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Localized label text, loaded once from the message bundle under the matchingAllFilters.label
   * key.
   */
  static protected final String MATCHING_ALL_FILTERS_BELOW = Messages.getString(BasicProgramFilter.class, "matchingAllFilters.label"); //$NON-NLS-1$

  static protected final int DEFAULT_LIMIT_VALUE = 10;

  protected ResultElementType specificElementType;

  /**
   * Every instance starts with a new empty entries list and keeps the element type for subclasses
   * to read.
   */
  public BasicProgramFilter(Map<ResultElementType, StringBuilder> defaultPatterns, ResultElementType specificElementType) {
    entries = new ArrayList<>();
    this.specificElementType = specificElementType;
  }

  abstract protected void addFilterEntries(Map<ResultElementType, StringBuilder> patterns, Integer preferenceLimit);

  abstract protected void addFilterEntryInfoSpecificUsageElem(FilterEntry filterEntry);

  abstract protected void addFilterEntryInfoInclude(FilterEntry filterEntryInclude);

  abstract protected int getProgramTypeId();

  abstract protected String getProgramLimitPrefStoreKey();

  /**
   * Maps each program metadata column name to the SQL expression that supplies it, using the p,
   * Occurrences_Prg and Paths_Prg aliases; the ancestor column maps to its own name rather than to
   * an aliased expression.
   */
  protected void addFilterEntryInfoProgram(FilterEntry filterEntryProgram) {
    filterEntryProgram.put(DatabaseMetadata.PRG_ID.getName(), "p.ProgramID");
    filterEntryProgram.put(DatabaseMetadata.PRG_NAME.getName(), "p.ProgramName");
    filterEntryProgram.put(DatabaseMetadata.PRG_TYPE_ID.getName(), "p.ProgramTypeID");
    filterEntryProgram.put(DatabaseMetadata.PRG_START_ROW.getName(), "Occurrences_Prg.StartRow");
    filterEntryProgram.put(DatabaseMetadata.PRG_START_COL.getName(), "Occurrences_Prg.StartCol");
    filterEntryProgram.put(DatabaseMetadata.PRG_END_ROW.getName(), "Occurrences_Prg.EndRow");
    filterEntryProgram.put(DatabaseMetadata.PRG_END_COL.getName(), "Occurrences_Prg.EndCol");
    filterEntryProgram.put(DatabaseMetadata.PRG_PATH.getName(), "Paths_Prg.PathStr");
    filterEntryProgram.put(DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName());
  }

  @Override
  public void completeWithSpecificParameters(List<String> parameters) {
    // A null list is left alone. Otherwise the type id goes in at index 0, ahead of every other
    // parameter: with type 3 and the list ["X"], the result is ["3", "X"].
    if (parameters != null) {
      parameters.add(0, String.valueOf(getProgramTypeId()));
    }
  }

}
