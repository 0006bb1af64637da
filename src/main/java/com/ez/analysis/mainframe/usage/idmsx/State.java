/*
 * Gives the IDMSX usage state its identifier on top of UsageStateAdapter.
 */
package com.ez.analysis.mainframe.usage.idmsx;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State of the IDMSX usage analysis
 */
public class State extends UsageStateAdapter {

   /** Copyright notice */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Corp.\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

   @Override
   public String getId() {
      // This must stay equal to the identifier in IDMSXUsageAnalysis.getUsageAnalysisId.
      return "com.ez.analysis.mainframe.usage.idmsx";
   }
}
