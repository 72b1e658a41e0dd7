/*
 * Keeps ad test overrides in the test_ad_config preferences and switches the live values in
 * ourdefault_game_config between those overrides and the originals backed up in orig_ad_config.
 * setTestConfig records an override and backs up the live value once. applyConfigSource then
 * copies either the overrides or the originals into the live store and asks AdAppHelper to reload
 * its config. The public counter fields hold plain mutable state and have no logic here.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class AdTestConfig {
    public boolean loading;

    /**
     * Returns false when the inTestMode flag was never written.
     */
    public static boolean isTestMode(Context context) {
        return context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE).getBoolean("inTestMode", false);
    }

    public static void setTestConfig(Context context, String key, String value) {
        // Reads the earlier test value before it is overwritten, so the backup check below can
        // tell a copied-in test value from a real original.
        String tested = context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE).getString(key, null);
        context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();

        // Keep the original value so it can be restored when test mode is left
        String orign = context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).getString(key, "");
        // Nothing is saved when the live value is empty or already equals the test value, so
        // leaving test mode cannot restore such a key; nor when it is the earlier test value that
        // applyConfigSource copied in, so the saved original stays.
        if (!TextUtils.isEmpty(orign) && !orign.equals(value) && !orign.equals(tested)) {
            // Example: the live value is "3" and the test value is set to "5", so "3" is backed
            // up. After applyConfigSource copies "5" in, setting "7" skips the backup and "3" is
            // kept.
            saveOrigConfig(context, key, orign);
        }
    }

    /**
     * In test mode only String entries are copied, so the boolean inTestMode flag is skipped. When
     * leaving test mode, every test key is first written as an empty string and the backups are
     * restored after that, so a key without a backup ends up empty. The test values stay stored
     * for the next switch.
     */
    public static void applyConfigSource(Context context) {
        if (isTestMode(context)) {
            Map<String, ?> testAllValues = context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE).getAll();
            for (String key : testAllValues.keySet()) {
                Object value = testAllValues.get(key);
                if (value instanceof String) {
                    saveDefaultConfig(context, key, (String) value);
                }
            }

            AdAppHelper.getInstance(context).reloadConfig();
        } else {
            Map<String, ?> testAllValues = context.getSharedPreferences("test_ad_config", Context.MODE_PRIVATE).getAll();
            for (String key : testAllValues.keySet()) {
                saveDefaultConfig(context, key, "");
            }
            Map<String, ?> origAllValues = context.getSharedPreferences("orig_ad_config", Context.MODE_PRIVATE).getAll();
            for (String key : origAllValues.keySet()) {
                Object value = origAllValues.get(key);
                if (value instanceof String) {
                    saveDefaultConfig(context, key, (String) value);
                }
            }
            AdAppHelper.getInstance(context).reloadConfig();
        }
    }

    private static void saveDefaultConfig(Context context, String key, String value) {
        context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static void saveOrigConfig(Context context, String key, String value) {
        context.getSharedPreferences("orig_ad_config", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public long errorCode;
    public int retryIndex;
    public int successCount;
    public long roundEndCount;
    public long lastTimestamp;
}
