package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * Define the state for IMS Structure Analysis used for create the Preference ID.
 */
public class State extends UsageStateAdapter {

	/** Copyright notice. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * {@inheritDoc}<br>
	 *
	 */
	@Override
	public String getId() {
		// The same id as the descriptor, so stored preferences are keyed by this analysis.
		return IMSDBStructureDescriptor.MAINFRAME_IMSDB_STRUCTURE;
	}

} // end of State class
