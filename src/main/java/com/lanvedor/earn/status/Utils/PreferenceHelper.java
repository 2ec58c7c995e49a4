/*
 * Static front for a single private SharedPreferences file named "status_earn". init must run
 * first, as WatsappStatus_Earn does; until then every other method throws NullPointerException.
 * putString uses apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.lanvedor.earn.status.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("status_earn", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
