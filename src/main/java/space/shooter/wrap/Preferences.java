/*
 * Keeps one string in the app's private SharedPreferences file; init must run after
 * MainActivity.instance is set, and save and load only after init.
 */
package space.shooter.wrap;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	private static SharedPreferences preferences;

	public static final void init() {
		preferences = MainActivity.instance.getSharedPreferences("PREF", Context.MODE_PRIVATE);
	}

	public static final void save(String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("PREF_STR", value);
		editor.commit();
	}

	public static final String load() {
		return preferences.getString("PREF_STR", "");
	}

}
