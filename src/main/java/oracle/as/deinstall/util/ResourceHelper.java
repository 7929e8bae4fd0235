package oracle.as.deinstall.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
	 * Looks up localized messages in the deinstall resource bundle.
	 */
	public class ResourceHelper {
		/**
		 * Loaded once when the class initializes, for the default locale. If the bundle is
		 * missing, class initialization fails.
		 */
		private static ResourceBundle s_stringBundle = ResourceBundle
				.getBundle(
						"oracle.as.deinstall.resources.DeinstallResourceBundle",
						Locale.getDefault());

		/**
		 * Get a message from the resource bundle, or the key itself if it is
		 * missing.
		 * 
		 * @param key
		 *            bundle message key
		 */
		public static final String getMessage(String key) {
			String message = null;
			try {
				message = s_stringBundle.getString(key);
			} catch (MissingResourceException e) {
				// Only a missing key falls back to the key text, so the dialog still shows
				// something.
				message = key;
			}
			return message;
		}
}
