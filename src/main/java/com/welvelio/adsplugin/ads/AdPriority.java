/*
 * Fixed priority levels that wrap an int. The private constructor limits instances to the three
 * constants, and MAX_LEVEL holds Integer.MAX_VALUE.
 */
package com.welvelio.adsplugin.ads;

public final class AdPriority {
    public static final AdPriority MAX_LEVEL = new AdPriority(Integer.MAX_VALUE);
    public static final AdPriority LEVEL_1 = new AdPriority(1);
    public static final AdPriority LEVEL_2 = new AdPriority(2);

    private int value;

    private AdPriority(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
