// Stand-in for the host client's FileDataStore: named property sets kept in a file of the workspace folder.
package com.ez.workspace.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A file holding named sets of properties. Each set is a key (e.g. "filter" or "filter.name") with
 * its own name/value pairs. Every change is written to the file at once. A relative path is taken
 * under the workspace folder: the system property {@value #WORKSPACE_PROPERTY}, by default
 * ".ez-workspace" in the user's home (or in java.io.tmpdir when there is no home).
 */
public class FileDataStore {

	public static final String WORKSPACE_PROPERTY = "ez.workspace.dir";

	/** Joins a set key and a property name in the file; a control character no name holds. */
	private static final String SEP = "\u001f";

	private static final Map<File, FileDataStore> STORES = new HashMap<File, FileDataStore>();

	private final File file;
	private final Properties all = new Properties();
	private String comments;

	private FileDataStore(File file) {
		this.file = file;
		if (file.isFile()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				all.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + file, e);
			}
		}
	}

	/** @return the store of the file at the path, one per file */
	public static synchronized FileDataStore getDataStore(String path, boolean pathIsRelative) {
		File f = pathIsRelative ? new File(getWorkspaceFolder(), path) : new File(path);
		f = f.getAbsoluteFile();
		FileDataStore store = STORES.get(f);
		if (store == null) {
			store = new FileDataStore(f);
			STORES.put(f, store);
		}
		return store;
	}

	public static File getWorkspaceFolder() {
		String dir = System.getProperty(WORKSPACE_PROPERTY);
		if (dir != null && !dir.isEmpty()) {
			return new File(dir);
		}
		String home = System.getProperty("user.home");
		if (home == null || home.isEmpty() || "?".equals(home)) {
			home = System.getProperty("java.io.tmpdir");
		}
		return new File(home, ".ez-workspace");
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public synchronized String getProperty(String key, String name) {
		return all.getProperty(key + SEP + name);
	}

	public synchronized void setProperty(String key, String name, String value) {
		all.setProperty(key + SEP + name, value);
		save();
	}

	/** @return a copy of the set under the key; empty when there is none */
	public synchronized Properties getProperties(String key) {
		Properties p = new Properties();
		String prefix = key + SEP;
		for (String k : all.stringPropertyNames()) {
			if (k.startsWith(prefix)) {
				p.setProperty(k.substring(prefix.length()), all.getProperty(k));
			}
		}
		return p;
	}

	/** Replaces the set under the key by the given properties. */
	public synchronized void setProperties(Properties properties, String key) {
		removeFromSet(key, null);
		for (String name : properties.stringPropertyNames()) {
			all.setProperty(key + SEP + name, properties.getProperty(name));
		}
		save();
	}

	/** Removes one property of the set, or the whole set when the name is null or empty. */
	public synchronized void removeProperties(String key, String name) {
		removeFromSet(key, name);
		save();
	}

	private void removeFromSet(String key, String name) {
		if (name != null && !name.isEmpty()) {
			all.remove(key + SEP + name);
			return;
		}
		String prefix = key + SEP;
		all.keySet().removeIf(k -> ((String) k).startsWith(prefix));
	}

	private void save() {
		try {
			File parent = file.getParentFile();
			if (parent != null) {
				Files.createDirectories(parent.toPath());
			}
			try (OutputStream out = Files.newOutputStream(file.toPath())) {
				all.store(out, comments);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cannot write " + file, e);
		}
	}
}
