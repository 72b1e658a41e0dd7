package com.welvelio.adsplugin.utils;

/**
 * Record of one ad unit from config: its network ("AdMob" or "FACEBOOK"), its priority (higher
 * comes first) and its rank in the sorted order (0 is the best). The static helpers read and write
 * int preferences through SharedPrefUtils.
 */
public final class AdUnitMetrics {
    public String network;
    public int priority;
    /**
     * The constructor does not set this, so it stays 0 until a sort assigns it, and an unsorted
     * unit reads as the best.
     */
    public int rank;

    public AdUnitMetrics(String network, int priority) {
        this.network = network;
        this.priority = priority;
    }

    /**
     * AdAppHelper's context must be set before this is read.
     */
    public static int getInt(String key, int defValue) {
        return SharedPrefUtils.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPrefUtils.putInt(key, value);
    }
}
