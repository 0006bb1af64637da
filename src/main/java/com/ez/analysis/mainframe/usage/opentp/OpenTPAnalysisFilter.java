/*
 * Restricts the OpenTP usage analysis to program inputs: an input object is accepted only when the
 * inherited isPrgInProject check passes for it against the whole input collection.
 */
package com.ez.analysis.mainframe.usage.opentp;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;

import java.util.Collection;

public class OpenTPAnalysisFilter extends UsageAnalysisFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software Ltd.\n5737-B16\n\u00a9 Copyright Acme Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software Ltd.\n\n";

	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		return isPrgInProject(inpObj, inputs);
	}
}
