package com.welvelio.adsplugin.ads;

/**
 * Ad formats per network. getType() gives the code that AdStateDispatcher and the app switch on.
 */
public enum AdType {
    /**
     * The codes are not contiguous and are read through getType(), not ordinal(), so reordering
     * the constants keeps them.
     */
    AdMobNativeBanner(1),
    AdMobFull(4),
    FacebookNativeBanner(5),
    FacebookNative(6),
    FacebookFull(7),
    AdMobNativeFull(8),
    Recommend(13),
    AdMobNativeAN(15),
    AdMobVideo(16),
    FacebookNativeFull(18),
    FacebookVideo(20),
    UnityFull(27),
    UnityVideo(28),
    HomeRecommend(29);

    private final int type;

    AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
