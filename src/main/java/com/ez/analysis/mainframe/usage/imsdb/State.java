/*
 * Usage state of the IMS DB analysis, created by IMSDBDescriptor; it reports the same ID as the
 * descriptor and the analysis.
 */
package com.ez.analysis.mainframe.usage.imsdb;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * The state of the IMS DB usage analysis.
 */
@Deprecated
public class State extends UsageStateAdapter {
    public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Examplesoft\n" + "5737-B16\n"
            + "© Copyright Examplesoft 2003, 2016.\n" + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure\n" + "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";

    @Override
    public String getId() {
        // Shares this constant with IMSDBDescriptor and IMSDBUsageAnalysis, so all three report
        // one ID.
        return IMSDBDescriptor.MAINFRAME_IMSDB_USAGE;
    }
}
