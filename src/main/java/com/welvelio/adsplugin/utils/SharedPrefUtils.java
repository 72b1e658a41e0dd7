package com.welvelio.adsplugin.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvelio.adsplugin.ads.AdAppHelper;

/**
 * Int values in the default SharedPreferences of the helper's context.
 */
public final class SharedPrefUtils {

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply() writes in the background, but a read right after still sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    private static SharedPreferences prefs() {
        // The context is read from AdAppHelper on every call, so it must be set before any read or
        // write.
        return PreferenceManager.getDefaultSharedPreferences(AdAppHelper.getContext());
    }
}
