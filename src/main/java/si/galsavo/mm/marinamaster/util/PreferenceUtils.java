/*
 * Wraps the app's default SharedPreferences with typed static getters and setters keyed by plain
 * strings, and lists the known keys in an enum. Each call first runs a lazy init that caches the
 * preferences object from the first Activity passed, so all later calls share that instance.
 * Setters write with a synchronous commit. Getters fall back to an empty string, false, 0 or an
 * empty set when a key is missing.
 */
package si.galsavo.mm.marinamaster.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class PreferenceUtils {
	public enum PrefKey {
		WEB_APPLICATION_ADDRESS("WEB_APP_ADDRESS"),
		SELECTED_MARINA("SELECTED_MARINA"),
		SELECTED_MARINA_URL_ADDRESS("SELECTED_MARINA_URL_ADDRESS"),
		MARINA_CONFIRMED_SSL_ERRORS("MARINA_CONFIRMED_SSL_ERRORS"),
		MARINA_CODE("MARINA_CODE"),
		TOPIC_LIST("TOPIC_LIST");

		private final String code;

		PrefKey(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	/**
	 * Null until the first call reaches init, then set once and never replaced.
	 */
	private static SharedPreferences sharedPrefs;

	private static void init(Activity activity) {
		if(sharedPrefs == null) {
			sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		}
	}

	public static void setStringValue(Activity activity, String key, String value) {
		init(activity);
		Editor editor = sharedPrefs.edit();
		editor.putString(key, value);
		// commit writes on the calling thread and returns only when the write is finished.
		editor.commit();
	}

	public static void setBooleanValue(Activity activity, String key, boolean value) {
		init(activity);
		Editor editor = sharedPrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setIntegerValue(Activity activity, String key, Integer value) {
		init(activity);
		Editor editor = sharedPrefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setStringSetValue(Activity activity, String key, Set<String> value) {
		init(activity);
		Editor editor = sharedPrefs.edit();
		editor.putStringSet(key, value);
		editor.commit();
	}

	public static String getStringValue(Activity activity, String key) {
		init(activity);
		return sharedPrefs.getString(key, "");
	}

	public static boolean getBooleanValue(Activity activity, String key) {
		init(activity);
		return sharedPrefs.getBoolean(key, false);
	}

	public static Integer getIntegerValue(Activity activity, String key) {
		init(activity);
		return sharedPrefs.getInt(key, 0);
	}
	
	public static Set<String> getStringSetValue(Activity activity, String key) {
		init(activity);
		// Returns a copy, because the set handed back by getStringSet must not be modified. A
		// missing key gives an empty set.
		return new HashSet<String>(sharedPrefs.getStringSet(key, new HashSet<>()));
	}

	public static SharedPreferences getPrefs(Activity activity) {
		init(activity);
		return sharedPrefs;
	}
}
