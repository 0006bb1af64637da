/*
 * Decides which selected inputs the file usage in programs analysis accepts.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceFile;

import java.util.Collection;

public class FileInPrgAnalysisFilter extends UsageAnalysisFilter {
    
	public static final String COPYRIGHT =
		    "\n\nLicensed Materials - Property of Acme Software\n" +
		    "5737-B16\n" +
		    "© Copyright Acme Software 2003, 2016.\n" +
		    "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		    "restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
   
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// Source files are accepted outright. Any other input is accepted only if the inherited
		// isPrgInProject check passes for it against the whole input collection, and it is
		// rejected otherwise.
		if (inpObj instanceof EZSourceFile) {
        	return true;
        }
        
        if (isPrgInProject(inpObj, inputs)) {
        	return true;
        }

        return false;
	}
	
	
}
