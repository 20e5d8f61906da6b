/* Stand-in for the JPush client: no push server here; init registers this install under a random ID kept in SharedPreferences. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
	private static final String KEY = "registration_id";

	/**
	 * Ignores the flag and turns on no debug logging, unlike the JPush client.
	 */
	public static void setDebugMode(boolean debug) {
	}

	public static synchronized void init(Context context) {
		SharedPreferences prefs = prefs(context);
		if (!prefs.contains(KEY)) {
			prefs.edit().putString(KEY, UUID.randomUUID().toString()).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return prefs(context).getString(KEY, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
	}
}
