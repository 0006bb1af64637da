/*
 * Binds the shared usage-analysis behaviour of AbstractUsageAnalysis to assembler by reporting the
 * assembler usage action type and a fixed analysis id.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Assembler usage analysis.
 * 
 */
public class AssemblerUsageAnalysis extends AbstractUsageAnalysis {

  @Override
  protected AnalysisType getAnalysisType() {
    return AnalysisType.ASSEMBLER_USAGE_ACTION;
  }

  @Override
  protected String getUsageAnalysisId() {
    // The id string is the same as this class's package name.
    return "com.ez.analysis.mainframe.usage.assembler";
  }

  private static final Logger L = LoggerFactory.getLogger(AssemblerUsageAnalysis.class);
}
