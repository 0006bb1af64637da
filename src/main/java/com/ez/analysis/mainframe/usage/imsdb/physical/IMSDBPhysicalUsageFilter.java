package com.ez.analysis.mainframe.usage.imsdb.physical;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.imsdb.common.IMSDBBasicUsageFilter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.Map;

/**
 * This class will expose a structure containing the filters the user defined
 * 
 */
public class IMSDBPhysicalUsageFilter extends IMSDBBasicUsageFilter {
	
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" +
    	"5737-B16\n" +
    	"© Copyright Example Vendor 2003, 2017.\n" +
    	"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
    	"restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    	
	public IMSDBPhysicalUsageFilter(Map<ResultElementType, StringBuilder> defaultPatterns) {
		// The false flag is passed to the base filter; it decides the shared IMS behaviour.
		super(defaultPatterns, false);
	}
	
	/**
	 * Helper method to add the statement columns to the given filter entry
	 * 
	 * @see IMSDBBasicUsageFilter#addColumnsForStatement(FilterEntry)
	 */
	protected void addColumnsForStatement(final FilterEntry e) {
		// The base columns come first; the physical analysis then adds the logical segment name,
		// its database and the segment path.
		super.addColumnsForStatement(e);
		// new columns specific for IMS Physical usage Analysis
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName(), DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName());
		e.put(DatabaseMetadata.IMSDB_SEG_PATH.getName(), DatabaseMetadata.IMSDB_SEG_PATH.getName());
	}
}
