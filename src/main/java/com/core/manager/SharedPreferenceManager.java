/*
 * Stores and reads strings in private SharedPreferences files named by the caller. NAME_USER and
 * NAME_SETTINGS serve as file names, and a missing key reads as null.
 */
package com.core.manager;

import android.content.Context;

public class SharedPreferenceManager {
	static public final  String NAME_USER = "USER";
	static public final  String NAME_SETTINGS = "SETTINGS";
	public static void putValue(Context context, String sharedName, String key, String value) {
		// commit writes synchronously on the calling thread.
		context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getValue(Context context, String sharedName, String key) {
		String value = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).getString(key, null);
		return value;
	}
}
