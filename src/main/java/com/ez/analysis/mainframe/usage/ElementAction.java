package com.ez.analysis.mainframe.usage;

import com.ez.analysis.mainframe.usage.model.ResultElement;

import org.eclipse.jface.action.Action;

/**
 * Abstract action for usage element
 * 
 *
 */
public abstract class ElementAction extends Action {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	private ResultElement resultElem;
	
	/**
	 * @return the result element from which the action generated
	 */
	public ResultElement getResultElem() {
		return resultElem;
	}

	/**
	 * @param resultElem the result element from which the action generated
	 */
	public void setResultElem(ResultElement resultElem) {
		this.resultElem = resultElem;
	} 
	
}
