package com.ez.analysis.mainframe.usage.dal;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceDAL;
import com.ez.workspace.model.segments.EZSourceDALIDSg;

import java.util.Collection;

/**
 * We don't accept the virtual DAL
 * 
 */
public class DALAnalysisFilter extends UsageAnalysisFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// A program already in the project is accepted as is; only inputs that fail that check go
		// on to the DAL test below.
		boolean ret = isPrgInProject(inpObj, inputs);
			//check for virtual DAL entities and do not accept them
			if(!ret) {
				ret = inpObj instanceof EZSourceDAL; 
				if(ret) {
					// Without a DAL ID segment the entity cannot be flagged virtual, so it stays
					// accepted.
					EZSourceDALIDSg sg = (EZSourceDALIDSg)((EZSourceDAL)inpObj).getEntID().getSegment(EZSourceDALIDSg.class);
					if(sg != null) {
						ret = !sg.isVirtual(); //accept only the real entities
					}
				}
			}

		return ret; 
	}
}
