package com.welvelio.adsplugin.ads;

/**
 * Maps each NativeStyle ordinal to a case number from 1 to 5 for switch statements. Unmapped
 * entries stay 0.
 */
final class NativeStyleSwitchMap {
    static final int[] $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle;

    static {
        $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle = new int[NativeStyle.values().length];
        // Each entry is guarded on its own, so a constant missing from NativeStyle leaves only its
        // entry at 0.
        try {
            $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle[NativeStyle.Style1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle[NativeStyle.Style2.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle[NativeStyle.Style3.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle[NativeStyle.Style4.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$welvelio$adsplugin$ads$NativeStyle[NativeStyle.StyleForTranslate.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }

    NativeStyleSwitchMap() {
    }
}
