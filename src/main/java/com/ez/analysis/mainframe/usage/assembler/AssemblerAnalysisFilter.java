/*
 * Accepts an input for assembler usage analysis exactly when the inherited isPrgInProject check
 * passes for it against the whole input collection.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

public class AssemblerAnalysisFilter extends UsageAnalysisFilter {

  @Override
  protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
    return isPrgInProject(inpObj, inputs);
  }

}
