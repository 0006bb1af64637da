// Stand-in for the host client's multi-user client Utils: the servers this client knows.
package com.ez.workspace.mu.client;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Utils {

	/** System property listing the servers as "host:port" entries separated by commas. */
	public static final String SERVERS_PROPERTY = "ez.mu.servers";

	private Utils() {
	}

	/** @return server address to port, in the order the setting lists them; empty when none is set */
	public static Map<String, Integer> getServerPorts() {
		Map<String, Integer> servers = new LinkedHashMap<String, Integer>();
		String setting = System.getProperty(SERVERS_PROPERTY, "");
		for (String entry : setting.split(",")) {
			entry = entry.trim();
			int colon = entry.lastIndexOf(':');
			if (colon > 0) {
				servers.put(entry.substring(0, colon), Integer.valueOf(entry.substring(colon + 1).trim()));
			}
		}
		return servers;
	}
}
