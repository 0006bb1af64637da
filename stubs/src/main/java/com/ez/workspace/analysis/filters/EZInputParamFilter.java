// Stand-in for the host client's EZInputParamFilter: an input filter that takes parameters.
package com.ez.workspace.analysis.filters;

import com.ez.workspace.analysis.EZInputFilter;

import java.util.Properties;

/** An input filter whose decision depends on parameters given to it before it is asked. */
public interface EZInputParamFilter extends EZInputFilter {

	void setParameters(Properties params);
}
