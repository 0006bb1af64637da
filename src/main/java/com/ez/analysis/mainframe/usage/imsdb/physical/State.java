/*
 * Holds the state of the physical IMS usage analysis, adding to the base state adapter only an id,
 * the same constant the analysis and descriptor report.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * State of the analysis for IMSDB Physical Usage Analysis 
 */
public class State extends UsageStateAdapter {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
	"5737-B16\n" +
	"© Copyright Example Vendor 2003, 2017.\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
	"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	public String getId() {
        return IMSDBPhysicalUsageDescriptor.IMSDB_PHISICAL_USAGE;
    }
}
