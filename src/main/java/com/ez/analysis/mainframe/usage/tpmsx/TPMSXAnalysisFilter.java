/*
 * Decides which selected inputs the TPMSX usage analysis accepts. It accepts source screens, DDCL
 * dialogues, exchanges and screens, and any program that the inherited isPrgInProject check
 * approves against the whole input collection.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZDDCLDialogue;
import com.ez.internal.analysis.config.inputs.EZDDCLExchange;
import com.ez.internal.analysis.config.inputs.EZDDCLScreen;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;

import java.util.Collection;

/**
 * Validator for tpmsx analysis inputs
 * Encapsulates all validation logic for tpmsx input's type
 */
public class TPMSXAnalysisFilter extends UsageAnalysisFilter {

	public static final String COPYRIGHT = "\n\n" + 
    "Licensed Materials - Property of Northwind Software\n" + 
    "5737-B16\n" + 
    "\u00a9 Copyright Northwind Software 2003, 2016.\n"
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure\nrestricted by GSA "
    + "ADP Schedule Contract with Northwind Software.\n\n";
	
	@Override
	protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
		// An input is refused only when every one of the five tests fails. Because &&
		// short-circuits, isPrgInProject is consulted only for inputs that are not EZSourceScreen,
		// and the DDCL tests run only after that check also fails.
		if (!(inpObj instanceof EZSourceScreen)
				&& !isPrgInProject(inpObj, inputs)
				&& !(inpObj instanceof EZDDCLDialogue)
				&& !(inpObj instanceof EZDDCLExchange)
				&& !(inpObj instanceof EZDDCLScreen)){
			return false;
		}
		
		return true;
	}
}
