/*
 * Ties the IDMSX usage analysis to its analysis type and to an identifier string; these are the
 * two values AbstractUsageAnalysis takes from this subclass.
 */
package com.ez.analysis.mainframe.usage.idmsx;

import com.ez.analysis.mainframe.usage.AbstractUsageAnalysis;
import com.ez.internal.analysis.AnalysisType;

/**
 * The IDMSX usage analysis
 */
public class IDMSXUsageAnalysis extends AbstractUsageAnalysis {

   /** Copyright notice */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Corp.\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

   protected AnalysisType getAnalysisType() {
      return AnalysisType.IDMSX_USAGE_ACTION;
   }

   @Override
   protected String getUsageAnalysisId() {
      // This is the same string that State.getId returns, which keeps the analysis and its state
      // paired.
      return "com.ez.analysis.mainframe.usage.idmsx";
   }
}
