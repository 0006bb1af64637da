// Stand-in for the host client's preferences Utils: where the client keeps its temporary files.
package com.ez.workspace.preferences;

import java.io.File;

public final class Utils {

	private Utils() {
	}

	/**
	 * @return the client's temporary folder, made when missing: "ez-tmp" in java.io.tmpdir, or the
	 *         folder the system property "ez.temp.dir" names
	 */
	public static String getTemporaryFolder() {
		String dir = System.getProperty("ez.temp.dir");
		File folder = (dir != null && !dir.isEmpty()) ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "ez-tmp");
		folder.mkdirs();
		return folder.getAbsolutePath();
	}
}
