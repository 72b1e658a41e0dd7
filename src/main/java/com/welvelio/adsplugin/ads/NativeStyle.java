package com.welvelio.adsplugin.ads;

/**
 * Layout styles of a native ad view. StyleNull and StyleForTranslate use the banner layout.
 */
public enum NativeStyle {
    Style1,
    Style2,
    Style3,
    Style4,
    StyleForTranslate,
    StyleNull
}
