package com.welvelio.adsplugin.ads;

/**
 * A lookup table from each NativeStyle ordinal to a case number from 1 to 5, for use in a switch
 * over styles. Styles that are not listed keep 0. Each entry is wrapped so that a constant absent
 * at runtime leaves its entry at 0 instead of failing the static setup. For example, the entry at
 * Style3's ordinal holds 3.
 */
final class NativeStyleSwitchMap {
    static final int[] caseByOrdinal;

    static {
        caseByOrdinal = new int[NativeStyle.values().length];
        try {
            caseByOrdinal[NativeStyle.Style1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[NativeStyle.Style2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[NativeStyle.Style3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[NativeStyle.Style4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseByOrdinal[NativeStyle.StyleForTranslate.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }

    NativeStyleSwitchMap() {
    }
}
