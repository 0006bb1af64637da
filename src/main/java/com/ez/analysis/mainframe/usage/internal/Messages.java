package com.ez.analysis.mainframe.usage.internal;

import com.ez.mu.utils.ExternalizeMessages;

import java.util.ResourceBundle;

/**
 * The internationalized messages data bundle for the contributors of the extension point.
 */
public class Messages extends ExternalizeMessages
	{
	/** The copyright statement. */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";


	/** The resource bundle builder. */
	static Messages.ResourceBundleBuilder builder = new ResourceBundleBuilder() {
		// Loads the bundle with the default locale through the standard ResourceBundle lookup,
		// which throws when no bundle exists for that path.
		@Override
		public ResourceBundle getBundle( final String bundlePath )
			{
			return ResourceBundle.getBundle( bundlePath );
			}
	};

	/**
	 * Instantiates a new messages.
	 */
	private Messages()
		{
		// You should not instantiate this class !
		}

	/**
	 * Gets a string from the resource bundle for a class's package specific plug-in.
	 * @param resourceClass the class to get the messages resource bundle
	 * @param key the key for desired string
	 * @return the string
	 */
	public static String getString( final Class resourceClass, final String key )
		{
		// Delegates with no arguments, so the message is returned as found and not formatted.
		return Messages.getString( resourceClass, key, null, Messages.builder );
		}

	/**
	 * Gets a string from the resource bundle for a class's package specific plug-in.
	 * @param resourceClass the class to get the messages resource bundle
	 * @param key the key for desired string
	 * @param messageArguments the message arguments used to format the message
	 * @return the string
	 */
	public static String getString( final Class resourceClass, final String key, final Object... messageArguments )
		{
		// The given arguments format the message that the shared builder resolves.
		return Messages.getString( resourceClass, key, messageArguments, Messages.builder );
		}

	}
