/*
 * Stores and reads single values in the app-private SharedPreferences file "config". A missing key
 * reads as "", false or 0, which cannot be told apart from a stored default.
 */
package com.example.muyangtong.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
	private static final String NAME = "config";

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		}
		// A value that is not a Boolean, String or Integer, null included, is skipped, yet commit
		// still runs and writes synchronously.
		editor.commit();
	}

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static boolean getboolean(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static int getInt(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, 0);
	}
}
