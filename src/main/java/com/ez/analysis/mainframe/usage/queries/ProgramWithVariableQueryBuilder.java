/*
 * Produces SQL Server style procedure text that lists distinct program ids and names of one
 * program type having a variable whose name matches a pattern, sorted by program name. Both forms
 * share one fixed FROM/WHERE block and differ only in the select line, which depends on the
 * descriptor's limit setting. The inherited replaceLikeOrIn then fills in the pattern markers for
 * program and variable names.
 */
package com.ez.analysis.mainframe.usage.queries;

import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.ezsource.connection.ServerType;

import java.util.List;

/**
 * Builds the stored procedure content that selects the programs using a
 * variable.
 * 
 */
public class ProgramWithVariableQueryBuilder extends AbstractQueryBuilder {

  public static final String COPYRIGHT =
          "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2018.\n" +
              "US Government Users Restricted Rights - Use, duplication or disclosure\n"
              + "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  private static ProgramWithVariableQueryBuilder qb;

  /**
   * Creates the instance on the first call and reuses it afterwards.
   */
  public static ProgramWithVariableQueryBuilder getInstance() {
    if (qb == null) {
      qb = new ProgramWithVariableQueryBuilder();
    }
    return qb;
  }

  @Override
  protected String makeSPContent(UsageDescriptorAdapter descriptor, List<FilterEntry> entries, ServerType dbEngine) {
    StringBuilder sqlStrBuilder = new StringBuilder();

    // Programs are reached through their alias rows with AliasType 0 and joined to Variables by
    // program reference, and rows with OccurID 0 are excluded. A pattern of '%' turns the program
    // or variable filter off. The quotes are doubled inside this text.
    String from_where =
            new StringBuilder("    FROM        (Select distinct p.ProgramId, p.ProgramName").append("\n")
                    .append("        FROM (SELECT AliasName as ProgramName, OccurID, ProgramTypeID, p1.ProgramID")
                    .append(" FROM ")
                    .append("Programs p1 INNER JOIN ProgramAliases p2 ON p1.ProgramId = p2.ProgramId and p2.AliasType = 0 ) p  ")
                    .append("inner join Variables ON Variables.ProgIDReference = p.ProgramID")
                    .append("\n")
                    .append("        WHERE (ProgramTypeID = @PrgTypeID)").append("\n")
                    .append("        AND (p.OccurID <> 0)").append("\n")
                    .append("        AND (@Program = ''%'' OR ProgramName ")
                    .append(UsageDescriptorAdapter.PROGRAM_LIKE_OR_IN_MARKER).append(") \n")
                    .append("        AND (@VarName = ''%'' OR VarName ")
                    .append(UsageDescriptorAdapter.VARIABLE_LIKE_OR_IN_MARKER).append(")").append("\n")
                    .append("        ) AS duplicateElim").append("\n")
                    .append("    ORDER BY ProgramName").toString();

    // With limits enabled the select is capped by top(@PrgLimit). @PrgLimit is declared in both
    // forms, so the parameter list stays the same either way.
    if (descriptor.isEnableLimits()) {
      sqlStrBuilder.append(new StringBuilder("@PrgTypeID INT, @PrgLimit INT, @Program VARCHAR(255), @VarName VARCHAR(64)").append("\n")
              .append("AS SELECT top(@PrgLimit) ProgramID, ProgramName ").append("\n")
              .append(from_where).toString());
    } else {
      sqlStrBuilder.append(new StringBuilder("@PrgTypeID INT, @PrgLimit INT, @Program VARCHAR(255), @VarName VARCHAR(64)").append("\n")
              .append("AS SELECT ProgramID, ProgramName ").append("\n")
              .append(from_where).toString());
    }
    return replaceLikeOrIn(entries, sqlStrBuilder.toString());
  }
}
