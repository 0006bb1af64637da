// Stand-in for the host client's PreferenceUtils: the host's own preferences of its mainframe views.
package com.ez.mainframe.gui.preferences;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One store for the program, kept in a file: the system property "ez.mainframe.gui.preferences"
 * names it, by default ~/.ez/mainframe-gui.prefs. It is read when first asked for.
 */
public final class PreferenceUtils {

	/** Whether temporary datasets (&&name) are listed in the job and dataset results. */
	public static final String DISPLAY_TEMPORARY_DATASETS = "displayTemporaryDatasets";

	private static final Logger L = LoggerFactory.getLogger(PreferenceUtils.class);

	private static PreferenceStore store;

	private PreferenceUtils() {
	}

	public static synchronized IPreferenceStore getPreferenceStore() {
		if (store == null) {
			String path = System.getProperty("ez.mainframe.gui.preferences",
					System.getProperty("user.home") + File.separator + ".ez" + File.separator + "mainframe-gui.prefs");
			store = new PreferenceStore(path);
			store.setDefault(DISPLAY_TEMPORARY_DATASETS, false);
			if (new File(path).isFile()) {
				try {
					store.load();
				} catch (IOException e) {
					L.warn("could not read the preferences in {}", path, e);
				}
			}
		}
		return store;
	}
}
