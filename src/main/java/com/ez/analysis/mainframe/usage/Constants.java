package com.ez.analysis.mainframe.usage;

/**
 * Analysis constants
 * 
 *
 */
public class Constants {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	// output usages keys at context level constants
	/** the key of the projects list */
	public static final String PROJECT_LIST = "PROJECT_LIST";

	/** the key of the project info list */
	public static final String PROJECT_INFO_LIST = "ProjectInfo List";

	/** the key of the filtered projects list */
	public static final String FILTERED_INPUT_PROJECTS = "FilteredInputProjects"; // NOSONAR

	/** the key of all input projects list */
	public static final String ALL_INPUT_PROJECTS = "AllInputProjects"; // NOSONAR

	/** key for refresh */
	public static final String REFRESH = "REFRESH";

	/** key for filter data */
	public static final String FILTER_DATA = "FilterData";

	/** last executed entries, only in use entries */
	public static final String LAST_EXECUTED_ENTRIES = "last executed entries, only in use entries";
	
	/** the action context */
	public static final String CONTEXT = "Action Context";

	/** all types that restrict the search */
	public static final String ALL_TYPES_TO_RESTRICT_SEARCH = "all types that restrict the search"; //$NON-NLS-1$
	
	/** allow multiple project selection in project list */
	public static final String ALLOW_MULTIPLE_PROJECT_SELECTION = "allow multiple project selection in project list"; //$NON-NLS-1$
	
	/** show project selection list */
	public static final String SHOW_PROJECT_SELECTION = "show project selection list"; //$NON-NLS-1$
	
	/** key for disabling limits */
	public static final String DISABLE_LIMITS = "disable_limits";    //$NON-NLS-1$
}
