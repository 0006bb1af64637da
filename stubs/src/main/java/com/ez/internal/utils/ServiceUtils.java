// Stand-in for the host client's ServiceUtils: the registry of the host's services, by interface.
package com.ez.internal.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceUtils {

	private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

	private ServiceUtils() {
	}

	/** Registers the implementation of a service interface, replacing any earlier one. */
	public static <T> void registerService(Class<T> serviceInterface, T service) {
		SERVICES.put(serviceInterface, service);
	}

	/** @return the registered implementation of the interface, or null when none is registered */
	public static Object getService(Class<?> serviceInterface) {
		return SERVICES.get(serviceInterface);
	}
}
