/*
 * Restricts DDCL usage analysis inputs to DDCL element nodes, IDMS records and IDMS sets, and
 * checks that a selection comes from a single project. isAcceptedInput tests one object's type,
 * while checkProjectCount looks across the whole collection at each input's project segment.
 */
package com.ez.analysis.mainframe.usage.ddcl;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZAMNode;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Filters the inputs of the DDCL Usage analysis: DDCL elements, IDMS records and IDMS sets
 * 
 *
 */
@SuppressWarnings({"rawtypes"})
public class DDCLAnalysisFilter extends UsageAnalysisFilter {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * @see com.ez.analysis.mainframe.usage.UsageAnalysisFilter#checkProjectCount(java.util.Collection)
   */
  public boolean checkProjectCount(Collection inputs) {
    boolean ret = false;
    // A set, so several inputs from the same project count as one project.
    Set<String> projects = new HashSet<String>();
    for (Object inpObj : inputs) {
      // Every input must be an EZObjectType and is expected to carry a project segment, which is
      // read on the next lines.
      EZObjectType objType = (EZObjectType)inpObj;
      EZEntityID entity = objType.getEntID();
      EZSourceProjectIDSg prjIdSg = (EZSourceProjectIDSg) entity.getSegment(EZSourceProjectIDSg.class);
      projects.add(prjIdSg.getProjectName());
    }
    // True only for exactly one distinct project name; for example, two inputs from project A and
    // one from B give a set of size 2 and so false, and an empty collection gives 0 and false.
    ret = projects.size() == 1;
    return ret;
  }
  
  /**
   * Accepts only DDCL elements, IDMS records and IDMS sets as inputs.
   */
  protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
    //accept only EZAMNode, EZSourceIDMSRecord and EZSourceIDMSSet as inputs
    if (!(inpObj instanceof EZAMNode) && !(inpObj instanceof EZSourceIDMSRecord) && !(inpObj instanceof  EZSourceIDMSSet) ) {
      // Any other input type is rejected.
      return false;
    }
    return true;
  }

}
