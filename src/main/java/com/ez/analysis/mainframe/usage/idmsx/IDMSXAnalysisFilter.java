/*
 * Decides which selected inputs the usage analysis accepts: IDMS records, IDMS sets, AM nodes, and
 * any object that the inherited isPrgInProject check approves against the full input collection.
 */
package com.ez.analysis.mainframe.usage.idmsx;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZAMNode;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;

import java.util.Collection;

/**
 * <p>
 * Implements special logic for accepting IDMSX as input
 * records, for USAGE analysis.
 * 
 */
public class IDMSXAnalysisFilter extends UsageAnalysisFilter {
    
    /** The copyright. */
	public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Examplesoft" +
            "\n5737-B16" +
            "\n\u00A9 Copyright Examplesoft Ltd. 2003, 2016." +
            "\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
            "\nrestricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

    /* (non-Javadoc)
     * @see com.ez.analysis.mainframe.usage.UsageAnalysisFilter#isAcceptedInput(java.lang.Object, java.util.Collection)
     */
    @Override
    protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) { 
         
        
        // accepted IDMSX inputs
        if (inpObj instanceof EZSourceIDMSRecord 
          ||inpObj instanceof EZSourceIDMSSet
          ||isPrgInProject(inpObj, inputs)
          ||inpObj instanceof EZAMNode) 
        {
            // The conditions short-circuit from left to right, so isPrgInProject is called only
            // for objects that are neither a record nor a set, and the EZAMNode test runs only
            // after that call returns false.
            return true;
        }
        
       
        // Any object that fails all four tests is rejected.
        return false;
    }
}
