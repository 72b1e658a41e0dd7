package com.welvelio.adsplugin.ads;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application but keeps static fields: drops the plug-in's
 * singleton so that each test starts the app afresh.
 */
public final class TestReset {
    public static void helper() {
        try {
            Field field = AdAppHelper.class.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
