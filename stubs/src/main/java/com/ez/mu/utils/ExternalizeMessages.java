// Stand-in for the host client's ExternalizeMessages: reads a class's messages from the bundle of its package.
package com.ez.mu.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of a class are in the bundle "&lt;its package&gt;.messages" (messages.properties in
 * the package's resource folder), loaded by the builder that the subclass hands over. A key
 * written there as "&lt;simple class name&gt;.key" is that class's own text and comes first. A
 * missing bundle or key raises MissingResourceException.
 */
public abstract class ExternalizeMessages {

	/** Loads a bundle by its base name (dotted path). */
	public interface ResourceBundleBuilder {
		ResourceBundle getBundle(String bundlePath);
	}

	protected ExternalizeMessages() {
	}

	/**
	 * @param messageArguments the values of the message's {0}, {1}... (formatted with
	 *                         MessageFormat), or null to take the message as written
	 */
	public static String getString(Class<?> resourceClass, String key, Object[] messageArguments,
			ResourceBundleBuilder builder) {
		String bundlePath = resourceClass.getPackageName() + ".messages";
		ResourceBundle bundle = builder.getBundle(bundlePath);
		String own = resourceClass.getSimpleName() + "." + key;
		String message = bundle.getString(bundle.containsKey(own) ? own : key);
		return messageArguments == null ? message : MessageFormat.format(message, messageArguments);
	}
}
