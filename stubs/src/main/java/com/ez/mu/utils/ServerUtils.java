// Stand-in for the host client's ServerUtils: what a workspace server tells of its workspace.
package com.ez.mu.utils;

import com.ez.workspace.utils.FileDataStore;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The workspace server is this machine: the system property "ez.workspace.server" names it
 * (localhost by default); its workspace folder is {@link FileDataStore#getWorkspaceFolder()}.
 */
public final class ServerUtils {

	/** Key of the server's workspace folder in the map that {@link #getServerWorkspace} returns. */
	public static final String SERVER_WORKSPACE_KEY = "server workspace key";

	private ServerUtils() {
	}

	/**
	 * @param monitor unused progress monitor (may be null)
	 * @return the workspace folder when the server is the configured workspace server, null for any
	 *         other server
	 */
	public static Map<String, Object> getServerWorkspace(String server, int port, IProgressMonitor monitor) {
		if (!System.getProperty("ez.workspace.server", "localhost").equalsIgnoreCase(server)) {
			return null;
		}
		Map<String, Object> info = new HashMap<>();
		info.put(SERVER_WORKSPACE_KEY, FileDataStore.getWorkspaceFolder().getPath());
		return info;
	}
}
