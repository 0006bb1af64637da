package com.ez.analysis.mainframe.usage;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The plug-in class: the shared instance, the plug-in's images and its preference store.
 * <p>
 * It also works when created without an OSGi framework (a plain {@code new Activator()}): then
 * {@link #getDefault()} answers the instance made last, images are read from the class path and
 * the preferences are kept in a JFace {@link PreferenceStore}, in memory, or in the file named by
 * the system property {@value #PREFERENCES_FILE_PROPERTY} when it is set.
 */
public class Activator extends AbstractUIPlugin {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "com.ez.analysis.mainframe.usage"; //$NON-NLS-1$

	/** System property naming the file the preferences are kept in when there is no OSGi framework. */
	public static final String PREFERENCES_FILE_PROPERTY = PLUGIN_ID + ".preferences"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(Activator.class);

	/** The shared instance. */
	private static Activator plugin;

	/** The preference store used when the plug-in has no bundle. */
	private PreferenceStore localStore;

	/**
	 * The instance created last becomes the shared one, so getDefault also works without an OSGi
	 * framework.
	 */
	public Activator() {
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// The shared instance is cleared before the superclass stops, so getDefault answers null
		// once stopping has begun.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance, or null before the plug-in is created
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns the preference store of the plug-in: the workbench's scoped store when the plug-in
	 * runs in OSGi, otherwise a store of its own that keeps defaults and values.
	 */
	@Override
	public IPreferenceStore getPreferenceStore() {
		// Under OSGi the bundle is set and the workbench store is used, so the local store is
		// never created.
		if (getBundle() != null) {
			return super.getPreferenceStore();
		}
		// Locked on the instance so that two threads asking at once get the same local store.
		synchronized (this) {
			if (localStore == null) {
				localStore = createLocalStore();
			}
			return localStore;
		}
	}

	private static PreferenceStore createLocalStore() {
		String fileName = System.getProperty(PREFERENCES_FILE_PROPERTY);
		if (fileName == null || fileName.isEmpty()) {
			// Nowhere to write: the values live as long as the store.
			return new PreferenceStore() {
				@Override
				public void save() {
					// kept in memory only
				}
			};
		}
		// A file name that does not exist yet gives an empty store, and a later save writes to
		// that file.
		PreferenceStore store = new PreferenceStore(fileName);
		File file = new File(fileName);
		if (file.isFile()) {
			try {
				store.load();
			} catch (IOException e) {
				// A file that cannot be read leaves the store empty instead of failing the caller.
				L.warn("Could not read the preferences from " + file.getAbsolutePath(), e); //$NON-NLS-1$
			}
		}
		return store;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path, e.g.
	 * "icons/job.png". An image that cannot be found gives the missing image descriptor.
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		ImageDescriptor descriptor = null;
		// Without a bundle, or when the bundle has no such image, the class path is tried next.
		if (plugin != null && plugin.getBundle() != null) {
			descriptor = imageDescriptorFromPlugin(plugin.getBundle().getSymbolicName(), path);
		}
		if (descriptor == null) {
			// getResource treats a path without a leading slash as relative to this class's
			// package. The slash makes it absolute: "icons/job.png" becomes "/icons/job.png".
			URL url = Activator.class.getResource(path.startsWith("/") ? path : "/" + path); //$NON-NLS-1$ //$NON-NLS-2$
			if (url != null) {
				descriptor = ImageDescriptor.createFromURL(url);
			}
		}
		if (descriptor == null) {
			L.warn("Image not found: {}", path); //$NON-NLS-1$
			// The method never returns null; a missing image gives the placeholder descriptor.
			descriptor = ImageDescriptor.getMissingImageDescriptor();
		}
		return descriptor;
	}
}
