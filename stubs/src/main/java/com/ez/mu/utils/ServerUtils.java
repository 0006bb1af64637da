// Stand-in for the host client's ServerUtils: what a workspace server tells of its workspace.
package com.ez.mu.utils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The workspace server is this machine: the system property "ez.workspace.server" names it
 * (localhost by default) and "ez.workspace.dir" gives its workspace folder (by default
 * ~/.ez-workspace).
 */
public final class ServerUtils {

	/** Key of the server's workspace folder in the map that {@link #getServerWorkspace} returns. */
	public static final String SERVER_WORKSPACE_KEY = "server workspace key";
	public static final String SERVER_KEY = "server key";
	public static final String PORT_KEY = "port key";

	private ServerUtils() {
	}

	/**
	 * @param monitor unused progress monitor (may be null)
	 * @return the workspace folder (and the server and port asked) when the address names the
	 *         workspace server, null for any other server
	 */
	public static Map<String, Object> getServerWorkspace(String server, int port, IProgressMonitor monitor) {
		if (server == null || !isWorkspaceServer(server)) {
			return null;
		}
		Map<String, Object> info = new HashMap<>();
		info.put(SERVER_WORKSPACE_KEY, System.getProperty("ez.workspace.dir",
				System.getProperty("user.home") + File.separator + ".ez-workspace"));
		info.put(SERVER_KEY, server);
		info.put(PORT_KEY, port);
		return info;
	}

	private static boolean isWorkspaceServer(String server) {
		String configured = System.getProperty("ez.workspace.server", "localhost");
		if (server.equalsIgnoreCase(configured)) {
			return true;
		}
		try {
			InetAddress asked = InetAddress.getByName(server);
			InetAddress workspace = InetAddress.getByName(configured);
			if (asked.equals(workspace)) {
				return true;
			}
			// the configured server is this machine: any address of this machine names it
			boolean local = workspace.isLoopbackAddress() || NetworkInterface.getByInetAddress(workspace) != null;
			return local && (asked.isLoopbackAddress() || NetworkInterface.getByInetAddress(asked) != null);
		} catch (UnknownHostException | SocketException e) {
			return false;
		}
	}
}
